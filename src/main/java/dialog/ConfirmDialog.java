/*
 * Shows a confirm/cancel dialog built from a layout, with an optional title row, sized as a
 * fraction of the screen width. showText and showTextScaled fill in default values and end in
 * showTextScaledCancelable, which inflates the view, fills the TextView fields and shows the
 * dialog. Both buttons call the matching listener method and then dismiss. Callers set the public
 * listener field themselves, and dismiss clears it, so it has to be set again for each showing.
 */
package dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralrinor.faceshadow.R;
import app.resources.ViewIds;

public class ConfirmDialog {
    /**
     * These stay null until a dialog has been shown.
     */
    public TextView content, sureView, cancelView, title;

    public Dialog dialog;

    public Context context;
    public ConfirmListener listener;

    public boolean showTitle;

    /**
     * Set through the public listener field; either method may be skipped when the field is null.
     */
    public interface ConfirmListener {
        void onConfirm();
        void onCancel();
    }

    public ConfirmDialog(Context context) {
        this(context, false);
    }

    public ConfirmDialog(Context context, boolean showTitle) {
        this.context = context;
        this.showTitle = showTitle;
    }

    public static Dialog createDialog(Context context, View contentView, float scale, boolean cancelable) {
        Dialog dialog = new Dialog(context, R.style.ClipDialogStyle);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.setCancelable(cancelable);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Example: scale 0.75 on a screen 1080 px wide gives a width of 810 px.
        params.width = (int) (getScreenWidth(context) * scale);
        //设置dialog 背景透明
        window.setBackgroundDrawableResource(android.R.color.transparent);
        return dialog;
    }

    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * Does nothing if the dialog was never shown. The dialog and listener are cleared only when
     * it was still showing; the context stays, so the same instance can show again.
     */
    public void dismiss() {
        if (dialog == null) {
            return;
        }
        if (dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
            listener = null;
        }
    }

    public TextView getSureView() {
        return sureView;
    }

    public TextView getCancelView() {
        return cancelView;
    }

    public void showText(String text) {
        showTextScaled(text, 0.75f);
    }

    public void showTextScaled(String text, float scale) {
        showTextScaledCancelable(text, scale, true);
    }

    public void showTextScaledCancelable(String text, float scale, boolean cancelable) {
        // A second call while the dialog is showing does nothing and keeps the current dialog.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        // context must be an Activity, or this cast throws. A finishing Activity gets no dialog.
        Activity activity = (Activity) context;
        if (activity.isFinishing()) {
            return;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_sure_cancel_clip, null, false);
        content = view.findViewById(ViewIds.text_content);
        sureView = view.findViewById(ViewIds.text_sure);
        title = view.findViewById(ViewIds.text_title);
        cancelView = view.findViewById(ViewIds.text_cancel);
        // Whether the title row shows depends on the flag given to the constructor.
        title.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        content.setText(text);
        dialog = createDialog(context, view, scale, cancelable);
        dialog.show();

        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm();
                }
                dismiss();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }
                dismiss();
            }
        });
    }
}
