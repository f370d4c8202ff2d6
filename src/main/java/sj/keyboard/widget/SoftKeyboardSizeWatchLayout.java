/*
 * Watches the soft keyboard by reading the Activity window's visible frame on every global layout
 * of this RelativeLayout. The first visible bottom is kept as a baseline. Keyboard height is that
 * baseline minus the current visible bottom. The first layout only records a height; after that,
 * listeners hear about each change of height. The context must be an Activity, and needViewChange
 * can turn the whole check off.
 */
package sj.keyboard.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 监听软键盘的弹出与隐藏，并通知监听者键盘高度
 */

public class SoftKeyboardSizeWatchLayout extends RelativeLayout {

    public Context context;

    public SoftKeyboardSizeWatchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The listener is registered once, in the constructor, and runs on every global layout of
        // the view tree.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // While the gate is off nothing is measured and lastKeyboardHeight stays frozen,
                // so after it turns back on the new height is compared with the value from before
                // the pause.
                if(!needViewChange){
                    return;
                }
                Rect r = new Rect();
                //获取当前界面可视部分
                ((Activity) SoftKeyboardSizeWatchLayout.this.context).getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                //记录初始的可视部分底部位置
                if (originalBottom == 0) {
                    // The first recorded bottom becomes the baseline, so the keyboard is assumed
                    // to be hidden at that first measurement.
                    originalBottom = r.bottom;
                }
                // For example, a baseline of 1920 and a visible bottom of 1100 give a height of
                // 820.
                keyboardHeight = originalBottom - r.bottom;
                // On the first layout, lastKeyboardHeight is still -1, so a height is only
                // recorded and no listener is called.
                if(lastKeyboardHeight == -1){
                    // 首次布局
                }else{
                    // Equal heights fire nothing. A height change while the keyboard is up, such
                    // as 820 to 900, fires onKeyboardShown again.
                    if(keyboardHeight != lastKeyboardHeight){
                        // A height of zero or below counts as hidden.
                        if(keyboardHeight > 0){
                            // 说明键盘是弹出状态
                            keyboardShowing = true;
                            if(listeners != null){
                                for (OnSoftKeyboardListener listener : listeners) {
                                    listener.onKeyboardShown(keyboardHeight);
                                }
                            }
                        }else{
                            // 键盘隐藏
                            keyboardShowing = false;
                            if (listeners != null) {
                                for (OnSoftKeyboardListener listener : listeners) {
                                    listener.onKeyboardHidden();
                                }
                            }
                        }
                    }
                }
                lastKeyboardHeight = keyboardHeight;
            }
        });
    }

    // 定义一个接口
    public interface OnSoftKeyboardListener{
        void onKeyboardShown(int keyboardHeight);

        void onKeyboardHidden();
    }

    /**
     * Stays null until the first addListener call, which is why the callbacks check for null.
     */
    public List<OnSoftKeyboardListener>listeners;

    /**
     * -1 marks that no layout has been measured yet.
     */
    public int lastKeyboardHeight = -1;
    public int keyboardHeight = -1;

    /**
     * Zero means no baseline has been recorded yet.
     */
    public int originalBottom = 0;
    public boolean keyboardShowing = false;
    public boolean needViewChange = true;

    /**
     * Duplicates are not filtered, so a listener added twice is called twice for each event.
     */
    public void addListener(OnSoftKeyboardListener listener){
        if(listeners == null){
            listeners = new ArrayList<>();
        }
        listeners.add(listener);
    }

    public boolean isKeyboardShowing() {
        return keyboardShowing;
    }

    // 清除一下
    public void clearListeners(){
        // Empties the list but keeps it, so later addListener calls reuse it.
        if(listeners != null) {
            listeners.clear();
        }
    }

    public void setNeedViewChangeListener(boolean need){
        this.needViewChange = need;
    }

}
