/*
 * Handles a pick in the list dialog that PreviewPicActivity shows in type 0. Only the "保存图片" entry
 * acts, and it hands this listener's activity and imagePath to SavePermissionCallback through a
 * permission check.
 */
package com.ralrinor.faceshadow.common;

import app.ui.dialog2.ListDialog;
import app.util.PermissionChecker;

//选择弹窗事件
public class DialogItemListener implements ListDialog.OnTextSelectListener {

    public final PreviewPicActivity activity;
    public final String imagePath;

    public DialogItemListener(PreviewPicActivity activity, String imagePath) {
        this.activity = activity;
        this.imagePath = imagePath;
    }

    @Override
    public void onTextSelected(String text) {
        if (text.equals("保存图片")) {
            PermissionChecker.check(activity, new SavePermissionCallback(this));
        }
    }
}
