/*
 * Holds the views of a video submission page, a back button, a video name label, a submit button,
 * a refresh container and a RecyclerView, in public final fields that a subclass constructor
 * assigns once.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class VideoSubmitBaseBinding extends ViewDataBinding {
    public final TextView buttonSubmit;
    public final ImageView imageBack;
    public final RecyclerView recyclerView;
    public final SmartRefreshLayout refreshLayout;
    public final TextView textVideoName;
    /**
     * The two TextView parameters, buttonSubmit and textVideoName, share a type. Swapping them
     * still compiles but binds the wrong views.
     */
    public VideoSubmitBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView buttonSubmit
        , ImageView imageBack
        , RecyclerView recyclerView
        , SmartRefreshLayout refreshLayout
        , TextView textVideoName
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonSubmit = buttonSubmit;
        this.imageBack = imageBack;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.textVideoName = textVideoName;
    }
}
