package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the user line of a dynamic (layout_dynamic_user_icon_info).
 */
public abstract class UserDynamicBaseBinding extends ViewDataBinding {

    @NonNull
    public final ImageView iconUser;

    @NonNull
    public final ImageView imageDynamicVisibility;

    @NonNull
    public final ImageView imageMore;

    @NonNull
    public final TextView textFocus;

    @NonNull
    public final TextView textPlace;

    @NonNull
    public final TextView textTime;

    @NonNull
    public final TextView userName;

    public UserDynamicBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView iconUser, ImageView imageDynamicVisibility, ImageView imageMore, TextView textFocus, TextView textPlace, TextView textTime, TextView userName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconUser = iconUser;
        this.imageDynamicVisibility = imageDynamicVisibility;
        this.imageMore = imageMore;
        this.textFocus = textFocus;
        this.textPlace = textPlace;
        this.textTime = textTime;
        this.userName = userName;
    }
}
