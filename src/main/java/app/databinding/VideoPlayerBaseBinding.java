/*
 * Holds the views of a video player layout, a surface container, a control overlay, a landscape
 * control area, a tint label and a progress bar, along with the binding of the included control
 * layout. A subclass resolves all of them and passes them to the constructor, and the constructor
 * then attaches the included binding to this one.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class VideoPlayerBaseBinding extends ViewDataBinding {
    public final FrameLayout surfaceContainer;
    public final RelativeLayout controlOverlay;
    /**
     * A child binding for the included control layout, not a view. Its own views are reached
     * through it.
     */
    public final ItemDetailBaseBinding videoControl;
    public final View controlLandLayout;
    public final TextView tintText;
    public final ProgressBar progressBar;
    /**
     * The parameter order differs from the field order. Several parameters share the View
     * supertype, so a subclass must pass them in this exact sequence.
     */
    public VideoPlayerBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ProgressBar progressBar
        , View controlLandLayout
        , ItemDetailBaseBinding videoControl
        , FrameLayout surfaceContainer
        , RelativeLayout controlOverlay
        , TextView tintText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressBar = progressBar;
        this.controlLandLayout = controlLandLayout;
        this.videoControl = videoControl;
        this.surfaceContainer = surfaceContainer;
        this.controlOverlay = controlOverlay;
        this.tintText = tintText;
        // attaches the included layout's binding to this one
        setContainedBinding(this.videoControl);
    }
}
