// Stand-in for AndroidEmoji's com.sj.emoji.DefEmoticons (part of com.github.w446108264:
// XhsEmoticonsKeyboard, not served here): the emoji the keyboard offers, the Unicode emoticons
// block U+1F600 to U+1F64F, drawn with the system font (no icon resources).
package com.sj.emoji;

public class DefEmoticons {
    public static final EmojiBean[] sEmojiArray = build(0x1F600, 0x1F64F);

    private static EmojiBean[] build(int first, int last) {
        EmojiBean[] beans = new EmojiBean[last - first + 1];
        for (int i = 0; i < beans.length; i++) {
            beans[i] = new EmojiBean(0, new String(Character.toChars(first + i)));
        }
        return beans;
    }
}
