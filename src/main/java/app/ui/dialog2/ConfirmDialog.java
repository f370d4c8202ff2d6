/*
 * Two-button confirmation dialog. showMessageFull inflates the layout, builds the window through
 * DialogFactory with a width fraction, and wires the sure and cancel buttons to a ConfirmListener.
 * Each button calls the listener first and then dismiss, which clears the dialog and the listener
 * so the instance can be shown again with a new listener.
 */
package app.ui.dialog2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ralrinor.faceshadow.R;

/**
 * 确定/取消dialog
 */
public class ConfirmDialog {
    public Dialog dialog;
    public Context context;

    public TextView titleView;
    public TextView contentView;
    public TextView sureButton;
    public TextView cancelButton;
    public boolean showTitle;
    /**
     * Set through setListener; cleared by dismiss.
     */
    public ConfirmListener listener;

    public ConfirmDialog(Context context) {
        this.context = context;
    }

    public ConfirmDialog(Context context, boolean showTitle) {
        this.context = context;
        this.showTitle = showTitle;
    }

    /**
     * The dialog and listener are cleared only when the dialog is showing; the context stays, so
     * the same instance can show again.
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

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getContentView() {
        return contentView;
    }
    /**
     * Returns the same view as getContentView.
     */
    public TextView getContentTextView() {
        return contentView;
    }

    public TextView getSureButton() {
        return sureButton;
    }

    public TextView getCancelButton() {
        return cancelButton;
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * Uses 75% of the screen width; on a 1080px screen that is 810px.
     */
    public void showMessage(String message) {
        showMessageWithWidth(message, 0.75f);
    }

    public void showMessageWithWidth(String message, float width) {
        showMessageFull(message, width,true);
    }

    /**
     * Does nothing while a dialog is already showing or the activity is finishing, and the context
     * must be an Activity for the cast. DialogFactory also uses canceledOnTouchOutside for
     * cancelable, so false blocks the back key too; a cancel by back or outside touch skips the
     * listener.
     */
    public void showMessageFull(String message, float width,boolean canceledOnTouchOutside) {
        if(dialog!=null && dialog.isShowing()){
            return;
        }

        if(((Activity)context).isFinishing()){
            return;
        }

        // A new view is inflated on every show, so the text views returned by the getters belong
        // to the latest dialog.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_sure_cancel, null, false);
        contentView = view.findViewById(R.id.text_content);
        sureButton = view.findViewById(R.id.text_sure);
        titleView = view.findViewById(R.id.text_title);
        cancelButton = view.findViewById(R.id.text_cancel);
        titleView.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        contentView.setText(message);
        dialog = DialogFactory.createDialogWithWidth(context, view, width, canceledOnTouchOutside);
        dialog.show();
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener!=null){
                    listener.onSure();
                }
                dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener!=null){
                    listener.onCancel();
                }
                dismiss();
            }
        });
    }

    public void showMessageCancelable(String message,boolean canceledOnTouchOutside) {
        showMessageFull(message, 0.75f,canceledOnTouchOutside);
    }

    public interface ConfirmListener {
        void onSure();

        void onCancel();
    }
}
