// Stand-in for AndroidEmoji's com.sj.emoji.EmojiBean (part of com.github.w446108264:
// XhsEmoticonsKeyboard, not served here): one emoji, its icon resource (0 when there is no image)
// and its text.
package com.sj.emoji;

public class EmojiBean {
    public int icon;
    public String emoji;

    public EmojiBean(int icon, String emoji) {
        this.icon = icon;
        this.emoji = emoji;
    }

    /** The emoji text, which a keyboard cell without an image shows. */
    @Override
    public String toString() {
        return emoji;
    }
}
