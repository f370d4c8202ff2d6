/*
 * Single-method hook the video wall calls after a first-page response clears its list.
 */
package app.base.wall;

/**
 * 刷新回调
 */
public interface RefreshCallback {
    void onReset();
}
