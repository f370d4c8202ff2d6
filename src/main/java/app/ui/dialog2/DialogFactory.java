/*
 * Builds Dialog instances in the app dialog style with a transparent background, sized from the
 * screen width reported by DensityUtils; callers show them. The variants differ in width rule,
 * gravity and cancel behaviour.
 */
package app.ui.dialog2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ralrinor.faceshadow.R;

import app.util.DensityUtils;

public class DialogFactory {
    /**
     * Full screen width at the bottom of the screen; the two cancel flags are set independently.
     */
    public static Dialog createDialog(Activity activity, View view, boolean canceledOnTouchOutside, boolean cancelable) {
        Dialog dialog = new Dialog(activity, R.style.DialogStyle);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setCancelable(cancelable);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = (int) (DensityUtils.getScreenWidth(activity) * 1);

        window.setGravity(Gravity.BOTTOM);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        return dialog;
    }

    /**
     * Never cancelable by back or outside touch. Width is widthPercent of the screen, truncated:
     * 0.8 of 1080px is 864px.
     */
    public static Dialog createFixedWidthDialog(Activity activity, View view, float widthPercent) {
        Dialog dialog = new Dialog(activity, R.style.DialogStyle);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.getWindow().getAttributes().width = (int) (DensityUtils.getScreenWidth(activity) * widthPercent);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        return dialog;
    }

    /**
     * One flag drives both outside-touch and back-key cancel, so false leaves only buttons inside
     * the dialog to close it.
     */
    public static Dialog createDialogWithWidth(Context context, View view, float widthPercent, boolean canceledOnTouchOutside) {
        Dialog dialog = new Dialog(context, R.style.DialogStyle);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setCancelable(canceledOnTouchOutside);
        dialog.getWindow().getAttributes().width = (int) (DensityUtils.getScreenWidth(context) * widthPercent);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        return dialog;
    }

    /**
     * Width and height are both widthPercent of the screen width, giving a square: 0.5 on a 1080px
     * screen makes 540 by 540.
     */
    public static Dialog createSquareDialog(Context context, View view, float widthPercent, boolean canceledOnTouchOutside) {
        Dialog dialog = new Dialog(context, R.style.DialogStyle);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setCancelable(canceledOnTouchOutside);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();

        int size = (int)(DensityUtils.getScreenWidth(context)*widthPercent);
        params.width = size;
        params.height = size;

        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        return dialog;
    }

}
