/*
 * Builds two modal progress dialogs with no background. Each one is shown at once, widened to a
 * fraction of the screen width and returned to the caller. Neither can be cancelled with back or
 * by touching outside it, so the caller must dismiss it, or in the first dialog the user taps one
 * of its two buttons, both of which only dismiss.
 */
package util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrinor.faceshadow.R;
import app.resources.ViewIds;

import com.sylalio.videoclip.view.RingProgressView;

public class ProgressDialogs {

    public static AlertDialog createProgressDialog(Context context,String msg){
        // 1.创建AlertDialog.Builder对象
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.dialogNoBg);
        View view = View.inflate(context, R.layout.dialog_progress_clip, null);
        builder.setView(view);
        builder.setCancelable(false);

        // 3.用builder创建我们的dialog 对象
        AlertDialog dialog = builder.create();
        // The dialog is shown before its window is adjusted, so the window already exists when its
        // attributes are changed.
        dialog.show();

        // 4.设置window大小等
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        //获取屏幕宽度
        int width = context.getResources().getDisplayMetrics().widthPixels;
        // Three quarters of the screen width; for example, 1080 px gives 810 px.
        params.width = width*3/4;
        window.setAttributes(params);
        // The builder's cancelable setting is repeated on the dialog itself, together with
        // cancel-on-touch-outside.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Button bottomConfirm = view.findViewById(ViewIds.bottom_confirm);
        Button bottomCancel = view.findViewById(ViewIds.bottom_cancel);
        TextView tvTitie = view.findViewById(ViewIds.tv_titie);
        TextView tvMsg = view.findViewById(ViewIds.tv_msg);
        LinearLayout ll = view.findViewById(ViewIds.ll);
        tvMsg.setText(msg);
        LinearLayout clPop = view.findViewById(ViewIds.cl_pop);
        // Both buttons only close the dialog, and the dismiss listener below does nothing.
        bottomCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        bottomConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        return dialog;
    }

    public static AlertDialog createCircleProgressDialog(Context context,int widthRatio){
        // 1.创建AlertDialog.Builder对象
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.dialogNoBg);
        View view = View.inflate(context, R.layout.dialog_progress_clip_circle, null);
        builder.setView(view);
        builder.setCancelable(false);

        // 3.用builder创建我们的dialog 对象
        AlertDialog dialog = builder.create();
        // Shown before sizing, for the same reason as in createProgressDialog.
        dialog.show();

        // 4.设置window大小等
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        //获取屏幕宽度
        int width = context.getResources().getDisplayMetrics().widthPixels;
        // Five ninths of the screen width; for example, 1080 px gives 600 px.
        params.width = width*5/9;
        window.setAttributes(params);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        RingProgressView ringProgress = view.findViewById(ViewIds.ringProgress);
        LinearLayout clPop = view.findViewById(ViewIds.cl_pop);

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        return dialog;
    }
}
