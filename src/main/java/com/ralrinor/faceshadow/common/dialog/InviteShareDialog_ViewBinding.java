/*
 * Connects an InviteShareDialog to its inflated layout: the constructor looks up six share icons
 * and the cancel text, stores the icons in the dialog's fields, and routes every view's clicks to
 * the dialog's onViewClicked. ButterKnife.bind finds this class by its name and calls the
 * constructor, and the dialog keeps the returned Unbinder to call unbind later, which reverses
 * each step. Each view is also kept in a field here, so unbind can detach its listener without
 * searching the layout again.
 */
package com.ralrinor.faceshadow.common.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrinor.faceshadow.R;

public class InviteShareDialog_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; setting it to null marks the binding as released.
     */
    public InviteShareDialog target;
    public View friendsCircleView;
    public View weixinView;
    public View qqView;
    public View qzoneView;
    public View groupView;
    public View messageView;
    public View cancelView;

    public InviteShareDialog_ViewBinding(final InviteShareDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with this description if the id is missing from the layout, so a
        // layout that drops an icon fails at bind time rather than leaving a null field to fail
        // later.
        view = Utils.findRequiredView(source, R.id.image_share_friends_circle, "field 'mImageShareFriendsCircle' and method 'onViewClicked'");
        // castView checks that the view is an ImageView and throws with the field description if
        // it is not.
        target.mImageShareFriendsCircle = Utils.castView(view, R.id.image_share_friends_circle, "field 'mImageShareFriendsCircle'", ImageView.class);
        friendsCircleView = view;
        // DebouncingOnClickListener ignores a click that arrives before the previous one has been
        // handled, so a quick double tap cannot report the share choice twice or dismiss twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.image_share_weixin, "field 'mImageShareWeixin' and method 'onViewClicked'");
        target.mImageShareWeixin = Utils.castView(view, R.id.image_share_weixin, "field 'mImageShareWeixin'", ImageView.class);
        weixinView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.image_share_qq, "field 'mImageShareQq' and method 'onViewClicked'");
        target.mImageShareQq = Utils.castView(view, R.id.image_share_qq, "field 'mImageShareQq'", ImageView.class);
        qqView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.image_share_qzone, "field 'mImageShareQzone' and method 'onViewClicked'");
        target.mImageShareQzone = Utils.castView(view, R.id.image_share_qzone, "field 'mImageShareQzone'", ImageView.class);
        qzoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.image_share_group, "field 'mImageShareGroup' and method 'onViewClicked'");
        target.mImageShareGroup = Utils.castView(view, R.id.image_share_group, "field 'mImageShareGroup'", ImageView.class);
        groupView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.image_share_message, "field 'mImageShareMessage' and method 'onViewClicked'");
        target.mImageShareMessage = Utils.castView(view, R.id.image_share_message, "field 'mImageShareMessage'", ImageView.class);
        messageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The cancel text has no field on the dialog, so only the lookup and click routing are
        // done; cancelView exists only so that unbind can reach it.
        view = Utils.findRequiredView(source, R.id.text_cancel, "method 'onViewClicked'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        InviteShareDialog target = this.target;
        if (target == null) {
            // A second unbind on the same binding fails here rather than on the already-null view
            // fields below.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before any other step, so the check above catches every later call.
        this.target = null;

        // Nulling the dialog's fields stops it from holding views of a destroyed layout.
        target.mImageShareFriendsCircle = null;
        target.mImageShareWeixin = null;
        target.mImageShareQq = null;
        target.mImageShareQzone = null;
        target.mImageShareGroup = null;
        target.mImageShareMessage = null;

        // Removing the listeners breaks the link from each view back to the dialog that the
        // anonymous click handlers created.
        friendsCircleView.setOnClickListener(null);
        friendsCircleView = null;
        weixinView.setOnClickListener(null);
        weixinView = null;
        qqView.setOnClickListener(null);
        qqView = null;
        qzoneView.setOnClickListener(null);
        qzoneView = null;
        groupView.setOnClickListener(null);
        groupView = null;
        messageView.setOnClickListener(null);
        messageView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
