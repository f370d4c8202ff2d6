package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the open movie room card (layout_dialog_open_movie_room).
 */
public abstract class BaseVideoCardBinding extends ViewDataBinding {

    @NonNull
    public final ImageView imageViewHead;

    @NonNull
    public final ImageView imageViewVideoBg;

    @NonNull
    public final ImageView imageViewVideoCover;

    @NonNull
    public final TextView textOpenVideoRoom;

    @NonNull
    public final TextView textViewFilter;

    @NonNull
    public final TextView textViewNickName;

    @NonNull
    public final TextView textViewVideoInfo;

    @NonNull
    public final TextView textViewVideoQueue;

    public BaseVideoCardBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imageViewHead, ImageView imageViewVideoBg, ImageView imageViewVideoCover, TextView textOpenVideoRoom, TextView textViewFilter, TextView textViewNickName, TextView textViewVideoInfo, TextView textViewVideoQueue) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageViewHead = imageViewHead;
        this.imageViewVideoBg = imageViewVideoBg;
        this.imageViewVideoCover = imageViewVideoCover;
        this.textOpenVideoRoom = textOpenVideoRoom;
        this.textViewFilter = textViewFilter;
        this.textViewNickName = textViewNickName;
        this.textViewVideoInfo = textViewVideoInfo;
        this.textViewVideoQueue = textViewVideoQueue;
    }
}
