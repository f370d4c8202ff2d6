/*
 * Keeps one shared loading dialog. showLoading creates it with the first context given and shows
 * it if hidden; dismissLoading hides it and drops it, so the next show builds a new one with the
 * new context.
 */
package app.ui.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import com.ralrinor.faceshadow.R;

public class LoadingDialog extends Dialog {
    public static LoadingDialog instance;

    public LoadingDialog(Context context) {
        super(context, R.style.no_frame_dialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_loading_progress_dialog);
        // The user can cancel it, which leaves instance set, so the next showLoading shows the
        // same dialog again.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    public static void showLoading(Context mContext) {
        if (instance == null) {
            instance = new LoadingDialog(mContext);
        }

        if (!instance.isShowing()) {
            instance.show();
        }
    }

    public static void dismissLoading() {
        if (instance != null && instance.isShowing()) {
            instance.dismiss();
        }

        instance = null;
    }
}
