package app.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of the landscape video item (item_video_land); it refers to no view by id.
 */
public abstract class ItemVideoLandBinding extends ViewDataBinding {

    public ItemVideoLandBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
