/*
 * A process-wide list of live activities. The list is created lazily through a holder class and
 * kept in push order.
 */
package ui.widget;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

public class ActivityStack {
    public List<Activity> activities = new LinkedList();
    public ActivityStack() {}


    public static ActivityStack getInstance() {
        return ActivityStack.InstanceHolder.INSTANCE;
    }

    public void push(Activity activity) {
        this.activities.add(activity);
    }

    /**
     * Searches newest first and matches the exact runtime class only, so a subclass of cls does
     * not count.
     */
    public boolean hasActivity(Class<?> cls) {
        for(int i = this.activities.size() - 1; i >= 0; --i) {
            Class<?> activityClass = this.activities.get(i).getClass();
            if (activityClass == cls) {
                return true;
            }
        }

        return false;
    }

    public void remove(Activity activity) {
        this.activities.remove(activity);
    }

    public static class InstanceHolder {
        public static ActivityStack INSTANCE = new ActivityStack();
    }
}
