package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of the portrait function dialog (dialog_function_direct_portrait).
 */
public abstract class FunctionsBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout clRoot;

    @NonNull
    public final ImageView close;

    @NonNull
    public final RecyclerView rvFunctions;

    @NonNull
    public final TextView tvTitle;

    public FunctionsBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout clRoot, ImageView close, RecyclerView rvFunctions, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clRoot = clRoot;
        this.close = close;
        this.rvFunctions = rvFunctions;
        this.tvTitle = tvTitle;
    }
}
