/*
 * Holds typed references to the views of a screening-hall item layout, plus the binding of one
 * included text layout, in public final fields. A subclass resolves each view and passes it to the
 * constructor. The constructor then attaches the included binding to this one, so that binding's
 * field has to be assigned before that call.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ScreenHallItemBaseBinding extends ViewDataBinding {
    public final ImageView btnShare;
    public final ImageView btnZan;
    public final ImageView cover;
    public final ImageView iconUser;
    public final ImageView imageMore;
    public final LinearLayout layoutLike;
    public final RelativeLayout layoutScreenRoom;
    public final LinearLayout layoutShare;
    public final TextView openScreenRoom;
    public final RelativeLayout layoutTop;
    public final TextView shareCount;
    public final TextView hallVideoTitle;
    public final TextView textPlace;
    public final TextView textTime;
    /**
     * A child binding for the included text layout rather than a view. Its own views are reached
     * through it.
     */
    public final ExpandableBaseBinding userInfo;
    public final TextView userName;
    public final TextView zanCount;
    /**
     * The field and parameter orders differ. Six parameters are TextViews and five are ImageViews,
     * so a swapped argument compiles but binds the wrong view. Callers must follow this parameter
     * list.
     */
    public ScreenHallItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView btnShare
        , ImageView btnZan
        , ImageView cover
        , ImageView iconUser
        , ImageView imageMore
        , LinearLayout layoutLike
        , RelativeLayout layoutScreenRoom
        , LinearLayout layoutShare
        , TextView openScreenRoom
        , RelativeLayout layoutTop
        , ExpandableBaseBinding userInfo
        , TextView textPlace
        , TextView textTime
        , TextView hallVideoTitle
        , TextView shareCount
        , TextView zanCount
        , TextView userName
        ) {
        // _localFieldCount goes to ViewDataBinding, which sizes its observed-field listener table
        // from it.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnShare = btnShare;
        this.btnZan = btnZan;
        this.cover = cover;
        this.iconUser = iconUser;
        this.imageMore = imageMore;
        this.layoutLike = layoutLike;
        this.layoutScreenRoom = layoutScreenRoom;
        this.layoutShare = layoutShare;
        this.openScreenRoom = openScreenRoom;
        this.layoutTop = layoutTop;
        this.userInfo = userInfo;
        this.textPlace = textPlace;
        this.textTime = textTime;
        this.hallVideoTitle = hallVideoTitle;
        this.shareCount = shareCount;
        this.zanCount = zanCount;
        this.userName = userName;
        // attaches the included layout's binding to this one
        setContainedBinding(this.userInfo);
    }
}
