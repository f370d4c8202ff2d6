/*
 * Wires the views of a ChatHallFragment layout into the fragment's fields through ButterKnife's
 * Utils lookups, and puts a debounced click handler on the unread-count view that forwards to the
 * fragment's onViewClicked. The constructor fills every field from the source view. unbind must
 * come after it, and only once, to null those fields and detach the listener.
 */
package com.ralrinor.faceshadow.home.near;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.customer.banner.view.BlurView;

public class ChatHallFragment_ViewBinding implements Unbinder {
    public ChatHallFragment target;

    public View unreadView;

    public ChatHallFragment_ViewBinding(final ChatHallFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mFillView = Utils.findRequiredView(source, R.id.fillView, "field 'mFillView'");
        View view;
        // This view is both the mTextUnreadCount field and the click source, so it is also kept in
        // unreadView. unbind clears the target's fields first and still needs this reference to
        // remove the listener.
        view = Utils.findRequiredView(source, R.id.text_unread, "field 'mTextUnreadCount' and method 'onViewClicked'");
        target.mTextUnreadCount = Utils.castView(view, R.id.text_unread, "field 'mTextUnreadCount'", TextView.class);
        unreadView = view;
        // DebouncingOnClickListener swallows taps that follow too quickly after one already
        // handled, then calls doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", FrameLayout.class);
        target.mBgImageView = Utils.findRequiredViewAsType(source, R.id.imageView_bg, "field 'mBgImageView'", ImageView.class);
        target.vBlur = Utils.findRequiredViewAsType(source, R.id.v_blur, "field 'vBlur'", BlurView.class);
        target.fyInput = Utils.findRequiredViewAsType(source, R.id.fy_input, "field 'fyInput'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        ChatHallFragment target = this.target;
        // A second call finds target already null and throws, so each binding can be unbound once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mFillView = null;
        target.mTextUnreadCount = null;
        target.mRootView = null;
        target.mBgImageView = null;
        target.vBlur = null;
        target.fyInput = null;

        // Detaching the listener drops the anonymous class's reference to the fragment captured in
        // the constructor.
        unreadView.setOnClickListener(null);
        unreadView = null;
    }
}
