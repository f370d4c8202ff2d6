/*
 * Shows and dismisses one Dialog that DialogFactory builds from an inflated layout. It skips the
 * show when a dialog is already showing or the activity is finishing, and forgets both the dialog
 * and the context after dismissing.
 */
package app.ui.dialog2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.ralrinor.faceshadow.R;

public final class EmptyDialogController {
    /**
     * Null until the first successful show, and reset to null by dismissDialog.
     */
    public Dialog dialog;
    public Context context;

    public EmptyDialogController(Context context) {
        this.context = context;
    }

    public final boolean isDialogShowing() {
        if (this.dialog != null) {
            Dialog current = this.dialog;
            return current.isShowing();
        } else {
            return false;
        }
    }

    public final void showDialogWithDim(float width, boolean cancelAble) {
        if (this.dialog != null) {
            Dialog current = this.dialog;
            if (current.isShowing()) {
                return;
            }
        }

        // The context must be an Activity, or this cast throws. After dismissDialog it is null, so
        // later show calls do nothing.
        Activity activity = (Activity) this.context;
        if (activity != null && !activity.isFinishing()) {
            View view = LayoutInflater.from(this.context).inflate(R.layout.layout_dialog_box_hall_empty, null, false);
            // A new dialog is built on every show that gets past the showing check.
            this.dialog = DialogFactory.createDialogWithWidth(this.context, view, width, cancelAble);
            Dialog created = this.dialog;
            if (created != null) {
                created.show();
            }

        }
    }

    public final void showDialog(boolean cancelAble) {
        // 1.0F is passed as the width argument.
        this.showDialogWithDim(1.0F, cancelAble);
    }

    public final void dismissDialog() {
        if (this.dialog != null) {
            Dialog current = this.dialog;
            // Fields are cleared only when the dialog was showing; a dialog that is already hidden
            // keeps both references.
            if (current.isShowing()) {
                current = this.dialog;
                current.dismiss();
                this.dialog = null;
                this.context = null;
            }
        }
    }
}
