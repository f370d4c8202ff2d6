package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.ralrinor.faceshadow.common.customview.ExTextView;
import com.ralrinor.faceshadow.customer.banner.view.DiscussionAvatarView;

/**
 * Views of a movie room card (item_movie_layout, item_movie_common).
 */
public abstract class MovieItemBinding extends ViewDataBinding {

    @NonNull
    public final DiscussionAvatarView avatarView;

    @NonNull
    public final TextView countOnline;

    @NonNull
    public final TextView hostName;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final ImageView iconUser;

    @NonNull
    public final ImageView img;

    @NonNull
    public final ExTextView movieName;

    public MovieItemBinding(Object _bindingComponent, View _root, int _localFieldCount, DiscussionAvatarView avatarView, TextView countOnline, TextView hostName, ImageView icon, ImageView iconUser, ImageView img, ExTextView movieName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarView = avatarView;
        this.countOnline = countOnline;
        this.hostName = hostName;
        this.icon = icon;
        this.iconUser = iconUser;
        this.img = img;
        this.movieName = movieName;
    }
}
