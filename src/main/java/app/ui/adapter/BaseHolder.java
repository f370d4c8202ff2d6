/*
 * Generic RecyclerView holder built from a data binding: the binding's root becomes the item view,
 * the binding stays reachable through getBinding, and subclasses fill the views in bind.
 */
package app.ui.adapter;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public abstract class BaseHolder<R> extends RecyclerView.ViewHolder {
    private ViewDataBinding binding;

    public final ViewDataBinding getBinding() {
        return binding;
    }

    public abstract void bind(R data, int position);

    public BaseHolder(ViewDataBinding dataBinding) {
        super(dataBinding.getRoot());

        Intrinsics.checkParameterIsNotNull(dataBinding, "dataBinding");

        binding = dataBinding;
    }

}
