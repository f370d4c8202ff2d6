/*
 * Declares nine final view fields: two ImageViews, a LinearLayout and six TextViews. A subclass
 * casts them from a mapped view array and passes them through the constructor. The constructor's
 * parameters are in alphabetical order of field name, which differs from the declaration order.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class VideoItemBaseBinding extends ViewDataBinding {

    public final TextView etCollection;

    public final TextView etSubTitle;

    public final ImageView img;

    public final TextView index;

    public final LinearLayout clDes;

    public final ImageView ivOption;

    public final TextView tvStatus;

    public final TextView tvTime;

    public final TextView tvVideoDuration;

    /**
     * Stores each argument unchanged; nothing is checked for null.
     */
    public VideoItemBaseBinding(Object bindingComponent, View view, int localFieldCount, LinearLayout clDes, TextView etCollection, TextView etSubTitle, ImageView img, TextView index, ImageView ivOption, TextView tvStatus, TextView tvTime, TextView tvVideoDuration) {
        super(bindingComponent, view, localFieldCount);
        this.clDes = clDes;
        this.etCollection = etCollection;
        this.etSubTitle = etSubTitle;
        this.img = img;
        this.index = index;
        this.ivOption = ivOption;
        this.tvStatus = tvStatus;
        this.tvTime = tvTime;
        this.tvVideoDuration = tvVideoDuration;
    }
}
