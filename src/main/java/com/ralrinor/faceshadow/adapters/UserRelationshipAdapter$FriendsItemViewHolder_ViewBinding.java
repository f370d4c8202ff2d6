/*
 * Connects a FriendsItemViewHolder to the views of one inflated row and later releases them. The
 * constructor looks up each view by id inside the source view and stores it in the matching public
 * field of the holder. unbind clears those same fields, so the two methods must list the same set
 * of views.
 */
package com.ralrinor.faceshadow.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrinor.faceshadow.R;

public class UserRelationshipAdapter$FriendsItemViewHolder_ViewBinding implements Unbinder {

    /**
     * Holds the bound holder until unbind runs; null afterwards marks the bindings as cleared.
     */
    public UserRelationshipAdapter.FriendsItemViewHolder holder;

    /**
     * Each lookup is required: findRequiredViewAsType fails when the id is missing from source or
     * the view has a different type, and the quoted field name is used in that error message.
     */
    public UserRelationshipAdapter$FriendsItemViewHolder_ViewBinding(final UserRelationshipAdapter.FriendsItemViewHolder holder, View source) {
        this.holder = holder;

        holder.mLayoutContainer = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'mLayoutContainer'", RelativeLayout.class);
        holder.mIconUser = Utils.findRequiredViewAsType(source, R.id.icon_user, "field 'mIconUser'", ImageView.class);
        holder.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", TextView.class);
        holder.mTextAge = Utils.findRequiredViewAsType(source, R.id.text_age, "field 'mTextAge'", TextView.class);
        holder.mTextDescription = Utils.findRequiredViewAsType(source, R.id.text_description, "field 'mTextDescription'", TextView.class);
        holder.mTextFocus = Utils.findRequiredViewAsType(source, R.id.text_focus, "field 'mTextFocus'", TextView.class);
        holder.mTextSerachFocus = Utils.findRequiredViewAsType(source, R.id.text_search_focus, "field 'mTextSerachFocus'", TextView.class);
        holder.mTextViewTimeAndDistance = Utils.findRequiredViewAsType(source, R.id.text_view_time_and_distance, "field 'mTextViewTimeAndDistance'", TextView.class);
    }

    @Override
    public void unbind() {
        UserRelationshipAdapter.FriendsItemViewHolder target = holder;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing holder before the fields makes a second unbind call throw instead of silently
        // running again.
        holder = null;

        target.mLayoutContainer = null;
        target.mIconUser = null;
        target.mUserName = null;
        target.mTextAge = null;
        target.mTextDescription = null;
        target.mTextFocus = null;
        target.mTextSerachFocus = null;
        target.mTextViewTimeAndDistance = null;
    }
}
