/*
 * Confirmation callback for deleting a dynamic: confirming calls the fragment's deleteDynamic with
 * the id and list position held by the menu listener that created it.
 */
package app.base.wall;

import app.ui.dialog2.ConfirmDialog;

public class DeleteConfirmCallback implements ConfirmDialog.ConfirmListener {

    public final DynamicMenuListener menuListener;

    public DeleteConfirmCallback(DynamicMenuListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public void onSure() {
        menuListener.fragment.deleteDynamic(menuListener.info.getId(),menuListener.position);
    }


    @Override
    public void onCancel() {

    }
}
