/*
 * Handles the delete confirmation: onSure deletes the dynamic through the fragment, using the id
 * and list position held by the MenuClickListener, and onCancel does nothing.
 */
package app.base.wall;

import app.ui.dialog2.ConfirmDialog;

public class MenuConfirmListener implements ConfirmDialog.ConfirmListener {
    public final MenuClickListener clickListener;

    public MenuConfirmListener(MenuClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void onSure() {
        this.clickListener.fragment.deleteDynamic(clickListener.info.getId(), this.clickListener.position);
    }

    @Override
    public void onCancel() {

    }
}
