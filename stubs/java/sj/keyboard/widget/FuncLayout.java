// Stand-in for XhsEmoticonsKeyboard's sj.keyboard.widget.FuncLayout
// (com.github.w446108264:XhsEmoticonsKeyboard, the app's fork; not served here): the panel under
// the input that holds the function views (emoticons, pictures, ...) by key; toggling a key shows
// its view at the soft keyboard's height, or brings the soft keyboard back when it is shown.
package sj.keyboard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import sj.keyboard.utils.EmoticonsKeyboardUtils;

public class FuncLayout extends LinearLayout {
    public static final int DEF_KEY = Integer.MIN_VALUE;

    private final SparseArray<View> funcViewArrayMap = new SparseArray<>();
    private final List<OnFuncKeyBoardListener> onKeyBoardListenerList = new ArrayList<>();
    private int currentFuncKey = DEF_KEY;
    private int height;
    private OnFuncChangeListener onFuncChangeListener;

    public FuncLayout(Context context) {
        this(context, null);
    }

    public FuncLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        height = (int) (250 * context.getResources().getDisplayMetrics().density);
    }

    public void addFuncView(int key, View view) {
        if (funcViewArrayMap.get(key) != null) {
            return;
        }
        funcViewArrayMap.put(key, view);
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setVisibility(GONE);
    }

    public void addOnKeyBoardListener(OnFuncKeyBoardListener listener) {
        onKeyBoardListenerList.add(listener);
    }

    /** Hides the panel and keeps which function view was shown. */
    public void hideFuncView() {
        setVisibility(false);
    }

    /** Shows the panel again with the function view it showed last. */
    public void showFuncView() {
        setVisibility(true);
    }

    public void hideAllFuncView() {
        for (int i = 0; i < funcViewArrayMap.size(); i++) {
            funcViewArrayMap.valueAt(i).setVisibility(GONE);
        }
        currentFuncKey = DEF_KEY;
        setVisibility(false);
    }

    public void toggleFuncView(int key, boolean isSoftKeyboardPop, EditText editText) {
        if (getCurrentFuncKey() == key) {
            if (isSoftKeyboardPop) {
                EmoticonsKeyboardUtils.closeSoftKeyboard(editText);
            } else {
                EmoticonsKeyboardUtils.openSoftKeyboard(editText);
            }
        } else {
            if (isSoftKeyboardPop) {
                EmoticonsKeyboardUtils.closeSoftKeyboard(editText);
            }
            showFuncView(key);
        }
    }

    public void showFuncView(int key) {
        if (funcViewArrayMap.get(key) == null) {
            return;
        }
        for (int i = 0; i < funcViewArrayMap.size(); i++) {
            int viewKey = funcViewArrayMap.keyAt(i);
            funcViewArrayMap.valueAt(i).setVisibility(viewKey == key ? VISIBLE : GONE);
        }
        currentFuncKey = key;
        setVisibility(true);
        if (onFuncChangeListener != null) {
            onFuncChangeListener.onFuncChange(currentFuncKey);
        }
    }

    public int getCurrentFuncKey() {
        return currentFuncKey;
    }

    /** Whether the panel is only making room for the soft keyboard, with no function view. */
    public boolean isOnlyShowSoftKeyboard() {
        return currentFuncKey == DEF_KEY;
    }

    public void updateHeight(int height) {
        this.height = height;
    }

    public void setVisibility(boolean visible) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (visible) {
            setVisibility(VISIBLE);
            if (params != null) {
                params.height = height;
                setLayoutParams(params);
            }
            for (OnFuncKeyBoardListener listener : onKeyBoardListenerList) {
                listener.OnFuncPop(height);
            }
        } else {
            setVisibility(GONE);
            if (params != null) {
                params.height = 0;
                setLayoutParams(params);
            }
            for (OnFuncKeyBoardListener listener : onKeyBoardListenerList) {
                listener.OnFuncClose();
            }
        }
    }

    public void setOnFuncChangeListener(OnFuncChangeListener listener) {
        this.onFuncChangeListener = listener;
    }

    public interface OnFuncChangeListener {
        void onFuncChange(int key);
    }

    public interface OnFuncKeyBoardListener {
        void OnFuncPop(int height);

        void OnFuncClose();
    }
}
