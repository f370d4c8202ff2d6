/*
 * Keeps one shared loading dialog that back presses and outside taps cannot close. showInstance
 * builds it on first use with the given context and shows it if hidden. Later calls reuse it, even
 * with another context, until dismissInstance hides it and clears the reference.
 */
package app.ui.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import com.ralrinor.faceshadow.R;

public class NonCancelableLoadingDialog extends Dialog {

    private static NonCancelableLoadingDialog instance;

    public NonCancelableLoadingDialog(Context context) {
        super(context, R.style.no_frame_dialog);
    }

    public static void dismissInstance(){
        if(instance != null && instance.isShowing()){
            instance.dismiss();
        }
        instance = null;
    }

    public static void showInstance(Context context){
        if(instance == null){
            instance = new NonCancelableLoadingDialog(context);
        }
        if(!instance.isShowing()){
            instance.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_loading_progress_dialog);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

}
