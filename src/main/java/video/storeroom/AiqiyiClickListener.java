/*
 * Provides one shared static click handler whose onClick does nothing when called.
 */
package video.storeroom;

import android.view.View;

public final class AiqiyiClickListener implements View.OnClickListener {

  @Override
  public final void onClick(View it) {
  }
  public static final AiqiyiClickListener instance = new AiqiyiClickListener();
}
