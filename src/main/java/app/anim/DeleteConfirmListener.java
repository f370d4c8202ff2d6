/*
 * When the user confirms the delete dialog, asks the fragment reached through the more-menu
 * listener to delete this dynamic by id and list position; cancelling does nothing.
 */
package app.anim;

import app.ui.dialog2.ConfirmDialog;

public class DeleteConfirmListener implements ConfirmDialog.ConfirmListener {
    public final DynamicMoreListener moreListener;

    public DeleteConfirmListener(DynamicMoreListener moreListener) {
        this.moreListener = moreListener;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onSure() {
        moreListener.listener.fragment.sendDeleteRequest(moreListener.dynamicInfo.getId(), moreListener.position);
    }
}
