package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JzvdStd;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

/**
 * Views of the media album with its preview (fragment_media_album).
 */
public abstract class BasePreviewBinding extends ViewDataBinding {

    @NonNull
    public final View fillView;

    @NonNull
    public final ImageView imagePreview;

    @NonNull
    public final RelativeLayout layoutPreview;

    @NonNull
    public final SubsamplingScaleImageView previewImage;

    @NonNull
    public final JzvdStd previewVideo;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView textCancel;

    @NonNull
    public final TextView textSubmit;

    public BasePreviewBinding(Object _bindingComponent, View _root, int _localFieldCount, View fillView, ImageView imagePreview, RelativeLayout layoutPreview, SubsamplingScaleImageView previewImage, JzvdStd previewVideo, RecyclerView recyclerView, TextView textCancel, TextView textSubmit) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fillView = fillView;
        this.imagePreview = imagePreview;
        this.layoutPreview = layoutPreview;
        this.previewImage = previewImage;
        this.previewVideo = previewVideo;
        this.recyclerView = recyclerView;
        this.textCancel = textCancel;
        this.textSubmit = textSubmit;
    }
}
