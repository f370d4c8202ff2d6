/*
 * Reacts to the result of a PermissionChecker check started by option 0 in OptionClickListener,
 * and saves an image rather than cropping one. When z is true and imagePath holds text, the path
 * and markTagName go to the activity's saveImage. When imagePath is empty, a built-in default
 * drawable is written to storage instead. When z is false, the permission screen opens with a
 * storage prompt.
 */
package com.ralrinor.faceshadow.common;

import android.Manifest;
import android.text.TextUtils;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.common.permission_old.PermissionsActivity;

import app.util.PermissionChecker;

public class CropPermissionCallback implements PermissionChecker.PermissionCallback {
    public final OptionClickListener listener;

    public CropPermissionCallback(OptionClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(boolean z) {
        if (z) {
            // A null or empty path falls back to bg_screen_default for a cover and
            // icon_screen_default otherwise, rendered by drawableToBitmap and written by
            // saveBitmapToGallery.
            if (TextUtils.isEmpty(listener.imagePath)) {
                PreviewPicActivity.saveBitmap(listener.activity,
                        PreviewPicActivity.drawableToBitmap(listener.activity.getResources().getDrawable(PreviewPicActivity.isCover(listener.activity) ?
                                R.mipmap.bg_screen_default : R.mipmap.icon_screen_default)));
            } else {
                // Unlike SavePermissionCallback, this branch does not test markTagName, so a null
                // or empty tag is passed on as it is.
                listener.activity.saveImage(listener.imagePath, PreviewPicActivity.getMarkTagName(listener.activity));
            }
        } else {
            PermissionsActivity.startPermissionRequest(listener.activity,
                    "当前应用需要存储权限\n点击 \"去设置\" - \"权限管理\"，打开存储权限",
                    10325, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

    }
}
