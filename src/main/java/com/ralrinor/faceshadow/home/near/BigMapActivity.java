/*
 * Shows a full-screen map of nearby users. The caller passes a centre, a zoom and a user list as
 * intent extras, and gets the camera position, zoom and list back through setResult.
 * addPeopleMarkers clears the map and adds one marker per user, titled with the user id, so a
 * marker tap can open that user's home page. Listeners installed in initMapStyle keep zoom,
 * oldZoom and resultLat/resultLon in step with the camera. A pan that ends more than 1000 metres
 * from currentLat/currentLon makes fetchNearbyPeople reload the users around the new centre. Map
 * work goes through getMapAsync, so it can be requested before the map is ready.
 */
package com.ralrinor.faceshadow.home.near;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.activities.UserHomePageActivity;
import com.ralrinor.faceshadow.common.mvpbase.BaseActivity;
import com.ralrinor.faceshadow.location.CurrentLocation;
import com.ralrinor.faceshadow.networklib.network.HttpResult;
import com.ralrinor.faceshadow.networklib.network.Network;
import com.ralrinor.faceshadow.networklib.network.ResultObserver;
import com.mapbox.android.gestures.MoveGestureDetector;
import com.mapbox.android.gestures.StandardScaleGestureDetector;
import com.mapbox.mapboxsdk.annotations.Icon;
import com.mapbox.mapboxsdk.annotations.IconFactory;
import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.annotations.MarkerOptions;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdate;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;
import com.mapbox.mapboxsdk.maps.UiSettings;
import com.mapbox.mapboxsdk.plugins.localization.LocalizationPlugin;

import com.cjt2325.cameralibrary.util.LogUtil;
import app.location.CoordinateTransform;
import app.location.LocationHelper;
import app.share.CdnUrls;
import app.ui.dialog2.NonCancelableLoadingDialog;
import app.user.UserSession;
import app.util.ImageUtils;
import app.util.SpUtils;
import app.util.StatusBarUtils;
import app.util.ToastUtils;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import app.chat.ui.model.NearbyUser;

public class BigMapActivity extends BaseActivity {
    /**
     * ButterKnife.bind in onCreate fills these bound fields through BigMapActivity_ViewBinding,
     * and its unbind sets them back to null.
     */
    @BindView(R.id.map)
    public MapView mMapView;
    @BindView(R.id.image_fork)
    public ImageView mForkView;
    @BindView(R.id.layout_big_map_cover)
    public FrameLayout mLayoutBigMapCover;
    /**
     * Weak reference to this activity, cleared and nulled in onDestroy. addPeopleMarkers stops
     * when it is gone, and the marker click listener passes its referent to UserHomePageActivity.
     */
    public WeakReference<Activity> activityRef;
    /**
     * Centre last set by moveCamera or by a pan-driven fetch; onMoveEnd measures its 1000 m
     * threshold from this point.
     */
    public double currentLat = 0, currentLon = 0;

    /**
     * Device position from the intent; each coordinate that is missing or 0 falls back to a
     * default. The location-reset button converts it with transformInverse before moving there.
     */
    public double actualLat = 0, actualLon = 0;
    /**
     * Zoom that moveCamera applies. It starts from the intent zoom, and the location-reset button
     * sets it to 13.
     */
    public float initialZoom;
    /**
     * Latest camera zoom, written by the camera-move and scale listeners and returned as the
     * "zoom" extra.
     */
    public float zoom = 0;
    /**
     * Camera centre returned by returnResult after CoordinateTransform.transform. It stays 0 until
     * a camera move or a location reset with a pending pan fetch sets it.
     */
    public double resultLat = 0, resultLon = 0;
    /**
     * Base for the zoom buttons, refreshed from the camera on move, move end, move cancel and
     * scale.
     */
    public float oldZoom;
    /**
     * Users returned as "peoples". A successful fetch replaces the list and a failed one empties
     * it.
     */
    public ArrayList<NearbyUser> people = new ArrayList<>();
    /**
     * Set when a pan triggered a fetch around the map centre. The location-reset button refetches
     * around the device position only while it is true, then clears it.
     */
    public boolean useBigMapCenter;

    /**
     * Map handed over by getMapAsync. initMap requests it only while this is null, so the style
     * and listeners are installed once.
     */
    public MapboxMap mapboxMap = null;

