// Stand-in for AndroidEmoji's com.sj.emoji.EmojiSpan (part of com.github.w446108264:
// XhsEmoticonsKeyboard, not served here): an emoji drawn as an image in text.
package com.sj.emoji;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class EmojiSpan extends ImageSpan {
    public EmojiSpan(Drawable drawable) {
        super(drawable, ALIGN_BOTTOM);
    }
}
