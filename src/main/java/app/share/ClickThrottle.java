package app.share;

import android.util.SparseArray;
import android.view.View;

public class ClickThrottle {
    public SparseArray<Long> lastClickTimes = new SparseArray<>();

    /**
     * Allows at most one click per view id per second. A rejected click does not restart the
     * window.
     */
    public boolean isClickAllowed(View view) {

        long currentTime = System.currentTimeMillis();
        // The -1 default lets the first click on any id pass.
        long lastClickTime = lastClickTimes.get(view.getId(), -1L);
        if (currentTime - lastClickTime > 1000) {
            lastClickTimes.put(view.getId(), currentTime);
            return true;
        }
        return false;
    }

    /**
     * Same as isClickAllowed(View) with a window of the given milliseconds.
     */
    public boolean isClickAllowed(View view, int interval) {
        long currentTime = System.currentTimeMillis();
        long lastClickTime = lastClickTimes.get(view.getId(), -1L);
        if (currentTime - lastClickTime > interval) {
            lastClickTimes.put(view.getId(), currentTime);
            return true;
        }
        return false;
    }

    /**
     * Forgets every earlier click, so the next click on any view passes.
     */
    public void reset() {
        lastClickTimes.clear();
    }

}
