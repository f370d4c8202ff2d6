/*
 * Connects the inflated layout to InviteNewFriendsActivity. The constructor looks up each required
 * view by id, stores it in the activity's matching field, and routes clicks on ten views to
 * onViewClicked. Views that take clicks are also kept in this class's own fields so unbind can
 * remove their listeners. Five of them exist only here, since the activity has no field for them.
 * unbind reverses all of this once, clearing the activity's fields and each listener.
 */
package com.ralrinor.faceshadow.activities.mine.userTaskCenter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrinor.faceshadow.R;

public class InviteNewFriendsActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind. It is null afterwards, which is how a second unbind
     * is detected.
     */
    public InviteNewFriendsActivity target;

    /**
     * Clickable views are kept here so their listeners can be cleared in unbind.
     */
    public View viewButtonGetMoney;
    public View viewTextViewInviteCode;
    public View viewImageBack;
    public View viewTextRule;
    public View viewButtonLook;
    public View viewImageFriendsCircleInvite;
    public View viewImageWeixinInvite;
    public View viewImageErCodeInvite;
    public View viewImageQqInvite;
    public View viewImageInviteMore;

    /**
     * findRequiredView throws if an id is missing from the layout and uses the description string
     * in its message. castView checks the found view against the field's type, so a layout or type
     * mismatch fails here rather than on first use.
     */
    public InviteNewFriendsActivity_ViewBinding(InviteNewFriendsActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.button_get_money, "field 'mButtonGetMoney' and method 'onViewClicked'");
        target.mButtonGetMoney = Utils.castView(view, R.id.button_get_money, "field 'mButtonGetMoney'", TextView.class);
        viewButtonGetMoney = view;
        // DebouncingOnClickListener drops clicks that arrive right after an accepted one, so a
        // fast double tap does not run onViewClicked twice. The clicked view is passed on so its
        // id selects the case there.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.text_view_invite_code, "field 'mTextViewInviteCode' and method 'onViewClicked'");
        target.mTextViewInviteCode = Utils.castView(view, R.id.text_view_invite_code, "field 'mTextViewInviteCode'", TextView.class);
        viewTextViewInviteCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Non-clickable views are looked up and cast in one step and are not kept here, because
        // they have no listener to clear.
        target.mLayoutPic = Utils.findRequiredViewAsType(source, R.id.layout_pic, "field 'mLayoutPic'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.image_back, "field 'mImageBack' and method 'onViewClicked'");
        target.mImageBack = Utils.castView(view, R.id.image_back, "field 'mImageBack'", ImageView.class);
        viewImageBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.text_rule, "field 'mTextRule' and method 'onViewClicked'");
        target.mTextRule = Utils.castView(view, R.id.text_rule, "field 'mTextRule'", TextView.class);
        viewTextRule = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mImage1 = Utils.findRequiredViewAsType(source, R.id.image_1, "field 'mImage1'", ImageView.class);
        target.mImage2 = Utils.findRequiredViewAsType(source, R.id.image_2, "field 'mImage2'", ImageView.class);
        target.mImage3 = Utils.findRequiredViewAsType(source, R.id.image_3, "field 'mImage3'", ImageView.class);
        target.mTextFriendCount = Utils.findRequiredViewAsType(source, R.id.text_friend_count, "field 'mTextFriendCount'", TextView.class);
        target.mTextIncomingMoney = Utils.findRequiredViewAsType(source, R.id.text_incoming_money, "field 'mTextIncomingMoney'", TextView.class);
        target.mLayoutHaveFriends = Utils.findRequiredViewAsType(source, R.id.layout_have_friends, "field 'mLayoutHaveFriends'", LinearLayout.class);
        target.mTextNoFriend = Utils.findRequiredViewAsType(source, R.id.text_no_friend, "field 'mTextNoFriend'", TextView.class);
        view = Utils.findRequiredView(source, R.id.button_look, "field 'mButtonLook' and method 'onViewClicked'");
        target.mButtonLook = Utils.castView(view, R.id.button_look, "field 'mButtonLook'", TextView.class);
        viewButtonLook = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // This icon and the four after it have no activity field. They are bound only for the
        // click handler, and the View is kept so the listener can be removed later.
        view = Utils.findRequiredView(source, R.id.image_friends_circle_invite, "method 'onViewClicked'");
        viewImageFriendsCircleInvite = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.image_weixin_invite, "method 'onViewClicked'");
        viewImageWeixinInvite = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.image_er_code_invite, "method 'onViewClicked'");
        viewImageErCodeInvite = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.image_qq_invite, "method 'onViewClicked'");
        viewImageQqInvite = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.image_invite_more, "method 'onViewClicked'");
        viewImageInviteMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        InviteNewFriendsActivity target = this.target;
        // A second unbind fails immediately, because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared first, so the local copy is used for the field resets below.
        this.target = null;

        // Nulling the activity's view fields drops its references to the view tree. Any later use
        // of these fields in the activity would hit null.
        target.mButtonGetMoney = null;
        target.mTextViewInviteCode = null;
        target.mLayoutPic = null;
        target.mImageBack = null;
        target.mTextRule = null;
        target.mImage1 = null;
        target.mImage2 = null;
        target.mImage3 = null;
        target.mTextFriendCount = null;
        target.mTextIncomingMoney = null;
        target.mLayoutHaveFriends = null;
        target.mTextNoFriend = null;
        target.mButtonLook = null;

        // Each listener is removed before its view reference is dropped, so the views no longer
        // hold anonymous listeners that reach the activity.
        viewButtonGetMoney.setOnClickListener(null);
        viewButtonGetMoney = null;
        viewTextViewInviteCode.setOnClickListener(null);
        viewTextViewInviteCode = null;
        viewImageBack.setOnClickListener(null);
        viewImageBack = null;
        viewTextRule.setOnClickListener(null);
        viewTextRule = null;
        viewButtonLook.setOnClickListener(null);
        viewButtonLook = null;
        viewImageFriendsCircleInvite.setOnClickListener(null);
        viewImageFriendsCircleInvite = null;
        viewImageWeixinInvite.setOnClickListener(null);
        viewImageWeixinInvite = null;
        viewImageErCodeInvite.setOnClickListener(null);
        viewImageErCodeInvite = null;
        viewImageQqInvite.setOnClickListener(null);
        viewImageQqInvite = null;
        viewImageInviteMore.setOnClickListener(null);
        viewImageInviteMore = null;
    }
}
