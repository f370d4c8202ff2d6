/*
 * Holds the views of an item detail layout as public final fields that subclasses supply through
 * the constructor, so callers reach them without view lookups. The base ViewDataBinding receives
 * the binding component, root and local field count unchanged.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ItemDetailBaseBinding extends ViewDataBinding {
    public final LinearLayout actionLayout;
    public final ImageView avatarView;
    public final ImageView commentButton;
    public final TextView countText;
    public final LinearLayout footerLayout;
    public final ImageView likeButton;
    public final TextView timeText;
    public final ImageView shareButton;
    public final ImageView moreButton;
    public final TextView nameText;
    /**
     * Parameters are positional and many share a type, so a subclass passing two ImageViews in the
     * wrong order compiles but swaps, for example, likeButton and shareButton.
     */
    public ItemDetailBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView nameText
        , ImageView avatarView
        , ImageView shareButton
        , ImageView likeButton
        , ImageView commentButton
        , LinearLayout actionLayout
        , ImageView moreButton
        , TextView timeText
        , LinearLayout footerLayout
        , TextView countText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nameText = nameText;
        this.avatarView = avatarView;
        this.shareButton = shareButton;
        this.likeButton = likeButton;
        this.commentButton = commentButton;
        this.actionLayout = actionLayout;
        this.moreButton = moreButton;
        this.timeText = timeText;
        this.footerLayout = footerLayout;
        this.countText = countText;
    }
}
