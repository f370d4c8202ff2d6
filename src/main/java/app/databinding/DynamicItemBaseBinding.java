/*
 * Holds typed references to the eighteen views of a feed item layout, plus the binding of one
 * included layout, so callers reach each view through a public final field instead of looking it
 * up by id. A subclass resolves the views from the inflated tree and passes them all to the
 * constructor, and the fields never change after that. The constructor also attaches the included
 * binding to this one. For that reason the included binding's field must be assigned before the
 * constructor's last call.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.ralrinor.faceshadow.common.customview.ExTextView;
import com.ralrinor.faceshadow.customer.banner.view.DiscussionAvatarView;

public abstract class DynamicItemBaseBinding extends ViewDataBinding {
    public final ImageView btnCommon;
    public final ImageView btnShare;
    public final ImageView btnZan;
    public final DiscussionAvatarView imageHeads;
    public final ImageView imageViewMovie;
    public final LinearLayout layoutLike;
    public final FrameLayout layoutMovieBox;
    public final RelativeLayout layoutScreenRoom;
    public final LinearLayout layoutShare;
    public final TextView openScreenRoom;
    public final TextView textViewSeeNum;
    /**
     * A child binding rather than a View: its own views are reached through it, and the
     * constructor links it to this binding.
     */
    public final UserDynamicBaseBinding userIconInfo;
    public final ExpandableTextView tvContent;
    public final TextView tvNumCommon;
    public final TextView tvNumShare;
    public final TextView tvNumZan;
    public final ExTextView tvTitle;
    public final View coverForContent;
    public final LinearLayout rootLayout;
    /**
     * Parameter order differs from field order, and several parameters share a type: four
     * ImageViews, five TextViews and three LinearLayouts. A subclass that swaps two of them still
     * compiles but binds the wrong view, so arguments must follow this parameter list exactly.
     */
    public DynamicItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView btnCommon
        , ImageView btnShare
        , ImageView btnZan
        , View coverForContent
        , DiscussionAvatarView imageHeads
        , ImageView imageViewMovie
        , LinearLayout rootLayout
        , LinearLayout layoutLike
        , FrameLayout layoutMovieBox
        , RelativeLayout layoutScreenRoom
        , LinearLayout layoutShare
        , TextView openScreenRoom
        , TextView textViewSeeNum
        , UserDynamicBaseBinding userIconInfo
        , ExpandableTextView tvContent
        , TextView tvNumCommon
        , TextView tvNumShare
        , TextView tvNumZan
        , ExTextView tvTitle
        ) {
        // _localFieldCount is handed to ViewDataBinding, which sizes its table of observed-field
        // listeners from it.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCommon = btnCommon;
        this.btnShare = btnShare;
        this.btnZan = btnZan;
        this.coverForContent = coverForContent;
        this.imageHeads = imageHeads;
        this.imageViewMovie = imageViewMovie;
        this.rootLayout = rootLayout;
        this.layoutLike = layoutLike;
        this.layoutMovieBox = layoutMovieBox;
        this.layoutScreenRoom = layoutScreenRoom;
        this.layoutShare = layoutShare;
        this.openScreenRoom = openScreenRoom;
        this.textViewSeeNum = textViewSeeNum;
        this.userIconInfo = userIconInfo;
        this.tvContent = tvContent;
        this.tvNumCommon = tvNumCommon;
        this.tvNumShare = tvNumShare;
        this.tvNumZan = tvNumZan;
        this.tvTitle = tvTitle;
        // attaches the included layout's binding to this one
        setContainedBinding(this.userIconInfo);
    }
}
