/*
 * Binds BigMapActivity to its layout for ButterKnife. The constructor stores the map, close icon
 * and cover views in the activity's fields and routes clicks on five views to onViewClicked.
 * unbind undoes all of this once.
 */
package com.ralrinor.faceshadow.home.near;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrinor.faceshadow.R;
import com.mapbox.mapboxsdk.maps.MapView;

public class BigMapActivity_ViewBinding implements Unbinder {
	/**
	 * Set to null by unbind, which is how a second unbind is detected.
	 */
	public BigMapActivity target;

	public View viewButtonToBig;
	public View viewButtonToSmall;
	public View viewButtonPromise;
	public View viewImageFork;
	public View viewImageLocationReset;

	/**
	 * Each findRequiredView call throws when its id is absent from source, naming the field or
	 * method in the message.
	 */
	public BigMapActivity_ViewBinding(final BigMapActivity target, View source) {
		this.target = target;

		View view;
		target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
		view = Utils.findRequiredView(source, R.id.image_fork, "field 'mForkView' and method 'onViewClicked'");
		target.mForkView = Utils.castView(view, R.id.image_fork, "field 'mForkView'", ImageView.class);
		viewImageFork = view;
		// DebouncingOnClickListener drops further clicks until the main thread has moved on, so a
		// double tap runs onViewClicked only once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		target.mLayoutBigMapCover = Utils.findRequiredViewAsType(source, R.id.layout_big_map_cover, "field 'mLayoutBigMapCover'", FrameLayout.class);
		view = Utils.findRequiredView(source, R.id.image_location_reset, "method 'onViewClicked'");
		viewImageLocationReset = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.button_to_big, "method 'onViewClicked'");
		viewButtonToBig = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.button_to_small, "method 'onViewClicked'");
		viewButtonToSmall = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.button_promise, "method 'onViewClicked'");
		viewButtonPromise = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
	}

	@Override
	public void unbind() {
		BigMapActivity target = this.target;
		// A second call throws instead of silently doing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mMapView = null;
		target.mForkView = null;
		target.mLayoutBigMapCover = null;

		// Listeners are detached and references dropped, so the views no longer reach the activity
		// through this binding.
		viewImageFork.setOnClickListener(null);
		viewImageFork = null;
		viewImageLocationReset.setOnClickListener(null);
		viewImageLocationReset = null;
		viewButtonToBig.setOnClickListener(null);
		viewButtonToBig = null;
		viewButtonToSmall.setOnClickListener(null);
		viewButtonToSmall = null;
		viewButtonPromise.setOnClickListener(null);
		viewButtonPromise = null;
	}
}
