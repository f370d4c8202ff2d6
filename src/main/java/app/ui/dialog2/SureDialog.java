/*
 * Single-button notice dialog: showMessageWithRatio inflates the layout, sets the message and
 * builds a non-cancelable dialog of the given width fraction through DialogFactory; the sure
 * button closes it.
 */
package app.ui.dialog2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ralrinor.faceshadow.R;

public class SureDialog {

    public Dialog dialog;
    public Context context;

    public TextView titleView;
    public TextView contentView;
    public TextView sureButton;
    public boolean showTitle;

    /**
     * Defaults to no title.
     */
    public SureDialog(Activity activity) {
        this(activity, false);
    }

    /**
     * The title stays hidden, since showTitle keeps its default of false.
     */
    public SureDialog(Context context) {
        this.context = context;
    }

    public SureDialog(Activity context, boolean showTitle) {
        this.context = context;
        this.showTitle = showTitle;
    }

    /**
     * The dialog is cleared only when it is still showing at the time of the call; the context
     * stays, so the same instance can show again.
     */
    public void dismiss() {
        if (dialog == null) {
            return;
        }

        if (dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public TextView getSureButton() {
        return sureButton;
    }

    public TextView getTitleView() {
        return titleView;
    }

    /**
     * False when no dialog has been built, or after dismiss has cleared it.
     */
    public Boolean isShowing(){
        if(dialog == null){
            return false;
        }

        return dialog.isShowing();
    }

    public void showMessage(String message) {
        showMessageWithRatio(message, 0.75f);
    }

    /**
     * Builds a new view and dialog on each call and replaces the dialog field; with cancel off,
     * the sure button is the only way to close it. A ratio of 0.75 on a 1080px screen gives 810px.
     */
    public void showMessageWithRatio(String message, float ratio) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_sure, null, false);
        contentView = view.findViewById(R.id.text_content);
        sureButton = view.findViewById(R.id.text_sure);
        titleView = view.findViewById(R.id.text_title);
        titleView.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        contentView.setText(message);
        dialog = DialogFactory.createDialogWithWidth(context, view, ratio, false);
        dialog.show();
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
