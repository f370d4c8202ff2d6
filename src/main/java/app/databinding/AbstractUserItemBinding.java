package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of an audience row (item_audience_layout).
 */
public abstract class AbstractUserItemBinding extends ViewDataBinding {

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final ImageView ivSex;

    @NonNull
    public final View rootLayout;

    @NonNull
    public final TextView tvInvite;

    @NonNull
    public final TextView tvNickname;

    public AbstractUserItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivIcon, ImageView ivSex, View rootLayout, TextView tvInvite, TextView tvNickname) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivIcon = ivIcon;
        this.ivSex = ivSex;
        this.rootLayout = rootLayout;
        this.tvInvite = tvInvite;
        this.tvNickname = tvNickname;
    }
}
