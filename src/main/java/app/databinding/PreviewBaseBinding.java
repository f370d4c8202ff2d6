/*
 * Declares six final view fields: two title containers, two TextViews, an ImageView and a
 * RecyclerView. A subclass casts them out of a mapped view array and passes them in parameter
 * order, which differs from the order the fields are declared in.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class PreviewBaseBinding extends ViewDataBinding {

    public final ImageView imageViewFork;

    public final TextView textCancel;

    public final TextView textSubmit;

    public final RecyclerView recyclerView;

    public final RelativeLayout layoutTitle1;

    public final FrameLayout layoutTitle2;

    /**
     * Each argument is stored as given; a null stays null.
     */
    public PreviewBaseBinding(Object bindingComponent, View view, int localFieldCount, ImageView imageViewFork, RelativeLayout layoutTitle1, FrameLayout layoutTitle2, RecyclerView recyclerView, TextView textCancel, TextView textSubmit) {
        super(bindingComponent, view, localFieldCount);
        this.imageViewFork = imageViewFork;
        this.layoutTitle1 = layoutTitle1;
        this.layoutTitle2 = layoutTitle2;
        this.recyclerView = recyclerView;
        this.textCancel = textCancel;
        this.textSubmit = textSubmit;
    }
}
