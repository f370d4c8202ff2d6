/*
 * Shows one shared location on a map, with the sender's avatar as its marker. start packs the
 * avatar url, latitude and longitude into the Intent. onCreate reads them back, shows an error
 * toast and finishes when the url is empty or either coordinate is exactly 0, then starts the map
 * and calls initData. Each lifecycle callback forwards to the map view, which the Mapbox MapView
 * needs in order to render and to release its resources.
 */
package com.ralrinor.faceshadow.home.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.common.mvpbase.BaseActivity;
import com.ralrinor.faceshadow.home.MyMapView;

import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.plugins.markerview.MarkerView;
import com.mapbox.mapboxsdk.plugins.markerview.MarkerViewManager;

import app.location.CoordinateTransform;
import app.share.AvatarUtils;
import app.share.CdnUrls;
import app.util.DensityUtils;
import app.util.StatusBarUtils;
import shadow.transform.ImageLoader;
import app.util.ToastUtils;

public class LocationMessagePreviewActivity extends BaseActivity {

  @BindView(R.id.text_title)
  public TextView mTextTitle;
  @BindView(R.id.map_view)
  public MyMapView mMapView;
  @BindView(R.id.icon_location_reset)
  public ImageView mLocactionReset;

  /**
   * The extra keys used here must match the ones onCreate reads back.
   */
  public static void start(Activity context, String imageUrl, double lat, double lon) {
    Intent intent = new Intent(context, LocationMessagePreviewActivity.class);
    intent.putExtra("iconUrl", imageUrl);
    intent.putExtra("lat", lat);
    intent.putExtra("lon", lon);
    context.startActivity(intent);
  }

  public String imageUrl;
  public double latitude;
  public double longitude;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_location_message_preview);
    ButterKnife.bind(this);
    StatusBarUtils.setLightStatusBar(this, true);

    Intent intent = getIntent();
    imageUrl = intent.getStringExtra("iconUrl");
    // Both coordinates default to 0, so a missing extra is caught by the zero check below.
    latitude = intent.getDoubleExtra("lat", 0);
    longitude = intent.getDoubleExtra("lon", 0);
    if (TextUtils.isEmpty(imageUrl) || latitude == 0 || longitude == 0) {
      ToastUtils.show("页面数据出错");
      finish();
    }
    mTextTitle.setText("位置");
    // The map view gets its onCreate, with the saved state, before initData asks for the map.
    mMapView.onCreate(savedInstanceState);
    initData();
  }

  /**
   * The map opens on the point (kept coordinates; the map's are their inverse) with the sender's
   * avatar standing on it, as FragmentFind marks people.
   */
  public final void initData() {
    // The transformed pair is used below as point[0] for latitude and point[1] for longitude.
    final double[] point = CoordinateTransform.transformInverse(latitude, longitude);
    final View marker = LayoutInflater.from(this).inflate(R.layout.layout_user_in_map, null, false);
    // The avatar is loaded into the marker view before the map is ready. The default avatar
    // resource serves as the placeholder.
    ImageLoader.instance.loadRoundedImage(this, CdnUrls.toSyncCacheUrl(imageUrl), (ImageView) marker.findViewById(R.id.iv_head),
        DensityUtils.dpToPx(20.0F), AvatarUtils.instance.getDefaultAvatarRes());
    // The camera move (zoom 16) and the marker are applied only once the map is ready.
    mMapView.getMapAsync(map -> {
      map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(point[0], point[1]), 16));
      // The marker was inflated with no parent and so has no layout params. They are set to wrap
      // content before MarkerView places it.
      marker.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      new MarkerViewManager(mMapView, map).addMarker(new MarkerView(new LatLng(point[0], point[1]), marker));
    });
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    mMapView.onDestroy();
  }

  @Override
  public void onPause() {
    super.onPause();
    mMapView.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
    mMapView.onResume();
  }

  @Override
  public void onStart() {
    super.onStart();
    mMapView.onStart();
  }

  @Override
  public void onStop() {
    super.onStop();
    mMapView.onStop();
  }

  @Override
  public void onLowMemory() {
    super.onLowMemory();
    mMapView.onLowMemory();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    mMapView.onSaveInstanceState(outState);
  }

  @OnClick({R.id.image_back, R.id.icon_location_reset})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.image_back:
        finish();
        break;
      case R.id.icon_location_reset:

        break;
      default:
        break;
    }
  }
}
