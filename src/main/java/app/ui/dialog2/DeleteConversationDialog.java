/*
 * Asks whether to delete the chat with a given nickname, showing the formatted question in a
 * bottom dialog that only its two buttons can close.
 */
package app.ui.dialog2;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ralrinor.faceshadow.R;

/**
 * 删除会话弹窗
 */
public class DeleteConversationDialog {
    public String message;
    public DeleteListener listener;
    public Activity activity;

    public DeleteConversationDialog(Activity activity, String nickname, DeleteListener listener) {
        this.listener = listener;
        this.activity = activity;
        message = String.format("删除与%s的聊天？", nickname);
    }

    public void show() {
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_delete_converdation, null);
        // Not cancelable by back or outside touch, so a button tap is the only way out.
        final Dialog dialog = DialogFactory.createDialog(activity, view, false, false);
        dialog.show();
        View tvSubmit = view.findViewById(R.id.tv_submit);
        View tvCancel = view.findViewById(R.id.tv_cancel);
        TextView textTitle = view.findViewById(R.id.text_title);
        textTitle.setText(message);

        View.OnClickListener ocl = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Either button closes the dialog. Only submit calls onConfirm, then releases the
                // listener and the activity, after which show has no activity to inflate with.
                dialog.dismiss();

                // 确定
                if (view.getId() == R.id.tv_submit) {
                    if (listener != null) {
                        listener.onConfirm();
                        listener = null;
                        activity = null;
                    }
                }
            }
        };

        tvCancel.setOnClickListener(ocl);
        tvSubmit.setOnClickListener(ocl);
    }

    public interface DeleteListener {
        void onConfirm();
    }
}
