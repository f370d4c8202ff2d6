package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of a screen hall notification row (item_screen_hall_notification).
 */
public abstract class FeedItemBaseBinding extends ViewDataBinding {

    @NonNull
    public final ImageView authIcon;

    @NonNull
    public final ImageView cover;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvTime;

    public FeedItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView authIcon, ImageView cover, ImageView ivIcon, TextView title, TextView tvContent, TextView tvTime) {
        super(_bindingComponent, _root, _localFieldCount);
        this.authIcon = authIcon;
        this.cover = cover;
        this.ivIcon = ivIcon;
        this.title = title;
        this.tvContent = tvContent;
        this.tvTime = tvTime;
    }
}
