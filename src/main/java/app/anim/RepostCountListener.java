/*
 * When a share from the video player starts, adds one to the share count of the DynamicInfo still
 * at the stored position and rebinds that row with payload 1. Other rows and share errors are
 * ignored.
 */
package app.anim;

import com.ralrinor.faceshadow.home.dynamic.DynamicInfo;

import app.share.ShareHelper;

public class RepostCountListener implements ShareHelper.ShareCallback {
    public final DynamicItemListener listener;
    public final int position;

    public RepostCountListener(DynamicItemListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onShareError(int code, String msg) {
    }

    @Override
    public void onShareStart(int flag) {
        DynamicContentFragment fragment = listener.fragment;
        Object item = fragment.adapter.getItem(position);
        if (item instanceof DynamicInfo) {
            DynamicInfo dynamicInfo = (DynamicInfo) item;
            dynamicInfo.setShareCount(dynamicInfo.getShareCount() + 1);
            fragment.adapter.notifyItemChanged(position, 1);
        }
    }
}
