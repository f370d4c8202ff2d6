package com.ralrinor.faceshadow.home.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.common.mvpbase.BaseActivity;
import com.ralrinor.faceshadow.home.MyMapView;

import app.util.StatusBarUtils;
import app.util.ToastUtils;

public class LocationMessagePreviewActivity extends BaseActivity {

  @BindView(R.id.text_title)
  public TextView mTextTitle;
  @BindView(R.id.map_view)
  public MyMapView mMapView;
  @BindView(R.id.icon_location_reset)
  public ImageView mLocactionReset;

  /**
   * The extra keys here must match the ones read in onCreate.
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
    latitude = intent.getDoubleExtra("lat", 0);
    longitude = intent.getDoubleExtra("lon", 0);
    // A latitude or longitude of exactly 0 is treated as missing data. finish() does not return
    // early, so the lines below still run.
    if (TextUtils.isEmpty(imageUrl) || latitude == 0 || longitude == 0) {
      ToastUtils.show("页面数据出错");
      finish();
    }
    mTextTitle.setText("位置");
    // The map view needs the saved state here and every lifecycle call forwarded below; otherwise
    // it does not create, pause, resume, save or release correctly.
    mMapView.onCreate(savedInstanceState);
    initData();
  }

  public final void initData() {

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
