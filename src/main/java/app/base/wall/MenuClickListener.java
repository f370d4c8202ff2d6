/*
 * Routes a choice from the more-menu list dialog to the matching UserDynamicFragment action by
 * comparing the chosen title with the strings showMoreMenu put into items. Report opens the report
 * dialog and stop-following calls followAuthor. Delete first asks for confirmation through a
 * ConfirmDialog, whose MenuConfirmListener reads this object's public fields.
 */
package app.base.wall;

import com.ralrinor.faceshadow.home.dynamic.DynamicInfo;

import app.ui.dialog2.ConfirmDialog;
import app.ui.dialog2.ListDialog;

public class MenuClickListener implements ListDialog.OnItemSelectListener {
    public final UserDynamicFragment fragment;
    public final String[] items;
    public final DynamicInfo info;
    public final int position;

    public MenuClickListener(
            UserDynamicFragment fragment,
            String[] items,
            DynamicInfo info,
            int position) {
        this.fragment = fragment;
        this.items = items;
        this.info = info;
        this.position = position;
    }

    @Override
    public void onItemSelected(int itemPosition) {
        // A negative index is ignored before items is indexed.
        if (itemPosition < 0) {
            return;
        }
        if ("举报".equals(items[itemPosition])) {
            fragment.showInformDialog(info.getUserId(), info.getId());
        } else if ("停止关注".equals(items[itemPosition])) {
            fragment.followAuthor(position);
        } else if ("删除".equals(items[itemPosition])) {
            ConfirmDialog confirmDialog = new ConfirmDialog(fragment.getActivity());
            confirmDialog.setListener(new MenuConfirmListener(this));
            confirmDialog.showMessageCancelable("删除此条动态？", false);
        }
    }
}
