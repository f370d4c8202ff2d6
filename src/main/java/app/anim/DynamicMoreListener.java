/*
 * Handles the pick from a dynamic's more menu by comparing the chosen label: "举报" opens the report
 * dialog, "停止关注" unfollows the author through followUserAt, and "删除" asks for confirmation with
 * DeleteConfirmListener, which then deletes the item. A negative index returns without action. The
 * captured dynamic and its list position come from onMoreClick.
 */
package app.anim;

import com.ralrinor.faceshadow.home.dynamic.DynamicInfo;

import app.ui.dialog2.ConfirmDialog;
import app.ui.dialog2.ListDialog;

public class DynamicMoreListener implements ListDialog.OnItemSelectListener {
    public final DynamicItemListener listener;
    public final String[] itemNames;
    public final DynamicInfo dynamicInfo;
    public final int position;

    public DynamicMoreListener(DynamicItemListener listener, String[] itemNames, DynamicInfo dynamicInfo, int position) {
        this.listener = listener;
        this.itemNames = itemNames;
        this.dynamicInfo = dynamicInfo;
        this.position = position;
    }

    @Override
    public void onItemSelected(int index) {
        if (index < 0) {
            return;
        }

        DynamicContentFragment fragment = listener.fragment;
        if ("举报".equals(itemNames[index])) {
            fragment.showInformDialog(dynamicInfo.getId(), dynamicInfo.getUserId());

        } else if ("停止关注".equals(itemNames[index])) {
            fragment.followUserAt(position);

        } else if ("删除".equals(itemNames[index])) {
            ConfirmDialog confirmDialog = new ConfirmDialog(fragment.getActivity());
            confirmDialog.setListener(new DeleteConfirmListener(this));
            confirmDialog.showMessageCancelable("删除此条动态？", false);
        }
    }
}
