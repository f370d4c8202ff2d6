package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.yalantis.ucrop.view.UCropView;

/**
 * Views of the picture crop screen (activity_edit_pic_crop).
 */
public abstract class CropLayoutBinding extends ViewDataBinding {

    @NonNull
    public final View back;

    @NonNull
    public final ConstraintLayout clTitle;

    @NonNull
    public final FrameLayout stateAspectRatio;

    @NonNull
    public final TextView title;

    @NonNull
    public final View tvFinish;

    @NonNull
    public final UCropView ucrop;

    public CropLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, View back, ConstraintLayout clTitle, FrameLayout stateAspectRatio, TextView title, View tvFinish, UCropView ucrop) {
        super(_bindingComponent, _root, _localFieldCount);
        this.back = back;
        this.clTitle = clTitle;
        this.stateAspectRatio = stateAspectRatio;
        this.title = title;
        this.tvFinish = tvFinish;
        this.ucrop = ucrop;
    }
}
