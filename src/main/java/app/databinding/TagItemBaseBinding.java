/*
 * Abstract holder for a tag item's root, icon and label views, plus mItem, the item they show.
 * TagItemBinding implements setTagData by storing the item in mItem and scheduling a rebind. That
 * rebind copies the item's icon resource and text into the views.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.config.AppConfig.ShareItem;

public abstract class TagItemBaseBinding extends ViewDataBinding {
    public final ConstraintLayout rootLayout;
    public final ImageView iconView;
    public final TextView labelView;
    public ShareItem mItem;

    public TagItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout rootLayout
        , ImageView iconView
        , TextView labelView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.iconView = iconView;
        this.labelView = labelView;
    }

    public abstract void setTagData(ShareItem item);
}
