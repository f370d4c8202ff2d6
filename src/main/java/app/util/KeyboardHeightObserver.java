/*
 * Listens to a view's global layouts and infers the soft keyboard from how much of the root view
 * the visible window frame leaves out. It notifies the registered listeners once per shown/hidden
 * transition. The constructor registers the instance with the view's ViewTreeObserver, and
 * keyboardShown keeps the last reported state so repeated layouts do not repeat notifications.
 * Static helpers show or hide the keyboard for an EditText.
 */
package app.util;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.LinkedList;
import java.util.List;

public class KeyboardHeightObserver implements ViewTreeObserver.OnGlobalLayoutListener {
    public interface KeyboardListener {
        void onKeyboardShown(int keyboardHeight);

        void onKeyboardHidden();
    }

    /**
     * Starts from the constructor argument. Passing true when the keyboard is already open lets
     * the first hide be reported.
     */
    public boolean keyboardShown;

    public final View view;
    public final List<KeyboardListener> listeners = new LinkedList<>();

    public KeyboardHeightObserver(View view) {
        this(view, false);
    }

    public KeyboardHeightObserver(View view, boolean keyboardShown) {
        this.view = view;
        this.keyboardShown = keyboardShown;
        ViewTreeObserver observer = view.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(this);
    }

    public static void hideKeyboard(EditText aet) {
        InputMethodManager imm = (InputMethodManager) aet.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(aet.getWindowToken(), 0);//隐藏键盘
    }

    /**
     * 显示软键盘
     */
    public static void showKeyboard(final EditText aet) {
        showKeyboardDelayed(aet, 0);
    }

    /**
     * 延迟显示软键盘
     */
    public static void showKeyboardDelayed(final EditText aet, int delay) {

        // new Handler() binds to the calling thread's Looper, so callers need a thread that has
        // one. The runnable makes the field focusable and focused before asking the input method
        // to show.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                aet.setFocusable(true);
                aet.setFocusableInTouchMode(true);
                aet.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) aet.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(aet, 0);
            }

        }, delay);
    }

    public void addListener(KeyboardListener listener) {
        listeners.add(listener);
    }

    /**
     * Null entries in the list are skipped here and in notifyKeyboardShown.
     */
    public final void notifyKeyboardHidden() {
        for (KeyboardListener l : listeners) {
            if (l != null) {
                l.onKeyboardHidden();
            }
        }
    }

    public final void notifyKeyboardShown(int keyboardSize) {
        for (KeyboardListener l : listeners) {
            if (l != null) {
                l.onKeyboardShown(keyboardSize);
            }
        }
    }

    public void removeListener(KeyboardListener listener) {
        listeners.remove(listener);
    }

    /**
     * 计算当前布局要占的像素，然后求出键盘的高度
     * 键盘高度>500 显示  ；键盘高度<500 隐藏
     */
    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        view.getWindowVisibleDisplayFrame(r);

        // The difference is root height minus visible frame height; a 2000-pixel root with a frame
        // from 0 to 1200 gives 800, over 500, so "shown" fires with 800. A difference of exactly
        // 500 changes nothing either way.
        int heightDiff = view.getRootView().getHeight() - (r.bottom - r.top);

        if (!keyboardShown && heightDiff > 500) {
            keyboardShown = true;
            notifyKeyboardShown(heightDiff);
        } else if (keyboardShown && heightDiff < 500) {
            keyboardShown = false;
            notifyKeyboardHidden();
        }
    }
}
