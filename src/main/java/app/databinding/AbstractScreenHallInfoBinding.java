package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralrinor.faceshadow.bean.ScreenHallBasicInfo;

/**
 * Views of the screen hall header (item_layout_screenhall_common) and its variable info.
 */
public abstract class AbstractScreenHallInfoBinding extends ViewDataBinding {

    @NonNull
    public final View container;

    @NonNull
    public final TextView followButton;

    @Nullable
    protected ScreenHallBasicInfo info;

    public AbstractScreenHallInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, View container, TextView followButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.followButton = followButton;
    }

    public abstract void setInfo(@Nullable ScreenHallBasicInfo info);

    @Nullable
    public ScreenHallBasicInfo getInfo() {
        return info;
    }
}
