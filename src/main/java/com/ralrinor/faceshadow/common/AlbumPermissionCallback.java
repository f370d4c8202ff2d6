/*
 * Reacts to the result of a PermissionChecker check started by an album option in
 * OptionClickListener. When z is true, it opens the picture album with PreviewPicActivity's album
 * request code, so the pick returns to that activity's onActivityResult and goes on to cropping.
 * Otherwise it opens the permission screen with a storage prompt.
 */
package com.ralrinor.faceshadow.common;

import android.Manifest;

import com.ralrinor.faceshadow.common.permission_old.PermissionsActivity;
import com.ralrinor.faceshadow.home.publish.AlbumDialogActivity;

import app.camera.BaseMediaAlbumFragment;
import app.util.PermissionChecker;

public class AlbumPermissionCallback implements PermissionChecker.PermissionCallback {
    public final OptionClickListener listener;

    public AlbumPermissionCallback(OptionClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(boolean z) {
        if (z) {
            // The request code must match getAlbumRequestCode, since onActivityResult compares
            // against it to read the AlbumData result.
            AlbumDialogActivity.Companion.start(listener.activity, BaseMediaAlbumFragment.MediaType.PIC,
                    PreviewPicActivity.getAlbumRequestCode());
        } else {
            PermissionsActivity.startPermissionRequest(listener.activity,
                    "当前应用需要存储权限\n点击 \"去设置\" - \"权限管理\"，打开存储权限",
                    10325, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }
}
