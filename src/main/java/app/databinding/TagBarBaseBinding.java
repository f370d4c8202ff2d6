/*
 * Declares the views of a tag bar and a tagData slot for subclasses. setTagData is left for those
 * subclasses to implement, and there they decide how to store the item and rebind.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.config.AppConfig.ShareItem;

/**
 * Base for a tag bar with an icon and a label; tagData holds the item they show.
 */
public abstract class TagBarBaseBinding extends ViewDataBinding {
    public final ConstraintLayout rootLayout;
    public final ImageView iconView;
    public final TextView labelView;
    /**
     * Mutable, unlike the view fields, so a new item can replace the old one after construction.
     */
    public ShareItem tagData;

    public TagBarBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout rootLayout
        , ImageView iconView
        , TextView labelView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.iconView = iconView;
        this.labelView = labelView;
    }

    public abstract void setTagData(ShareItem data);
}
