/*
 * Dispatches a row picked in PreviewPicActivity's bottom sheet by componentId, not by position. Id
 * 0 runs a permission check whose result goes to CropPermissionCallback. Ids 1 and 2 request
 * camera and microphone access, then open CameraActivity. Ids 3 and 4 run a permission check
 * handled by AlbumPermissionCallback. Any other id does nothing, and both callbacks read the
 * activity and imagePath held here.
 */
package com.ralrinor.faceshadow.common;

import android.Manifest;

import com.ralrinor.faceshadow.home.publish.CameraActivity;

import app.ui.dialog2.BottomSheetListDialog;
import app.util.PermissionChecker;
import app.util.permission.PermissionRequester;

public class OptionClickListener implements BottomSheetListDialog.OnSelectListener {
    public final PreviewPicActivity activity;
    public final String imagePath;

    public OptionClickListener(PreviewPicActivity activity, String imagePath) {
        this.activity = activity;
        this.imagePath = imagePath;
    }

    @Override
    public void onSelect(int componentId, int position) {
        //0:保存图片 1、2:拍摄 3、4:相册选择
        switch (componentId) {
            case 0:
                PermissionChecker.check(activity, new CropPermissionCallback(this));
                break;
            case 1:
            case 2:
                // Both permissions are requested together. The camera result comes back to
                // onActivityResult under getCameraRequestCode and is then cropped. A refusal only
                // shows a toast, with no settings screen.
                new PermissionRequester(activity).request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                        .subscribe(granted -> {
                            if (granted) {
                                CameraActivity.startCamera(activity, true, PreviewPicActivity.getCameraRequestCode());
                            } else {
                                activity.showToast("拒绝权限后无法使用该功能");
                            }
                        });
                break;
            case 3:
            case 4:
                PermissionChecker.check(activity, new AlbumPermissionCallback(this));
                break;
        }
    }
}
