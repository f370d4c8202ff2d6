// Stand-in for XhsEmoticonsKeyboard's sj.keyboard.widget.AutoHeightLayout
// (com.github.w446108264:XhsEmoticonsKeyboard, not served here): a layout that follows the soft
// keyboard through the app's SoftKeyboardSizeWatchLayout, reporting when it pops and closes and
// its height.
package sj.keyboard.widget;

import android.content.Context;
import android.util.AttributeSet;

public abstract class AutoHeightLayout extends SoftKeyboardSizeWatchLayout implements SoftKeyboardSizeWatchLayout.OnSoftKeyboardListener {
    protected int mSoftKeyboardHeight;

    public AutoHeightLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSoftKeyboardHeight = (int) (250 * context.getResources().getDisplayMetrics().density);
        addListener(this);
    }

    @Override
    public void onKeyboardShown(int keyboardHeight) {
        if (keyboardHeight != mSoftKeyboardHeight) {
            mSoftKeyboardHeight = keyboardHeight;
            onSoftKeyboardHeightChanged(keyboardHeight);
        }
        OnSoftPop(keyboardHeight);
    }

    @Override
    public void onKeyboardHidden() {
        OnSoftClose();
    }

    public boolean isSoftKeyboardPop() {
        return isKeyboardShowing();
    }

    public abstract void onSoftKeyboardHeightChanged(int height);

    public void OnSoftPop(int height) {
    }

    public void OnSoftClose() {
    }
}
