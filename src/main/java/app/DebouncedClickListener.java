/*
 * Runs onDebouncedClick only if more than 800 ms passed since the last accepted click; dropped
 * clicks leave lastClickTime unchanged, and each instance keeps its own timer.
 */
package app;

import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {

    private static final long DEBOUNCE_THRESHOLD = 800;
    public long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime > DEBOUNCE_THRESHOLD) {
            lastClickTime = currentTime;
            onDebouncedClick(v);
        }
    }

    public abstract void onDebouncedClick(View v);
}
