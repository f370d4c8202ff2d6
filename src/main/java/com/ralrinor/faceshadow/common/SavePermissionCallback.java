/*
 * Reacts to the result of a PermissionChecker check started by the "保存图片" entry in
 * DialogItemListener. When z is true, it passes imagePath and markTagName to the activity's
 * saveImage, but only when the tag is neither null nor empty; otherwise it does nothing. When z is
 * false, it opens the permission screen with a storage prompt.
 */
package com.ralrinor.faceshadow.common;

import android.Manifest;

import com.ralrinor.faceshadow.common.permission_old.PermissionsActivity;

import app.util.PermissionChecker;

public class SavePermissionCallback implements PermissionChecker.PermissionCallback {
    public final DialogItemListener listener;

    public SavePermissionCallback(DialogItemListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(boolean z) {
        if (z) {
            if (PreviewPicActivity.getMarkTagName(listener.activity) != null && !PreviewPicActivity.getMarkTagName(listener.activity).equals("")) {
                listener.activity.saveImage(listener.imagePath, PreviewPicActivity.getMarkTagName(listener.activity));
            }
        } else {
            PermissionsActivity.startPermissionRequest(listener.activity,
                    "当前应用需要存储权限\n点击 \"去设置\" - \"权限管理\"，打开存储权限",
                    10325, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }
}
