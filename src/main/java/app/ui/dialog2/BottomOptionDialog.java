/*
 * Shows a bottom sheet with an icon and a cancel text. Tapping the icon notifies an optional
 * OnOptionClickListener and then closes the sheet; tapping cancel only closes it. The style is set
 * in onCreate, the layout is inflated in onCreateView and the click handlers are wired in
 * onViewCreated through findView. The window is pinned to the bottom at full screen width in
 * onActivityCreated.
 */
package app.ui.dialog2;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.ralrinor.faceshadow.FaceShadowApplication;
import com.ralrinor.faceshadow.R;

import app.ResourceIds;
import app.util.DensityUtils;

import java.util.HashMap;

public final class BottomOptionDialog extends DialogFragment {
    /**
     * Maps view ids, boxed as Integer keys, to child views found under getView(). findView creates
     * it lazily, and onDestroyView empties it.
     */
    public HashMap viewCache;
    /**
     * Read when the icon is clicked, so a listener set after showing still takes effect. While it
     * is null, a click only dismisses.
     */
    public OnOptionClickListener listener;

    /**
     * 应用弹窗窗口样式
     */
    public final void applyWindowStyle() {
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params;
            // 设置动画样式
            window.setWindowAnimations(R.style.dialog_animation_style);
            // 设置窗口位置和尺寸
            params = window.getAttributes();
            params.dimAmount = 0.5f; // 背景遮罩透明度 (0=完全透明, 1=完全黑色)
            params.gravity = Gravity.BOTTOM; // 窗口位于底部
            // Width is the screen width taken from the application context, so the sheet spans the
            // screen while its height follows the content.
            params.width = DensityUtils.getScreenWidth(FaceShadowApplication.getApplication());
            params.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度自适应内容
            window.setAttributes(params);

            // 允许点击外部关闭
            setCancelable(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_bottom_option_layout, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 在Activity创建后设置窗口样式
        applyWindowStyle();
    }

    /**
     * 设置选项点击监听器
     */
    public final BottomOptionDialog setListener(OnOptionClickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((TextView) findView(ResourceIds.cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                dismiss();
            }
        });

        ((ImageView) findView(ResourceIds.icon)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // 通知监听器选项被点击
                OnOptionClickListener listener = BottomOptionDialog.this.listener;
                if (listener != null) {
                    // The option is reported with an empty url and type 1, and the dialog is
                    // dismissed whether or not a listener was set.
                    listener.onOptionSelected("", 1);
                }
                // 关闭弹窗
                dismiss();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置DialogFragment样式
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogStyle);
    }

    public void clearViewCache() {
        HashMap cache = viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    // 按id缓存查找到的子View
    public View findView(int id) {
        // Returns null while there is no root view, before onCreateView or after onDestroyView. An
        // id that finds nothing stores null, which reads as a miss, so that id is searched again
        // on the next call.
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    public void onDestroyView() {
        super.onDestroyView();
        // Clearing here drops views of the destroyed hierarchy, so a recreated view is looked up
        // afresh instead of through stale children.
        clearViewCache();
    }

    /**
     * 选项点击监听器接口
     */
    public interface OnOptionClickListener {
        void onOptionSelected(String url, int type);
    }
}
