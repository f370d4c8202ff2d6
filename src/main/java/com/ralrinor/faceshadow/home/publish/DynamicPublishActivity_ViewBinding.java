/*
 * Connects DynamicPublishActivity's view fields to views found under a root view, and routes
 * clicks on the publish, cancel, location and privacy views to onViewClicked. It keeps each
 * clicked view so unbind can later remove its listener and null the activity's fields. unbind
 * works once; a second call throws IllegalStateException.
 */
package com.ralrinor.faceshadow.home.publish;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrinor.faceshadow.R;

public class DynamicPublishActivity_ViewBinding implements Unbinder {
    public DynamicPublishActivity target;

    public View viewTextPublish;

    public View viewLayoutLocation;

    public View viewLayoutPermission;

    public View viewTextCancel;

    public DynamicPublishActivity_ViewBinding(final DynamicPublishActivity target, View source) {
        this.target = target;

        View view;
        // ButterKnife's findRequiredView throws if the id is missing, and the description string
        // names the field or method in that error.
        target.mFillStatusBarView = Utils.findRequiredView(source, R.id.fill_status_bar_view, "field 'mFillStatusBarView'");
        target.mEditTextContent = Utils.findRequiredViewAsType(source, R.id.edit_text_content, "field 'mEditTextContent'", EditText.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mTextLocation = Utils.findRequiredViewAsType(source, R.id.text_location, "field 'mTextLocation'", TextView.class);
        target.mTextPermission = Utils.findRequiredViewAsType(source, R.id.text_permission, "field 'mTextPermission'", TextView.class);
        target.mLocationTag = Utils.findRequiredViewAsType(source, R.id.text_location_tag, "field 'mLocationTag'", TextView.class);
        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
        // The publish view is both a field and a click target, so it is looked up once, cast to
        // TextView and kept for unbinding.
        view = Utils.findRequiredView(source, R.id.text_publish, "field 'mTextPublish' and method 'onViewClicked'");
        target.mTextPublish = Utils.castView(view, R.id.text_publish, "field 'mTextPublish'", TextView.class);
        viewTextPublish = view;
        // ButterKnife's debouncing listener ignores a second click that arrives before the first
        // click has finished being dispatched.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", NestedScrollView.class);
        view = Utils.findRequiredView(source, R.id.text_cancel, "method 'onViewClicked'");
        viewTextCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_location, "method 'onViewClicked'");
        viewLayoutLocation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_permission, "method 'onViewClicked'");
        viewLayoutPermission = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        DynamicPublishActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first makes any later unbind call hit the guard above.
        this.target = null;

        target.mFillStatusBarView = null;
        target.mEditTextContent = null;
        target.mRecyclerView = null;
        target.mTextLocation = null;
        target.mTextPermission = null;
        target.mLocationTag = null;
        target.mTextTitle = null;
        target.mTextPublish = null;
        target.mScrollView = null;

        // The listeners are removed so these views no longer point back to the activity.
        viewTextPublish.setOnClickListener(null);
        viewTextPublish = null;
        viewTextCancel.setOnClickListener(null);
        viewTextCancel = null;
        viewLayoutLocation.setOnClickListener(null);
        viewLayoutLocation = null;
        viewLayoutPermission.setOnClickListener(null);
        viewLayoutPermission = null;
    }
}
