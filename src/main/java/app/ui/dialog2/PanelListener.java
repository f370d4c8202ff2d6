package app.ui.dialog2;

/**
 * Callbacks for the open or closed state of the keyboard and emoji panel, and for the panel being
 * dismissed.
 */
public interface PanelListener {

    /**
     * Called when keyboard open or close
     *
     * @param open if keyboard open, true; if keyboard close, false
     */
    void onKeyboardToggled(boolean open);

    /**
     * Called when emoji open or close
     *
     * @param open if emoji open, true; if emoji close, false
     */
    void onEmojiToggled(boolean open);

    /**
     * Called when panel dismiss
     */
    void onPanelDismissed();

}
