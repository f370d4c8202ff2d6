/*
 * Small view helpers: dp-to-pixel conversion using the context's display metrics, data-binding
 * inflation and an orientation check.
 */
package app.share;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public final class DimensionUtils {

    public static final DimensionUtils instance = new DimensionUtils();

    /**
     * A null context returns 0 instead of a conversion.
     */
    public final float dpToPx(Context context, float dp) {
        if (context == null) {
            return 0;
        }
        Resources r = context.getResources();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
    }

    public final int dpToPxInt(Context context, int dp) {
        if (context == null) {
            return 0;
        }
        Resources r = context.getResources();
        // The cast truncates toward zero. For example, 3 dp at density 2.625 gives 7.875, which
        // returns 7.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
    }

    public final <T extends ViewDataBinding> T inflateBinding(Context context, int layoutRes, ViewGroup parent) {
        // attachToParent is false, so parent only supplies layout params and the caller must add
        // the view. A null binding fails the instanceof check and comes back as null.
        ViewDataBinding viewDataBinding = DataBindingUtil.inflate(LayoutInflater.from(context), layoutRes, parent, false);
        return viewDataBinding instanceof ViewDataBinding ? (T) viewDataBinding : null;
    }

    public final boolean isLandscape(Context context){
        Resources r = context.getResources();
        Configuration configuration = r.getConfiguration();
        return configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
