// Stand-in for emojicon's com.rockerhieu.emojicon.EmojiconTextView (com.rockerhieu.emojicon:library;
// the served 1.3.1 is on the old support library): a text view that shows emoji with the
// system's emoji font.
package com.rockerhieu.emojicon;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class EmojiconTextView extends AppCompatTextView {
    public EmojiconTextView(Context context) {
        super(context);
    }

    public EmojiconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiconTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
