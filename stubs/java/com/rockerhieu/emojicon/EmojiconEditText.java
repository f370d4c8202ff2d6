// Stand-in for emojicon's com.rockerhieu.emojicon.EmojiconEditText (com.rockerhieu.emojicon:library;
// the served 1.3.1 is on the old support library): an edit text that shows emoji with the
// system's emoji font.
package com.rockerhieu.emojicon;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class EmojiconEditText extends AppCompatEditText {
    public EmojiconEditText(Context context) {
        super(context);
    }

    public EmojiconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiconEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
