package com.rockerhieu.emojicon;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

/**
 * Customized EditText
 * Can intercept Back key event before soft IME handle the KeyEvent
 */

public class EmojiconInterceptBackEditText extends EmojiconEditText {

    public EmojiconInterceptBackEditText(Context context) {
        super(context);
    }

    public EmojiconInterceptBackEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiconInterceptBackEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // onKeyPreIme runs before the IME sees the key, so Back is heard even while the soft
        // keyboard is up. It is called for both down and up, so onBack fires only on up.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (backListener != null) {
                backListener.onBack();
            }
        }
        return super.onKeyPreIme(keyCode, event);
    }

    public interface OnBackListener {
        public void onBack();
    }

    public void setOnBackListener(OnBackListener backListener) {
        this.backListener = backListener;
    }

    public OnBackListener backListener;
}
