/*
 * Handles a pick from the per-dynamic action menu that UserInfoFragment.showMenu builds. It
 * dispatches on the chosen label's text to reporting, unfollowing, or a delete confirmation that
 * ends in DeleteConfirmCallback.
 */
package app.base.wall;

import com.ralrinor.faceshadow.home.dynamic.DynamicInfo;

import app.ui.dialog2.ConfirmDialog;
import app.ui.dialog2.ListDialog;

public class DynamicMenuListener implements ListDialog.OnItemSelectListener {

    public final UserInfoFragment fragment;
    public final String[] items;
    public final DynamicInfo info;
    public final int position;

    public DynamicMenuListener(UserInfoFragment fragment, String[] items, DynamicInfo info, int position) {
        this.fragment = fragment;
        this.items = items;
        this.info = info;
        this.position = position;
    }
    @Override
    public void onItemSelected(int index) {
        // Negative indexes are ignored before items is indexed.
        if (index < 0) {
            return;
        }
        // Matching is by label text, so these literals must equal the ones showMenu puts into the
        // items array.
        if ("举报".equals(items[index])) {
            fragment.showInformDialog(info.getUserId(), info.getId());
        } else if ("停止关注".equals(items[index])) {
            fragment.toggleFollow(position);
        } else if ("删除".equals(items[index])) {
            final ConfirmDialog confirmDialog = new ConfirmDialog(fragment.getActivity());
            confirmDialog.setListener(new DeleteConfirmCallback(this));
            confirmDialog.showMessageCancelable("删除此条动态？", false);
        }
    }
}
