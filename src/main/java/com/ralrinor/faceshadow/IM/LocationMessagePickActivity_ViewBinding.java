/*
 * Connects LocationMessagePickActivity's view fields to the views in source, and routes clicks on
 * four views to its onViewClicked, under ButterKnife's Unbinder contract. The constructor looks up
 * each view through Utils, which throws if a required view is missing or has the wrong type. It
 * keeps the four clickable views in fields. unbind later nulls the activity's view fields and
 * detaches those listeners, and a second unbind throws.
 */
package com.ralrinor.faceshadow.IM;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.home.MyMapView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LocationMessagePickActivity_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, and a null target marks the bindings as cleared.
     */
    public LocationMessagePickActivity target;

    /**
     * The clickable views are held here so unbind can remove their listeners after it clears the
     * activity's fields.
     */
    public View viewLayoutSearch;
    public View viewTextSend;
    public View viewTextCancel;
    public View viewImageLocationReset;

    public LocationMessagePickActivity_ViewBinding(final LocationMessagePickActivity target, View source) {
        this.target = target;

        View view;
        target.mTitleLl = Utils.findRequiredViewAsType(source, R.id.title_ll, "field 'mTitleLl'", LinearLayout.class);
        target.mEditTextInput = Utils.findRequiredViewAsType(source, R.id.edit_text_input, "field 'mEditTextInput'", TextView.class);
        // layout_search is first found as a plain View because it is both a field and a click
        // source. The same view is cast into mLayoutSearch and also given a listener.
        view = Utils.findRequiredView(source, R.id.layout_search, "field 'mLayoutSearch' and method 'onViewClicked'");
        target.mLayoutSearch = Utils.castView(view, R.id.layout_search, "field 'mLayoutSearch'", LinearLayout.class);
        viewLayoutSearch = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a fast double tap does not run
        // onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mTextInputCancel = Utils.findRequiredViewAsType(source, R.id.text_input_cancel, "field 'mTextInputCancel'", TextView.class);
        target.mImageIcon = Utils.findRequiredViewAsType(source, R.id.image_icon, "field 'mImageIcon'", ImageView.class);
        target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mMapView'", MyMapView.class);
        target.mLayoutMapContainer = Utils.findRequiredViewAsType(source, R.id.layout_map_container, "field 'mLayoutMapContainer'", RelativeLayout.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mLayoutMark = Utils.findRequiredViewAsType(source, R.id.layout_mark, "field 'mLayoutMark'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.text_send, "field 'mTextSend' and method 'onViewClicked'");
        target.mTextSend = Utils.castView(view, R.id.text_send, "field 'mTextSend'", TextView.class);
        viewTextSend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // text_cancel and image_location_reset have no fields in the activity, so they are found
        // only to attach listeners.
        view = Utils.findRequiredView(source, R.id.text_cancel, "method 'onViewClicked'");
        viewTextCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.image_location_reset, "method 'onViewClicked'");
        viewImageLocationReset = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        LocationMessagePickActivity target = this.target;
        // A second unbind finds target null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mTitleLl = null;
        target.mEditTextInput = null;
        target.mLayoutSearch = null;
        target.mTextInputCancel = null;
        target.mImageIcon = null;
        target.mMapView = null;
        target.mLayoutMapContainer = null;
        target.mRefreshLayout = null;
        target.mRecyclerView = null;
        target.mLayoutMark = null;
        target.mTextSend = null;

        // Each listener holds the activity, so removing it means the views no longer reach the
        // activity through this binding.
        viewLayoutSearch.setOnClickListener(null);
        viewLayoutSearch = null;
        viewTextSend.setOnClickListener(null);
        viewTextSend = null;
        viewTextCancel.setOnClickListener(null);
        viewTextCancel = null;
        viewImageLocationReset.setOnClickListener(null);
        viewImageLocationReset = null;
    }
}
