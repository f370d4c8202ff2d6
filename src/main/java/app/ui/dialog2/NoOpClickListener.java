/*
 * Provides one shared click listener whose onClick does nothing, for views that need a listener
 * but no action.
 */
package app.ui.dialog2;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener instance = new NoOpClickListener();

    @Override
    public final void onClick(View it) {
    }
}
