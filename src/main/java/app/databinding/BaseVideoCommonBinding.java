package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Holds a nested VideoHallItemBaseBinding plus two text views.
 */
public abstract class BaseVideoCommonBinding extends ViewDataBinding {
    public final TextView addText;
    public final VideoHallItemBaseBinding itemVideoCommon;
    public final TextView numText;

    /**
     * The order is the child binding first, then numText, then addText. The two TextViews can be
     * swapped without a compile error.
     */
    public BaseVideoCommonBinding(Object _bindingComponent, View _root, int _localFieldCount, VideoHallItemBaseBinding itemVideoCommon, TextView numText, TextView addText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemVideoCommon = itemVideoCommon;
        // The field is assigned before setContainedBinding() receives it; swapping the lines would pass null.
        setContainedBinding(this.itemVideoCommon);
        this.numText = numText;
        this.addText = addText;
    }
}
