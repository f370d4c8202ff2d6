/*
 * Binds the four views of InviteFriendsAdapter.NormaViewHolder from an item view by id.
 * findRequiredViewAsType fails if a view is missing or has the wrong type, using the field name in
 * the error. unbind clears those fields and the target again.
 */
package com.ralrinor.faceshadow.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrinor.faceshadow.R;

public class InviteFriendsAdapter$NormaViewHolder_ViewBinding implements Unbinder {
    public InviteFriendsAdapter.NormaViewHolder target;

    public InviteFriendsAdapter$NormaViewHolder_ViewBinding(InviteFriendsAdapter.NormaViewHolder target, View source) {
        this.target = target;

        target.mIconUser = Utils.findRequiredViewAsType(source, R.id.icon_user, "field 'mIconUser'", ImageView.class);
        target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", TextView.class);
        target.mTextDescription = Utils.findRequiredViewAsType(source, R.id.text_description, "field 'mTextDescription'", TextView.class);
        target.mTextRemind = Utils.findRequiredViewAsType(source, R.id.text_remind, "field 'mTextRemind'", TextView.class);
    }

    @Override
    public void unbind() {
        InviteFriendsAdapter.NormaViewHolder target = this.target;
        // A second unbind call fails, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields is what makes any later unbind call fail on the check
        // above.
        this.target = null;

        target.mIconUser = null;
        target.mUserName = null;
        target.mTextDescription = null;
        target.mTextRemind = null;
    }
}
