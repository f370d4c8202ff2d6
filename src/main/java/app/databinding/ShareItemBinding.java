package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of a managed video row (item_video_manger).
 */
public abstract class ShareItemBinding extends ViewDataBinding {

    @NonNull
    public final ImageView img;

    @NonNull
    public final ImageView ivOption;

    @NonNull
    public final TextView textProgress;

    @NonNull
    public final TextView tvDesc;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvShareOrBuildTime;

    @NonNull
    public final TextView tvVideoDuration;

    public ShareItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView img, ImageView ivOption, TextView textProgress, TextView tvDesc, TextView tvName, TextView tvShareOrBuildTime, TextView tvVideoDuration) {
        super(_bindingComponent, _root, _localFieldCount);
        this.img = img;
        this.ivOption = ivOption;
        this.textProgress = textProgress;
        this.tvDesc = tvDesc;
        this.tvName = tvName;
        this.tvShareOrBuildTime = tvShareOrBuildTime;
        this.tvVideoDuration = tvVideoDuration;
    }
}
