/*
 * Binds LocationMessagePreviewActivity's title, map view and reset icon. Clicks on the reset icon
 * and the back button go to onViewClicked through debouncing listeners. Both clickable views are
 * kept so that unbind can remove their listeners. unbind clears the fields and may run only once.
 */
package com.ralrinor.faceshadow.home.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.home.MyMapView;

public class LocationMessagePreviewActivity_ViewBinding implements Unbinder {
  public LocationMessagePreviewActivity target;

  public View viewLocationReset;

  public View viewBack;

  public LocationMessagePreviewActivity_ViewBinding(final LocationMessagePreviewActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mMapView'", MyMapView.class);
    // The reset icon is both a field and a click source, so it is looked up once and then cast to
    // ImageView.
    view = Utils.findRequiredView(source, R.id.icon_location_reset, "field 'mLocactionReset' and method 'onViewClicked'");
    target.mLocactionReset = Utils.castView(view, R.id.icon_location_reset, "field 'mLocactionReset'", ImageView.class);
    viewLocationReset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LocationMessagePreviewActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTitle = null;
    target.mMapView = null;
    target.mLocactionReset = null;

    viewLocationReset.setOnClickListener(null);
    viewLocationReset = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