    /**
     * Back runs the same path as tapping the close icon, so the result is set before the activity
     * finishes.
     */
    @Override
    public void onBackPressed() {
        mForkView.performClick();
    }

    /**
     * Order matters here. Binding must come before the views are used, and MapView.onCreate must
     * run before initMap asks for the map.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_big_map);
        ButterKnife.bind(this);
        StatusBarUtils.setTranslucent(this, true);
        activityRef = new WeakReference<>(this);
        // The cover stays over the map while distance privacy is on; applyDistancePrivacy hides
        // it.
        if (UserSession.isDistancePrivacy()) {
            mLayoutBigMapCover.setVisibility(View.VISIBLE);
        }
        mMapView.onCreate(savedInstanceState);
        initMap();

        zoom = getIntent().getFloatExtra("zoom", 13);
        initialZoom = zoom;
        oldZoom = zoom;
        // A zoom extra of 0 is treated like a missing one, so all three zoom fields become 13.
        if (zoom == 0) {
            initialZoom = 13;
            oldZoom = 13;
            zoom = 13F;
        }

        // Each coordinate falls back on its own. For example, lat 0 with lon 120 gives the default
        // latitude with lon 120.
        centerLat = getIntent().getDoubleExtra("lat", 39.90741950192679);
        centerLon = getIntent().getDoubleExtra("lon", 116.3912264175775);
        if (centerLat == 0) {
            centerLat = 39.90741950192679;
        }
        if (centerLon == 0) {
            centerLon = 116.3912264175775;
        }

        actualLat = getIntent().getDoubleExtra("actualLat", 39.90741950192679);
        actualLon = getIntent().getDoubleExtra("actualLon", 116.3912264175775);

        if (actualLat == 0) {
            actualLat = 39.90741950192679;
        }
        if (actualLon == 0) {
            actualLon = 116.3912264175775;
        }
        // This is read from "isUsingBigMapCenter", but returnResult writes it back under
        // "useBigMapCenter".
        useBigMapCenter = getIntent().getBooleanExtra("isUsingBigMapCenter", false);
        // The extra is cast without a check, so a Serializable that is not an ArrayList fails with
        // ClassCastException.
        Serializable serializableExtra = getIntent().getSerializableExtra("peoples");
        //返回地图显示的人还是在这里显示
        if (serializableExtra != null) {
            ArrayList<NearbyUser> arrayList = (ArrayList<NearbyUser>) serializableExtra;
            people.addAll(arrayList);
            addPeopleMarkers(arrayList);
        }

        // The centre is used without coordinate conversion. moveCamera also records it in
        // currentLat/currentLon, so the first pan is measured from here.
        moveCamera(centerLat, centerLon);


    }

    /**
     * Clears the map, then adds markers. The current user gets a fixed icon at once. Each other
     * user gets an avatar marker only after Glide downloads the image, so those markers arrive in
     * download order, and a failed download leaves no marker. A null list only clears the map.
     */
    public final void addPeopleMarkers(final ArrayList<NearbyUser> people) {

        //先清空地图上的人
        mMapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(MapboxMap map) {
                //清空所有的标记点
                map.clear();
            }
        });


        // fetchNearbyPeople passes null on failure, which leaves the map with no markers.
        if (people == null) {
            return;
        }
        for (int i = 0; i < people.size(); i++) {
            final NearbyUser peopleItem = people.get(i);
            // After onDestroy the reference is null or empty, so no further views are inflated for
            // a finished activity.
            if (activityRef == null) {
                return;
            }
            final Activity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            if (UserSession.isCurrentUser(peopleItem.getUserId())) {
                //自己的位置

                final double[] gcj02 = CoordinateTransform.transformInverse(peopleItem.getLat(), peopleItem.getLon());
                mMapView.getMapAsync(new OnMapReadyCallback() {
                    @Override
                    public void onMapReady(MapboxMap map) {


                        Icon icon = IconFactory.getInstance(BigMapActivity.this).fromResource(R.mipmap.icon_mine_in_map);

                        MarkerOptions mapMarker = new MarkerOptions()
                                .position(new LatLng(gcj02[0], gcj02[1]));

                        // The title carries the user id, and the marker click listener reads it to
                        // open that user's page.
                        mapMarker.title(peopleItem.getUserId()).icon(icon);
                        map.addMarker(mapMarker);

                    }
                });
            } else {
                //别人的位置
                final View itemView = LayoutInflater.from(activity).inflate(R.layout.layout_user_in_map, null, false);
                final ImageView headImage = itemView.findViewById(R.id.iv_head);

                // Glide.with(this) ties the download to this activity's lifecycle. downloadOnly
                // delivers a cached File rather than a decoded image.
                RequestBuilder<File> fileImageRequestBuilder = Glide.with(this).downloadOnly();

                fileImageRequestBuilder.load(CdnUrls.getResize30Url(peopleItem.getHeadImg()));

                fileImageRequestBuilder.listener(new RequestListener<File>() {
                    @Override
                    public boolean onResourceReady(File file, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                        // A submitted request calls back on Glide's loader thread, so the views
                        // and the map are worked on the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //头像文件加载完成后生成标记图标
                                headImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                Bitmap circleHead = ImageUtils.toCircle(BitmapFactory.decodeFile(file.getAbsolutePath()));
                                headImage.setImageBitmap(circleHead);
                                // The snapshot is taken after the avatar is set, so the icon shows
                                // it. A null snapshot means this user gets no marker.
                                Bitmap bitmap = drawViewToBitmap(itemView);
                                if (bitmap != null) {
                                    mMapView.getMapAsync(new OnMapReadyCallback() {
                                        @Override
                                        public void onMapReady(MapboxMap map) {
                                            final double[] gcj02 = CoordinateTransform.transformInverse(peopleItem.getLat(), peopleItem.getLon());
                                            Icon icon = IconFactory.getInstance(BigMapActivity.this).fromBitmap(bitmap);

                                            MarkerOptions mapMarker = new MarkerOptions().position(new LatLng(gcj02[0], gcj02[1]));
                                            mapMarker.title(peopleItem.getUserId()).icon(icon);
                                            map.addMarker(mapMarker);


                                        }
                                    });
                                }
                            }
                        });
                        // Returning false lets Glide finish its normal handling of the loaded
                        // resource.
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException exception, Object model, Target<File> target, boolean isFirstResource) {
                        // On failure no marker is added and nothing retries.
                        return false;
                    }

                });

                // With no view target, submit starts the download and results arrive only through
                // the listener above.
                fileImageRequestBuilder.submit();


            }
        }
    }

    /**
     * Takes longitude before latitude. It does nothing when logged out or when either coordinate
     * is 0; for example, lon 116.4 with lat 0 shows no dialog and makes no call. Otherwise it
     * caches the position in UserSession, blocks the screen with a loading dialog and requests
     * users on the io scheduler, handling the reply on the main thread.
     */
    public final void fetchNearbyPeople(final double lon, final double lat) {

        if (!UserSession.isLoggedIn()) {
            return;
        }

        if (lon != 0 && lat != 0) {
            UserSession.setCachedLat(lat);
            UserSession.setCachedLon(lon);
            String uid = UserSession.getUserId();
            String latStr = String.valueOf(lat);
            String lonStr = String.valueOf(lon);
            String len = "20";

            // Both callbacks dismiss the dialog, so each request that is sent ends by removing it.
            NonCancelableLoadingDialog.showInstance(this);
            Network.getFaceShadowApi().getPeopleNearbyOnMap(uid, latStr, lonStr, len)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResultObserver<HttpResult<ArrayList<NearbyUser>>>(this) {

                        @Override
                        public void onFailed() {
                            NonCancelableLoadingDialog.dismissInstance();
                            // On failure the returned list is emptied and all markers are cleared.
                            people.clear();
                            addPeopleMarkers(null);
                        }

                        @Override
                        public void onSuccess(HttpResult<ArrayList<NearbyUser>> result) {
                            String format = "getPeopleNearbyOnMap -- onSuccess: Size---> " + (result.getData() == null ? 0 : result.getData().size());
                            // A reply that fails or has no data keeps the current list and markers
                            // and shows the server's message.
                            if (result.isSuccess() && result.getData() != null) {
                                people.clear();
                                people.addAll(result.getData());
                                addPeopleMarkers(result.getData());
                            } else {
                                showToast(result.getErrMsg());
                            }
                            NonCancelableLoadingDialog.dismissInstance();
                        }
                    });
        }
    }

    @Override
    public void onDestroy() {
        // After this, addPeopleMarkers returns early on its next pass, because activityRef is
        // null.
        super.onDestroy();
        if (activityRef != null) {
            activityRef.clear();
        }
        activityRef = null;
        // Each lifecycle callback is forwarded to MapView, which the Mapbox view needs in order to
        // start, pause and release its rendering.
        mMapView.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        mMapView.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        mMapView.onStop();
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Map state is stored in outState so mMapView.onCreate can restore it when the activity is
        // recreated.
        mMapView.onSaveInstanceState(outState);
    }

    @OnClick({R.id.button_to_big, R.id.button_to_small, R.id.image_fork, R.id.button_promise, R.id.image_location_reset})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_to_big:
                mMapView.getMapAsync(new OnMapReadyCallback() {
                    @Override
                    public void onMapReady(MapboxMap map) {
                        // Zooms in one level from oldZoom, capped at 17 once oldZoom + 0.5 passes
                        // 17. For example, 13 gives 14 and 16.6 gives 17.
                        map.moveCamera(CameraUpdateFactory.zoomTo(oldZoom + 0.5 > 17d ? 17d : oldZoom + 1));
                    }
                });

                break;
            case R.id.button_to_small:
                mMapView.getMapAsync(new OnMapReadyCallback() {
                    @Override
                    public void onMapReady(MapboxMap map) {
                        // Zooms out one level, floored at 1. For example, 13 gives 12 and 1.4
                        // gives 1.
                        map.moveCamera(CameraUpdateFactory.zoomTo(oldZoom - 0.5 < 1d ? 1d : oldZoom - 1));
                    }
                });

                break;
            case R.id.button_promise:
                //取消隐身
                applyDistancePrivacy();


                break;
            case R.id.image_fork:
                // The result is set before finish so the caller receives it.
                // overridePendingTransition(0, 0) removes the exit animation.
                returnResult();
                finish();
                overridePendingTransition(0, 0);
                break;
            case R.id.image_location_reset:
                //返回当前位置
                double[] gcj2 = CoordinateTransform.transformInverse(actualLat, actualLon);

                // Resetting always returns to zoom 13 through moveCamera.
                initialZoom = 13;
                // If either coordinate is 0, the camera moves to the intent centre instead, with
                // no fetch.
                if (actualLat == 0 || actualLon == 0) {
                    moveCamera(centerLat, centerLon);
                    return;
                }
                moveCamera(gcj2[0], gcj2[1]);
                // The device position is refetched only when a pan moved the search centre away.
                // It then becomes the returned position, and the flag is cleared.
                if (!useBigMapCenter) {
                    return;
                }
                fetchNearbyPeople(actualLon, actualLat);
                resultLat = gcj2[0];
                resultLon = gcj2[1];
                useBigMapCenter = false;


                break;
        }
    }

    /**
     * Intent centre with default fallback. It is the last-resort centre for location reset and for
     * applyDistancePrivacy.
     */
    public double centerLat, centerLon;

    /**
     * 移动到位置
     */

    public final void moveCamera(final double lat, final double lon) {
        final CameraPosition.Builder position = new CameraPosition.Builder();
        position.target((new LatLng(lat, lon)));
        position.zoom(initialZoom);

        final CameraUpdate cu = CameraUpdateFactory.newCameraPosition(position.build());
        mMapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(MapboxMap map) {
                map.moveCamera(cu);
            }
        });
        currentLat = lat;
        currentLon = lon;

    }


    /**
     * Puts the converted result position, zoom, user list and pan flag into the result intent
     * under code 1201. If the camera never moved, resultLat/resultLon are still 0 when converted.
     */
    public final void returnResult() {
        double[] bd09 = CoordinateTransform.transform(resultLat, resultLon);
        Intent intent = new Intent();
        intent.putExtra("zoom", zoom);
        intent.putExtra("lat", bd09[0]);
        intent.putExtra("lon", bd09[1]);
        intent.putExtra("peoples", people);
        intent.putExtra("useBigMapCenter", useBigMapCenter);
        setResult(1201, intent);
    }


    /**
     * The map arrives asynchronously. Its callback stores it and installs style and listeners;
     * onMapReady() below runs right away, before the map is ready.
     */
    public final void initMap() {
        if (mapboxMap == null) {
            mMapView.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(MapboxMap map) {
                    mapboxMap = map;
                    initMapStyle(map);
                }
            });
            onMapReady();
        }
    }


    public final void onMapReady() {

    }


    /**
     * Loads the map style; once it is loaded, labels follow the device language and the logo and
     * compass are hidden. Then it registers the marker-click and camera listeners, each of which
     * reads the camera position back from the map.
     */
    public void initMapStyle(final MapboxMap mapboxMap) {

        mapboxMap.setStyle("mapbox://styles/mapbox/outdoors-v11", style -> {

            LocalizationPlugin locationComponentHelper = new LocalizationPlugin(mMapView, mapboxMap, style);
            // A failed localization is caught, so the UI settings below still run.
            try {
                locationComponentHelper.matchMapLanguageWithDeviceDefault();

            } catch (RuntimeException re) {
                re.toString();
            }
            UiSettings settings = mapboxMap.getUiSettings();
            settings.setLogoEnabled(false);
            settings.setCompassEnabled(false);

        });

        mapboxMap.setOnMarkerClickListener(new MapboxMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                String titles = marker.getTitle();
                LogUtil.i("initStyle--marker:" + marker + " titles:" + titles);

                // Only titled markers, which carry user ids, open a user page. Returning true
                // consumes the tap, so the default info window does not appear.
                if (null != marker && !TextUtils.isEmpty(titles)) {
                    //跳转到用户详情

                    UserHomePageActivity.start(activityRef.get(), titles);
                }
                return true;
            }


        });
        mapboxMap.addOnMoveListener(new MapboxMap.OnMoveListener() {
            @Override
            public void onMove(MoveGestureDetector detector) {


            }

            @Override
            public void onMoveBegin(MoveGestureDetector detector) {


            }


            // 移动手势结束时回调
            @Override
            public void onMoveEnd(MoveGestureDetector detector) {

                CameraPosition cameraPosition = mapboxMap.getCameraPosition();
                oldZoom = (float) cameraPosition.zoom;
                LatLng center = cameraPosition.target;
                LogUtil.i("BigMapActivity---initStyle--addOnMoveListener-onMoveEnd:mOldZoom" + oldZoom + " la:" + center.getLatitude() + " lo:" + center.getLongitude());
                double lat = center.getLatitude();
                double lon = center.getLongitude();
                String latMessage = "FragmentFind---onCameraChangeFinish: --lat--" + lat;
                String lonMessage = "FragmentFind---onCameraChangeFinish: --lon--" + lon;

                zoom = oldZoom;
                double zoomDirection = Math.abs(zoom - oldZoom);
                if (zoomDirection > 0.01) {
                    oldZoom = zoom;
                    return;
                }

                // The final centre of each pan becomes the returned position, even when no fetch
                // follows.
                resultLat = lat;
                resultLon = lon;



                LatLng current = new LatLng(resultLat, resultLon);
                LatLng preLatLon = new LatLng(currentLat, currentLon);

                // distanceTo gives metres. For example, a pan ending 1500 m from
                // currentLat/currentLon refetches around the new centre and marks useBigMapCenter,
                // while an 800 m pan only updates the result.
                if (current.distanceTo(preLatLon) > 1000) {
                    currentLat = lat;
                    currentLon = lon;
                    // Arguments go longitude first, matching fetchNearbyPeople.
                    fetchNearbyPeople(currentLon, currentLat);
                    useBigMapCenter = true;
                }

            }


        });


        // 设置相机改变监听
        mapboxMap.addOnCameraMoveListener(new MapboxMap.OnCameraMoveListener() {
            @Override
            public void onCameraMove() {
                CameraPosition cameraPosition = mapboxMap.getCameraPosition();
                oldZoom = (float) cameraPosition.zoom;
                zoom = oldZoom;
                LatLng center = cameraPosition.target;
                resultLat = center.getLatitude();
                resultLon = center.getLongitude();
                LogUtil.i("BigMapActivity---initStyle--onCameraMove:mOldZoom" + oldZoom + " la:" + center.getLatitude() + " lo:" + center.getLongitude());

            }
        });

        // 设置取消移动监听


        mapboxMap.addOnCameraMoveCanceledListener(new MapboxMap.OnCameraMoveCanceledListener() {
            @Override
            public void onCameraMoveCanceled() {
                CameraPosition cameraPosition = mapboxMap.getCameraPosition();
                oldZoom = (float) cameraPosition.zoom;

                LatLng center = cameraPosition.target;
                LogUtil.i("BigMapActivity---initStyle--onCameraMoveCanceled" + oldZoom + " la:" + center.getLatitude() + " lo:" + center.getLongitude());

            }
        });

        // 缩放监听
        mapboxMap.addOnScaleListener(new MapboxMap.OnScaleListener() {
            @Override
            public void onScale(StandardScaleGestureDetector detector) {

                LogUtil.i("BigMapActivity---initStyle--onScale:" + detector);
                CameraPosition cameraPosition = mapboxMap.getCameraPosition();
                oldZoom = (float) cameraPosition.zoom;
                zoom = oldZoom;
                LatLng center = cameraPosition.target;
            }

            @Override
            public void onScaleBegin(StandardScaleGestureDetector detector) {

                LogUtil.i("BigMapActivity---initStyle--onScaleBegin:" + detector);
            }

            @Override
            public void onScaleEnd(StandardScaleGestureDetector detector) {

                LogUtil.i("BigMapActivity---initStyle--onScaleEnd:" + detector);
            }
        });

    }

    /**
     * The stored setting defaults to 5. When it is 0, distance privacy is cleared locally with no
     * server call. Otherwise distanceType 0 is sent first, and the same steps run only on success.
     * Both branches fetch around the device location when both coordinates are non-zero, and
     * around the map centre otherwise; keep them identical.
     */
    public final void applyDistancePrivacy() {

        // The setting is stored per user id, so each account on the device keeps its own value.
        int key_distance_privacy = SpUtils.get("key_distance_privacy" + UserSession.getUserId(), Integer.valueOf(5)).intValue();
        if (key_distance_privacy == 0) { //取消隐身

            UserSession.setDistancePrivacy(false);
            // The cover is hidden before fetching, so users show as soon as the fetch returns.
            mLayoutBigMapCover.setVisibility(View.GONE);
            CurrentLocation currentLocation = LocationHelper.getCurrentLocation();

            //gps定位到初始位置
            double lon = currentLocation.getLon();
            double lat = currentLocation.getLat();
            //定位有效时以当前位置搜索附近的人
            if (lat != 0 && lon != 0) {
                fetchNearbyPeople(lon, lat);
                return;
            }
            //定位无效时搜索地图中心
            fetchNearbyPeople(centerLon,centerLat);
        } else {

            HashMap<String, String> map = new HashMap<>();
            map.put("distanceType", String.valueOf(0));
            // The request runs on a new thread and its result comes back on the main thread, where
            // the cover view can be changed.
            Network.getFaceShadowApi().privacySettings(UserSession.getUserId(), map)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResultObserver<HttpResult<Boolean>>(this) {

                        @Override
                        public void onFailed() {
                            // On failure only a toast is shown, so the cover and the privacy flag
                            // stay unchanged.
                            ToastUtils.show("开启失败");
                        }

                        @Override
                        public void onSuccess(HttpResult<Boolean> result) {

                            UserSession.setDistancePrivacy(false);
                            mLayoutBigMapCover.setVisibility(View.GONE);
                            CurrentLocation currentLocation = LocationHelper.getCurrentLocation();

                            //gps定位到初始位置
                            double lon = currentLocation.getLon();
                            double lat = currentLocation.getLat();
                            //定位有效时以当前位置搜索附近的人
                            if (lat != 0 && lon != 0) {

                                fetchNearbyPeople(lon, lat);

                                return;
                            }

                            //定位无效时搜索地图中心
                            fetchNearbyPeople(centerLon, centerLat);


                        }
                    });

        }
    }

    /**
     * Renders an off-screen view into a bitmap. The view is measured with UNSPECIFIED specs so it
     * takes its natural content size, then laid out at the origin and read from its drawing cache.
     * It returns null when the cache is null or drawing throws.
     */
    public final Bitmap drawViewToBitmap(View view) {
        Bitmap resultBitmap = null;
        try {
            view.setDrawingCacheEnabled(true);
            // Dropping the old cache makes getDrawingCache rebuild it from the view's current
            // content, such as a newly set avatar.
            view.destroyDrawingCache();
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            Bitmap bitmap = view.getDrawingCache();
            if (bitmap != null) {
                // The copy is immutable, ARGB_4444 and separate from the view's drawing cache,
                // which makes it usable as an independent marker icon.
                resultBitmap = bitmap.copy(Bitmap.Config.ARGB_4444, false);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultBitmap;
    }
}
