package core.floating.window.listener;

import android.view.View;

/**
 * Told once the side window's layout is inflated, before it is shown.
 */
public interface SideVideoListener {
    void onInflate(View view);
}
