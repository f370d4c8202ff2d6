/*
 * Holds final references to the views of a video player control layout: four TextViews and SeekBar
 * for title and time, five ImageView buttons, two LinearLayouts and two RelativeLayouts. The
 * constructor forwards its first three arguments to ViewDataBinding and stores the thirteen views
 * once. No data or rebind logic lives here.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class VideoPlayerControlsBinding extends ViewDataBinding {

    @NonNull
    public final TextView currentTime;

    @NonNull
    public final ImageView fullscreenButton;

    @NonNull
    public final ImageView moreButton;

    @NonNull
    public final ImageView playPauseButton;

    @NonNull
    public final ImageView syncButton;

    @NonNull
    public final LinearLayout layoutTop;

    @NonNull
    public final LinearLayout bottomLayout;

    @NonNull
    public final SeekBar progressBar;

    @NonNull
    public final RelativeLayout surfaceContainer;

    @NonNull
    public final RelativeLayout thumbLayout;

    @NonNull
    public final ImageView tinyButton;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView totalTime;

    /**
     * A subclass must pass the thirteen views in this exact order. Swapping two views of the same
     * type would compile and put each view in the wrong field.
     */
    public VideoPlayerControlsBinding(Object l, View view, int localFieldCount, TextView currentTime, ImageView fullscreenButton, ImageView moreButton, ImageView playPauseButton, ImageView syncButton, LinearLayout layoutTop, LinearLayout bottomLayout, SeekBar progressBar, RelativeLayout surfaceContainer, RelativeLayout thumbLayout, ImageView tinyButton, TextView titleView, TextView totalTime) {
        super(l, view, localFieldCount);
        this.currentTime = currentTime;
        this.fullscreenButton = fullscreenButton;
        this.moreButton = moreButton;
        this.playPauseButton = playPauseButton;
        this.syncButton = syncButton;
        this.layoutTop = layoutTop;
        this.bottomLayout = bottomLayout;
        this.progressBar = progressBar;
        this.surfaceContainer = surfaceContainer;
        this.thumbLayout = thumbLayout;
        this.tinyButton = tinyButton;
        this.titleView = titleView;
        this.totalTime = totalTime;
    }
}
