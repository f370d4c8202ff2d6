// Stand-in for AndroidEmoji's com.sj.emoji.EmojiDisplay (part of com.github.w446108264:
// XhsEmoticonsKeyboard, not served here): finds emoji in text and, where an image resource named
// emoji_0x<code point> exists, shows that image in place of the text. Without such resources the
// system font draws the emoji.
package com.sj.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;

import androidx.core.content.ContextCompat;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiDisplay {
    private static final Pattern EMOJI_PATTERN = Pattern.compile("[\\x{1F300}-\\x{1F6FF}\\x{2600}-\\x{27BF}]");

    public static Matcher getMatcher(CharSequence text) {
        return EMOJI_PATTERN.matcher(text);
    }

    public static void emojiDisplay(Context context, Spannable spannable, String emojiHex, int fontSize, int start, int end) {
        int resId = context.getResources().getIdentifier("emoji_0x" + emojiHex, "mipmap", context.getPackageName());
        if (resId == 0) {
            resId = context.getResources().getIdentifier("emoji_0x" + emojiHex, "drawable", context.getPackageName());
        }
        if (resId == 0) {
            return;
        }
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        if (drawable == null) {
            return;
        }
        int size = fontSize > 0 ? fontSize : drawable.getIntrinsicHeight();
        drawable.setBounds(0, 0, size, size);
        spannable.setSpan(new EmojiSpan(drawable), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
