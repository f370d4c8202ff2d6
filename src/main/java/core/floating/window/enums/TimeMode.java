package core.floating.window.enums;

/**
 * When a side window shows: ALL_TIME keeps it on screen also while the app is in the background.
 */
public enum TimeMode {
    ALL_TIME
}
