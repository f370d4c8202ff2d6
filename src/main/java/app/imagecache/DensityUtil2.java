/*
 * Converts dp to pixels using the display density, rounding to the nearest pixel.
 */
package app.imagecache;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

import app.context.AppContext;
import app.util.log.Logger;

public class DensityUtil2 {

	public static int dp2px(float dp) {
		Application application = AppContext.getApplication();
		// Without an application, the system resources' density is used.
		if (application == null) {
			return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
		}
		return dp2pxWithContext(application, dp);
	}

	/**
	 * 依照手机分辨率从dpi转成px
	 */
	public static int dp2pxWithContext(Context context, float dip) {
		// A null context yields 0 pixels. Example: 50 dp at density 2.75 gives 137.5 + 0.5,
		// truncated to 138.
		if (context == null) {
			Logger.debug("DensityUtil", "method dp2px context is null");
			return 0;
		}
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dip * scale + 0.5f);
	}
	
}
