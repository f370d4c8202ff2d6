package app.ui.dialog2;

/**
 * Callbacks of the update panel (UpdateDialogFragment): the update could not go on, the install was
 * cancelled, and the panel was closed.
 */
public interface PanelListener {

    /**
     * Called when the download fails
     *
     * @param forceUpdate true for a forced update
     */
    void onUpdate(boolean forceUpdate);

    /**
     * Called when the install is cancelled
     *
     * @param canclable the update's mustUpdate flag
     */
    void onCancel(boolean canclable);

    /**
     * Called when panel dismiss
     */
    void onDismissed();

}
