/*
 * Shows people near the user in two views: a paged, filterable list and a small map with one round
 * avatar marker per person. Location fixes come from LocationHelper and are stored in two
 * coordinate pairs that feed both views. A 50-second timer keeps refreshing while the fragment is
 * resumed and visible. A tap on the small map opens BigMapActivity with the current users, and its
 * result re-centres the small map and redraws the markers. The host activity must implement
 * FilterCallback, because onAttach throws otherwise. Permission requests pass through three
 * request codes that decide what runs once access is granted.
 */
package com.ralrinor.faceshadow.home;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralrinor.faceshadow.FaceShadowApplication;
import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.activities.UserHomePageActivity;
import com.ralrinor.faceshadow.adapters.EmptyViewModel;
import com.ralrinor.faceshadow.bean.PeopleFilter;
import com.ralrinor.faceshadow.common.customview.found.SwipeNestedScrollingLayout;
import com.ralrinor.faceshadow.home.near.BigMapActivity;
import com.ralrinor.faceshadow.home.near.nearpeople.NearAdapter;
import com.ralrinor.faceshadow.home.near.nearpeople.NearlyPeopleListData;
import com.ralrinor.faceshadow.location.CurrentLocation;
import com.ralrinor.faceshadow.networklib.network.HttpResult;
import com.ralrinor.faceshadow.networklib.network.Network;
import com.ralrinor.faceshadow.networklib.network.ResultObserver;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.camera.CameraUpdate;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.maps.UiSettings;
import com.mapbox.mapboxsdk.plugins.localization.LocalizationPlugin;
import com.mapbox.mapboxsdk.plugins.markerview.MarkerView;
import com.mapbox.mapboxsdk.plugins.markerview.MarkerViewManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import app.ui.dialog2.ConfirmDialog;
import app.ui.dialog2.NonCancelableLoadingDialog;
import app.ui.dialog2.SureDialog;
import app.util.DensityUtils;
import app.util.ImageUtils;
import app.util.NetworkUtils;
import app.util.PermissionChecker;
import app.util.SpUtils;
import app.util.ToastUtils;
import app.event.RefreshNearPeopleEvent;
import app.event.SwitchEvent;
import app.chat.ui.model.NearbyUser;
import app.share.CdnUrls;
import app.location.CoordinateTransform;
import app.location.LocationHelper;
import app.user.UserSession;

import com.cjt2325.cameralibrary.util.LogUtil;


import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import androidx.core.content.ContextCompat;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Views are bound by ButterKnife in onCreateView and released in onDestroyView, so any view field
 * is usable only between those two callbacks.
 */
@SuppressWarnings("ALL")
public class FragmentFind extends Fragment {


    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;

    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.btn_show_map)
    public ImageView mButtonShowMap;

    @BindView(R.id.button_filter)
    public ImageView mButtonFilter;

    /**
     * Has no lifecycle of its own here; every fragment lifecycle callback below forwards to the
     * matching MapView method.
     */
    @BindView(R.id.map)
    public MapView mMapView;

    /**
     * Its shown, hidden and locked states toggle loadEnabled, which pauses the timer while the
     * panel is shown.
     */
    @BindView(R.id.swipe_layout)
    public SwipeNestedScrollingLayout mSwipeLayout;

    @BindView(R.id.fill_margin_left)
    public View mFillMarginLeft;

    @BindView(R.id.fill_margin_right)
    public View mFillMarginRight;

    @BindView(R.id.layout_title_container)
    public LinearLayout mLayoutContanierTitle;

    @BindView(R.id.layout_map_container)
    public FrameLayout mLayoutMapContainer;

    @BindView(R.id.layout_top_title)
    public LinearLayout mLayoutTopTitle;

    /**
     * Made visible when distance privacy is on or no location is cached, and hidden again once
     * privacy is turned off.
     */
    @BindView(R.id.layout_small_map_cover)
    public FrameLayout mLayoutSmallMapCover;

    @BindView(R.id.layout_main_content)
    public LinearLayout mLayoutMainContent;

    @BindView(R.id.view_fill_all_bg)
    public View view_fill_all_bg;

    /**
     * Assigned in onAttach from the host activity and cleared in onDetach, so it is non-null only
     * while attached.
     */
    public FilterCallback filterListener;
    public Activity activity;

    public View rootView;

    /**
     * Created in initRecyclerView; the load callbacks add user rows to it and also add placeholder
     * items of view types 521 and 522.
     */
    public NearAdapter nearAdapter;

    /**
     * Kept so that showLocationPermissionDialog can tell whether its last dialog is still showing.
     */
    public ConfirmDialog permissionDialog;
    /**
     * Ended before a new animation starts, so two padding animations never run at once.
     */
    public ValueAnimator titleAnimator;

    /**
     * Paging cursor returned by the server. It is reset to empty for page 1 and sent as
     * "lastindicate" on later pages.
     */
    public String lastIndicate;
    /**
     * At most one callback is registered at a time. startLocationUpdates replaces it, the callback
     * removes itself after its first fix, and onDestroyView removes it too.
     */
    public LocationHelper.LocationCallback locationListener;
    /**
     * Last fix after CoordinateTransform.transform; 0 means no fix yet. These values place the
     * user's own marker and are sent to the big map as the actual position.
     */
    public double latitude = 0f, longitude = 0f;
    public boolean mapClicked = false;

    /**
     * False while the swipe panel is shown; the timer skips its work until the panel is hidden or
     * locked again.
     */
    public boolean loadEnabled = true;
    /**
     * True only while the fragment is resumed and not hidden. It gates both the timer and
     * loadNearbyPeopleOnMap.
     */
    public boolean resumed = true;
    public boolean hidden = false;
    public Unbinder unbinder;

    /**
     * Users currently drawn on the small map. This same list is handed to BigMapActivity in
     * openBigMap.
     */
    public ArrayList<NearbyUser> nearbyUsers = new ArrayList<>();
    /**
     * Set once the small map has been tapped or the big map returns it. While true, the timer
     * reloads map users around currentLat/currentLon instead of asking for a new fix.
     */
    public boolean useBigMapCenter = false;
    /**
     * Allows showNearbyUsers to add the current user to the first list it draws; it is then
     * cleared for good.
     */
    public boolean firstLoad = true;
    /**
     * Created lazily on the first marker that is ready, and destroyed and nulled in onDestroyView.
     */
    private MarkerViewManager markerViewManager;
    /**
     * Every marker added through the manager is recorded here so the next redraw can remove each
     * one before drawing new ones.
     */
    private final List<MarkerView> markerViews = new ArrayList<>();


    /**
     * The main content layout is bound as a click target but has no case below, so a click on it
     * does nothing.
     */
    @OnClick({R.id.button_filter, R.id.btn_show_map, R.id.button_promise, R.id.layout_main_content})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_filter:
                filterListener.onFilterClick();
                break;
            case R.id.btn_show_map:
                // Passing false animates the top padding from the status bar height down to 0.
                animateTitleBar(false);
                break;
            case R.id.button_promise:
                // Runs the "promise" branch of handlePermissionRequest: it asks for permission
                // first, or acts at once if permission is already granted.
                handlePermissionRequest(CHECK_LOCATION_PERMISSION_PROMISE);
                break;
        }
    }

    /**
     * Set when the promise path opens the big map, and read and reset on the next onResume.
     */
    public boolean reloadOnResume = false;
    /**
     * Becomes true the first time moveCameraToCurrent runs. After that, openBigMap sends the
     * centre captured at the last map tap instead of the transformed fix.
     */
    public boolean cameraInitialized = false;

    /**
     * Replaces the small map's contents with the given users. It clears the map and removes the
     * old markers, stops there when users is null (which leaves the map empty), adds the current
     * user on the first draw, and then starts one avatar download per user. Each marker is added
     * only when its image arrives, so markers appear one at a time and a failed download leaves
     * that user off the map. Finally it installs a map click handler that opens the big map.
     */
    public final void showNearbyUsers(final ArrayList<NearbyUser> users) {
        nearbyUsers.clear();

        if (users != null) {
            nearbyUsers.addAll(users);
        }

        // Registered before any marker callback below, so the clearing work is queued ahead of new
        // markers.
        mMapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(@NonNull MapboxMap map) {
                map.clear();
                if (markerViewManager != null) {
                    for (MarkerView markerView : markerViews) {
                        markerViewManager.removeMarker(markerView);
                    }
                }
                markerViews.clear();
            }
        });

        // Returning here skips the firstLoad update, so a null call leaves the self-insert
        // pending.
        if (users == null) {
            return;
        }

        // 首次加载时，要是附近用户列表里面没有自己，则强行加上
        if (firstLoad) {
            // Breaks if the current user is found; otherwise, at the last index it appends a self
            // entry built from the session and the last fix. Example: for [A, B], at i=1 the entry
            // is appended, the size becomes 3, and at i=2 it matches itself and breaks. An empty
            // list never enters the loop, so nothing is appended. The entry is added to both
            // lists, so it is drawn and also passed to the big map.
            for (int i = 0; i < users.size(); i++) {
                if (UserSession.isCurrentUser(users.get(i).getUserId())) {
                    break;
                }
                if (i == users.size() - 1) {
                    final NearbyUser simpleUser = new NearbyUser();
                    simpleUser.setUserId(UserSession.getUserId());
                    simpleUser.setHeadImg(UserSession.getHeadImg());
                    simpleUser.setNickName(UserSession.getNickName());
                    simpleUser.setLat(latitude);
                    simpleUser.setLon(longitude);
                    nearbyUsers.add(simpleUser);
                    users.add(simpleUser);
                }
            }
        }

        firstLoad = false;

        for (int i = 0; i < users.size(); i++) {
            final NearbyUser user = users.get(i);
            // Stops creating markers once the activity is gone, because inflation and Glide both
            // need a live context.
            if (activity == null || activity.isDestroyed()) break;
            View view = LayoutInflater.from(activity).inflate(R.layout.layout_user_in_map, null, false);
            ImageView headView = (ImageView) view.findViewById(R.id.iv_head);
            // downloadOnly yields a file on disk, which is decoded and cropped by hand below
            // rather than shown directly in the ImageView.
            RequestBuilder<File> builder = Glide.with(getContext()).downloadOnly();
            //设置加载地址
            builder.load(CdnUrls.toSyncCacheUrl(user.getHeadImg()));
            builder.listener(new RequestListener<File>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException exception,
                                 Object model,
                                 Target<File> target,
                                 boolean isFirstResource) {
                    // Returning false lets Glide finish its own failure handling; no marker is
                    // added for this user.
                    return false;
                }

                @Override
                public boolean onResourceReady(File resource,
                                 Object model,
                                 Target<File> target,
                                 DataSource dataSource,
                                 boolean isFirstResource) {

                    String message = "onResourceReady: " + isFirstResource;

                    // Both guards skip the marker if the fragment has left its activity or no file
                    // came back.
                    if (getActivity() == null) return false;
                    if (resource == null) return false;
                    // A submitted request calls back on Glide's loader thread, so the views and the
                    // map are worked on the UI thread.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            headView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            int pixelSize = DensityUtils.dpToPx(40);
                            // Decodes the whole file and scales it into a 40dp circle, matching
                            // the square size passed twice.
                            headView.setImageBitmap(ImageUtils.toCircleScaled(BitmapFactory.decodeFile(resource.getAbsolutePath()), pixelSize, pixelSize));
                            // The user id stored as the view's tag is what the click listener
                            // below reads to open that user's page.
                            view.setTag(user.getUserId());
                            mMapView.getMapAsync(new OnMapReadyCallback() {
                                @Override
                                public void onMapReady(@NonNull MapboxMap map) {
                                    if (markerViewManager == null) {
                                        markerViewManager = new MarkerViewManager(mMapView, map);
                                    }
                                    MarkerViewManager markerManager = markerViewManager;
                                    view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                    // 坐标转换
                                    double[] xyNew = CoordinateTransform.transformInverse(user.getLat(), user.getLon());
                                    MarkerView markerView = new MarkerView(new LatLng(xyNew[0], xyNew[1]), view);
                                    markerManager.addMarker(markerView);
                                    // Recorded so that the next showNearbyUsers call can remove
                                    // this marker.
                                    markerViews.add(markerView);
                                    view.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            LogUtil.i("addUserMarkToMap---onClick");
                                            mapClicked = true;
                                            // Opens a user page only when the tag is a String,
                                            // which is what the code above always sets.
                                            if (v.getTag() != null && v.getTag() instanceof String) {
                                                UserHomePageActivity.start(getActivity(), (String) v.getTag());
                                            }

                                        }
                                    });
                                }
                            });
                        }
                    });


                    return false;
                }
            });
            // Starts the download with no target; the listener above does all the work.
            builder.submit();

        }
        // Each call to showNearbyUsers registers this handler on the map again.
        mMapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(@NonNull MapboxMap map) {
                final MapboxMap finalMapboxMap = map;
                map.addOnMapClickListener(pointf -> {
                    // Reads the camera from the mapboxMap field set in initMap. It stores zoom and
                    // centre into mapZoom, mapLat and mapLon, which getMapCenter and openBigMap
                    // read later.
                    CameraPosition cp = mapboxMap.getCameraPosition();
                    final LatLng point = cp.target;
                    mapZoom = (float) cp.zoom;
                    mapLat = point.getLatitude();
                    mapLon = point.getLongitude();
                    LogUtil.i("addUserMarkToMap---addOnMapClickListener--la:" + pointf.getLatitude() + " lo:" + pointf.getLongitude() + " al:" + pointf.getAltitude());
                    // After a 300 ms delay it clears the small map, switches the timer to
                    // big-map-centre mode and opens the big map.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finalMapboxMap.clear();
                            finalMapboxMap.setDebugActive(false);
                            useBigMapCenter = true;
                            openBigMap();
                        }
                    }, 300);
                    // Returning true marks the click as handled by this listener.
                    return true;
                });
            }
        });
    }

    public final void updateDistancePrivacy() {
        // The privacy value is stored under a key that includes the user id and defaults to 5 when
        // absent. Only 0 counts as already turned off.
        int distancePrivacy = (int) SpUtils.get("key_distance_privacy" + UserSession.getUserId(), 5);
        // Already off on this device: the flag is applied locally with no server call. In both
        // branches the cover is hidden, the session flag is cleared and the position is located
        // again.
        if (distancePrivacy == 0) {
            SpUtils.put("key_distance_privacy" + UserSession.getUserId(), distancePrivacy);
            mLayoutSmallMapCover.setVisibility(View.GONE);
            UserSession.setDistancePrivacy(false);
            locateCurrentPosition();
        } else {

            final HashMap<String, String> params = new HashMap<String, String>();
            params.put("distanceType", String.valueOf(0));

            // Otherwise the server is asked to set distanceType 0. Local state changes only on
            // success; a failure shows a toast and leaves the cover visible.
            Network.getFaceShadowApi().privacySettings(UserSession.getUserId(),
                    params)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResultObserver<HttpResult<Boolean>>(getActivity()) {
                        @Override
                        public void onFailed() {
                            ToastUtils.show("开启失败");
                        }

                        @Override
                        public void onSuccess(HttpResult<Boolean> result) {
                            SpUtils.put("key_distance_privacy" + UserSession.getUserId(), 0);
                            mLayoutSmallMapCover.setVisibility(View.GONE);
                            UserSession.setDistancePrivacy(false);
                            locateCurrentPosition();
                        }
                    });
        }
    }

    /**
     * Without permission it asks for it with the given code, and onRequestPermissionsResult
     * continues from there. With permission, code 100 locates, code 103 opens the big map, and
     * code 101 opens the big map and flags a reload when location sharing is on, or else turns
     * distance privacy off first.
     */
    public final void handlePermissionRequest(int requestCode) {
        if (!PermissionChecker.hasLocationPermission(getContext())) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, requestCode);
        } else {
            if (requestCode == CHECK_LOCATION_PERMISSION) {
                locateCurrentPosition();
            } else if (requestCode == CHECK_LOCATION_PERMISSION_PROMISE) {
                if (UserSession.isLocationSharing()) {
                    openBigMap();
                    reloadOnResume = true;
                } else {
                    updateDistancePrivacy();
                }
            } else if (requestCode == CHECK_LOCATION_PERMISSION_BIGMAP) {
                openBigMap();
            }
        }
    }

    /**
     * Coordinates used for list queries and map loads. They are set from the cached location, from
     * new fixes, on refresh and from the big map result.
     */
    public double currentLat, currentLon;

    public final void finishRefreshing() {
        // ButterKnife's unbind nulls the bound views, so a network callback arriving after
        // onDestroyView returns here.
        if (mRefreshLayout == null) return;
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.finishRefresh();
        mRecyclerView.stopScroll();
    }

    /**
     * A cached location with either coordinate at 0 counts as missing and triggers a new fix; the
     * list then loads from that fix's callback. Otherwise both coordinate pairs are copied and,
     * unless distance privacy is on, saved and shown on the map. The timer is started in every
     * case; startTimer does nothing if the timer already runs.
     */
    public final void locateCurrentPosition() {
        CurrentLocation currentLocation = LocationHelper.getCurrentLocation();
        if (currentLocation.getLon() == 0 || currentLocation.getLat() == 0) {
            startLocationUpdates();
        } else {
            currentLat = currentLocation.getLat();
            latitude = currentLat;
            currentLon = currentLocation.getLon();
            longitude = currentLon;
            if (!UserSession.isDistancePrivacy()) {
                saveLocationToCache();
            }
        }
        startTimer();

    }

    /**
     * Moves the camera first, which also starts a map load, and only then stores the coordinates
     * in the session.
     */
    public final void saveLocationToCache() {
        //用户身份信息里存储最新的位置
        moveCameraToCurrent();
        UserSession.setCachedLat(currentLat);
        UserSession.setCachedLon(currentLon);
    }

    /**
     * Captured from the camera at the moment of a map tap. mapZoom stays 0 until the first tap
     * stores a value.
     */
    public float mapZoom;
    public double mapLat, mapLon;

    public LatLng getMapCenter() {
        return new LatLng(mapLat, mapLon);
    }

    /**
     * Each filter default means "no filter", so addQueryParams leaves out any field still at its
     * default; sortType is always sent as its own argument.
     */
    public String constellation = "不限";
    public int sex = 0;
    public int sortType = 4;
    public int startAge = 1;
    public int endAge = 88;

    /**
     * Set true when a list request starts; a new fix then skips starting another list load while
     * this is true.
     */
    public boolean loading = false;
    /**
     * One-based page number: page 1 replaces the list and the local cache, and later pages are
     * appended.
     */
    public int page = 1;
    public int pageSize = 20;
    /**
     * Rebuilt from scratch by addQueryParams on every load.
     */
    public HashMap<String, String> queryParams = new HashMap<>();

    /**
     * Treats a position as missing only when both coordinates are 0; unlike locateCurrentPosition,
     * a single 0 coordinate still loads. The response replaces or extends the adapter depending on
     * page, and the server cursor is kept for the next page.
     */
    public final void loadNearbyPeople(double latitude,
                                       double longitude) {

        if (!(latitude == 0 && longitude == 0)) {
            //说明定位到了
            loading = true;
            String userId = UserSession.getUserId();
            // 添加筛选条件
            addQueryParams(latitude, longitude);

            if (page == 1) {
                // 首次加载 去服务器取值
                lastIndicate = "";
                mRefreshLayout.setEnableLoadMore(true);
            } else {
                // Must come after addQueryParams, which clears the map before it fills it.
                queryParams.put("lastindicate", lastIndicate);
            }

            int finalSortType = sortType;
            Network.getFaceShadowApi().getPeopleNearby(userId,
                    String.valueOf(finalSortType),
                    String.valueOf(pageSize),
                    queryParams)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResultObserver<HttpResult<NearlyPeopleListData>>(getActivity()) {
                        @Override
                        public void onFailed() {
                            // Stops both spinners. Only when offline does it disable load-more and
                            // add a single view type 521 item, and containsViewType prevents a
                            // duplicate.
                            finishRefreshing();
                            if (!NetworkUtils.isConnected()) {
                                mRefreshLayout.setEnableLoadMore(false);
                                if (!nearAdapter.containsViewType(521)) {
                                    nearAdapter.addItem(new Object(), 521);
                                    nearAdapter.notifyDataSetChanged();
                                }
                            }
                        }

                        @Override
                        public void onSuccess(HttpResult<NearlyPeopleListData> result) {
                            finishRefreshing();
                            if (page == 1) {
                                nearAdapter.clearItems();
                            }
                            // A null body and an empty list are handled the same way, as no
                            // results.
                            ArrayList<NearbyUser> simpleUsers = result.getData() != null ? result.getData().getUsers() : null;
                            if (simpleUsers == null || simpleUsers.size() <= 0) {
                                mRefreshLayout.setEnableLoadMore(false);
                                // An empty first page also wipes the local cache, so the next cold
                                // start shows the empty model instead of stale users. An empty
                                // later page adds a view type 521 item at the end instead.
                                if (page == 1) {
                                    FaceShadowApplication.database.getDao().clear();

                                    nearAdapter.addItem(new EmptyViewModel(R.mipmap.icon_nearby_empty
                                            , "附近没有符合条件的人，刷新试试吧", 50), 522);
                                    nearAdapter.notifyDataSetChanged();

                                } else {
                                    nearAdapter.addItem(new Object(), 521);
                                }
                                nearAdapter.notifyDataSetChanged();
                            } else {
                                mRefreshLayout.setEnableLoadMore(true);
                                nearAdapter.addItems(simpleUsers, 10);

                                // The first page replaces the local cache row by row, and that
                                // cache is what loadCachedUsers shows on the next start.
                                if (page == 1) {
                                    FaceShadowApplication.database.getDao().clear();

                                    for (int i = 0; i < simpleUsers.size(); i++) {
                                        FaceShadowApplication.database.insert(simpleUsers.get(i));
                                    }
                                }

                                // A blank cursor keeps the previous one, so the next page request
                                // still has a cursor to send.
                                if (!TextUtils.isEmpty(result.getData().getLastindicate()))
                                    lastIndicate = result.getData().getLastindicate();
                                nearAdapter.notifyDataSetChanged();
                                if (page == 1) {
                                    mRecyclerView.scrollToPosition(0);
                                }


                            }
                        }
                    });

        } else {
            // No fix: load-more is disabled, and one view type 521 item is added unless a 521 or
            // 520 item is already there. The user then sees either the network toast or the
            // no-location dialog; both paths stop the spinners.
            mRefreshLayout.setEnableLoadMore(false);
            if (!nearAdapter.containsViewType(521) && !nearAdapter.containsViewType(520)) {
                nearAdapter.addItem(new Object(), 521);
                nearAdapter.notifyDataSetChanged();
            }

            if (!NetworkUtils.isConnected()) {
                ToastUtils.show("网络连接错误");
                finishRefreshing();
                return;
            }

            new SureDialog(getActivity()).showMessage("暂无定位数据，请检查定位服务是否可用");
            finishRefreshing();
        }

    }


    /**
     * Loads up to 20 users around the given point for the small map and draws them with
     * showNearbyUsers. It exits early when nothing is cached or privacy is on, when the fragment
     * is not resumed (unless ignoreLocationState), when offline, or when either coordinate is 0.
     * Every exit and every failure clears firstLoad, so the self-insert only happens if the first
     * map load succeeds. When ignoreInRefresh is true, no blocking loading dialog is shown.
     */
    public final void loadNearbyPeopleOnMap(double latitude, double longitude, final boolean ignoreInRefresh, final boolean ignoreLocationState) {
        String content = "getNearPeopleInMap: cache:  " + UserSession.hasCachedLocation() + "    :  " + resumed;

        if (!UserSession.hasCachedLocation() || UserSession.isDistancePrivacy()) {
            firstLoad = false;
            return;
        }

        if (!resumed && !ignoreLocationState) {
            firstLoad = false;
            return;
        }

        if (!NetworkUtils.isConnected()) {
            firstLoad = false;
            return;
        }

        if (!ignoreInRefresh) NonCancelableLoadingDialog.showInstance(getContext());
        if (latitude == 0 || longitude == 0) {
            firstLoad = false;
            return;
        }
        //先存入缓存
        UserSession.setCachedLat(longitude);
        UserSession.setCachedLon(latitude);

        String userId = UserSession.getUserId();
        double lng = longitude;
        double lat = latitude;
        Network.getFaceShadowApi().getPeopleNearbyOnMap(userId,
                String.valueOf(lng),
                String.valueOf(lat), "20")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<HttpResult<ArrayList<NearbyUser>>>(getActivity()) {
                    @Override
                    public void onFailed() {
                        firstLoad = false;
                        if (!ignoreInRefresh) NonCancelableLoadingDialog.dismissInstance();
                    }

                    @Override
                    public void onSuccess(HttpResult<ArrayList<NearbyUser>> result) {
                        nearbyUsers.clear();
                        showNearbyUsers(result.getData());
                        if (!ignoreInRefresh) NonCancelableLoadingDialog.dismissInstance();
                    }
                });
    }

    /**
     * Runs its body only while mapboxMap is null. Once the map is ready it stores the instance,
     * moves the camera to the cached location at zoom 13 and applies the style. The stored
     * instance is what the map click handler reads.
     */
    public final void initMap() {

        if (mapboxMap == null) {
            mMapView.onCreate(null);
            mMapView.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(@NonNull final MapboxMap map) {
                    mapboxMap = map;
                    double[] xyNew = CoordinateTransform.transformInverse(UserSession.getCachedLat(), UserSession.getCachedLon());
                    // 设置新的坐标并设置一定级别的缩放系数
                    mapboxMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(xyNew[0], xyNew[1]), 13));
                    setupMapStyle(mapboxMap);
                }
            });

        }
    }

    public MapboxMap mapboxMap = null;

    /**
     * Clears the shared map and refills it with this load's filters. Example: ages 18 to 88 differ
     * from the 1 to 88 default, so bAge=18 and eAge=88 are both sent. A default sex of 0 or the
     * default constellation is left out. lat and lon are always added.
     */
    public final void addQueryParams(double latitdue, double longitude) {
        if (queryParams == null) queryParams = new HashMap<>();
        queryParams.clear();
        // 添加到表单中


        int finalStartAge = startAge;
        int finalEndAge = endAge;
        if (finalStartAge != 1 || finalEndAge != 88) {
            queryParams.put("bAge", String.valueOf(finalStartAge));
            queryParams.put("eAge", String.valueOf(finalEndAge));
        }
        String finalConstellation = constellation;
        if (!finalConstellation.equals("不限")) {
            queryParams.put("constellation", finalConstellation);
        }
        int finalSex = sex;
        if (finalSex != 0) {
            queryParams.put("sex", String.valueOf(finalSex));
        }

        queryParams.put("lat", String.valueOf(latitdue));
        queryParams.put("lon", String.valueOf(longitude));
    }

    /**
     * Must run before loadCachedUsers, which writes into the adapter created here. A tap on a user
     * row opens that user's home page.
     */
    public final void initRecyclerView() {

        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        nearAdapter = new NearAdapter();
        mRecyclerView.setAdapter(nearAdapter);

        nearAdapter.setOnUserClickListener(new NearAdapter.OnUserClickListener() {
            @Override
            public void onUserClick(int position, String userId) {
                UserHomePageActivity.start(activity, userId);
            }
        });

    }

    public final void initRefreshLayout() {
        // A pull without permission stops the spinner and asks for it. With permission it restarts
        // at page 1 from LocationHelper's current location. If that location is 0,0,
        // loadNearbyPeople shows the no-location dialog.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (PermissionChecker.hasLocationPermission(getContext())) {
                    mRefreshLayout.setEnableLoadMore(true);
                    page = 1;
                    CurrentLocation currentLocation = LocationHelper.getCurrentLocation();
                    currentLat = currentLocation.getLat();
                    currentLon = currentLocation.getLon();
                    loadNearbyPeople(currentLat, currentLon);
                } else {
                    mRefreshLayout.finishRefresh();
                    handlePermissionRequest(CHECK_LOCATION_PERMISSION);
                }

            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull final RefreshLayout refreshLayout) {
                // Waits 200 ms, then asks for the next page at the current coordinates; the cursor
                // from the last response is sent with it.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page++;
                        loadNearbyPeople(currentLat, currentLon);
                    }
                }, 200);
            }
        });
    }


    /**
     * Once the style has loaded, it hides the logo and compass and matches the map labels to the
     * device language. A RuntimeException from the localization plugin is caught, so the style
     * stays applied.
     */
    public void setupMapStyle(final MapboxMap mapboxMap) {
        mapboxMap.setStyle("mapbox://styles/mapbox/outdoors-v11", new Style.OnStyleLoaded() {

            @Override
            public void onStyleLoaded(Style style) {

                UiSettings uiSettings = mapboxMap.getUiSettings();

                uiSettings.setLogoEnabled(false);
                uiSettings.setCompassEnabled(false);

                LocalizationPlugin locationRenderer = new LocalizationPlugin(mMapView, mapboxMap, style);
                try {
                    locationRenderer.matchMapLanguageWithDeviceDefault();
                } catch (RuntimeException e1) {
                    e1.toString();
                }
            }
        });
    }

    /**
     * Status bar height sets the swipe layout's fit height. While the panel is shown, the title
     * turns white and loadEnabled turns false. Hiding it turns loadEnabled back on. Locking it
     * switches to the grey background with a rounded title and also re-enables loading.
     */
    public final void initSwipeLayout() {
        mSwipeLayout.setFitTopHeight(DensityUtils.getStatusBarHeight(getContext()));
        mSwipeLayout.addScrollListener(new SwipeNestedScrollingLayout.ScrollStateListener() {
            @Override
            public void onShown() {
                mLayoutTopTitle.setBackground(null);
                mLayoutContanierTitle.setBackgroundColor(getResources().getColor(R.color.white));

                mFillMarginLeft.setVisibility(View.VISIBLE);
                view_fill_all_bg.setVisibility(View.VISIBLE);
                loadEnabled = false;
            }

            @Override
            public void onHidden() {
                loadEnabled = true;
            }

            @Override
            public void onLocked() {
                mLayoutMainContent.setBackgroundColor(getResources().getColor(R.color.gray_f5));
                mLayoutTopTitle.setBackgroundResource(R.drawable.shape_white_radius_20_bg);
                view_fill_all_bg.setVisibility(View.GONE);
                mLayoutContanierTitle.setBackground(null);

                loadEnabled = true;
            }
        });
    }

    /**
     * The swipe layout, list and refresh handlers are set up in this order before any data is
     * loaded.
     */
    public final void initViews() {
        initSwipeLayout();
        initRecyclerView();
        initRefreshLayout();
    }


    /**
     * Before the camera has been moved to a fix, the transformed current fix is sent as the
     * centre; afterwards, the centre saved at the last map tap is sent. Zoom, the untransformed
     * fix, the drawn users and the centre-mode flag are sent too. Request code 10012 is matched in
     * onActivityResult, and overridePendingTransition(0, 0) turns off the switch animation.
     */
    public final void openBigMap() {
        LatLng center = getMapCenter();

        float mapZoom = this.mapZoom;
        double peopleLat, peopleLon;
        double realLat = latitude;
        double realLon = longitude;
        if (!cameraInitialized) {
            double[] xyNew = CoordinateTransform.transformInverse(latitude, longitude);
            peopleLat = xyNew[0];
            peopleLon = xyNew[1];
        } else {
            peopleLat = center.getLatitude();
            peopleLon = center.getLongitude();
        }
        Intent intent = new Intent(activity, BigMapActivity.class);
        intent.putExtra("zoom", mapZoom);
        intent.putExtra("lat", peopleLat);
        intent.putExtra("lon", peopleLon);
        intent.putExtra("actualLat", realLat);
        intent.putExtra("actualLon", realLon);
        intent.putExtra("peoples", nearbyUsers);
        intent.putExtra("isUsingBigMapCenter", useBigMapCenter);

        startActivityForResult(intent, 10012);
        getActivity().overridePendingTransition(0, 0);
    }

    /**
     * Fills the list from the local database, which the first page of each successful load writes.
     * An empty cache shows the empty model instead.
     */
    public final void loadCachedUsers() {
        List<NearbyUser> nearbyUsers = FaceShadowApplication.database.getDao().getNearbyUsers();
        nearAdapter.clearItems();
        if (nearbyUsers != null && nearbyUsers.size() > 0) {
            nearAdapter.addItems(nearbyUsers, 10);
            nearAdapter.notifyDataSetChanged();
        } else {
            nearAdapter.addItem(new EmptyViewModel(R.mipmap.icon_nearby_empty
                    , "附近没有符合条件的人，刷新试试吧", 50), 522);
            nearAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The framework needs a public no-argument constructor to re-create the fragment.
     */
    public FragmentFind() {
    }

    /**
     * The camera jumps to the transformed current position at zoom 15 only the first time. Every
     * call then reloads the map users without a loading dialog, still subject to the resumed
     * check.
     */
    public final void moveCameraToCurrent() {
        if (!cameraInitialized) {
            cameraInitialized = true;
            double[] xyNew = CoordinateTransform.transformInverse(currentLat, currentLon);
            CameraPosition position = new CameraPosition.Builder()
                    .target(new LatLng(xyNew[0], xyNew[1]))
                    .zoom(15)
                    .build();
            final CameraUpdate update = CameraUpdateFactory.newCameraPosition(position);
            mMapView.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(@NonNull MapboxMap map) {
                    map.moveCamera(update);
                }
            });

        }
        loadNearbyPeopleOnMap(currentLon, currentLat, true, false);
    }

    /**
     * Handle of the running timer; null means no timer, which is what startTimer checks.
     */
    public Disposable disposable;



    /**
     * Copies the filter into the query fields and restarts at page 1. autoRefresh fires the
     * refresh listener, which rebuilds the query with the new values.
     */
    public void applyFilter(PeopleFilter filter) {
        constellation = filter.getConstellation();
        sex = filter.getSex();
        startAge = filter.getStartAge();
        endAge = filter.getEndAge();
        sortType = filter.getSortType();
        page = 1;
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.autoRefresh();
    }

    public final void showLocationPermissionDialog() {
        // Acts only while location permission is denied; the existing comment below covers when a
        // new dialog is built.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_DENIED) {
            // A dialog still showing is not stacked with another. A dismissed one cannot show again,
            // so a new one is built.
            if (permissionDialog == null || permissionDialog.dialog == null || !permissionDialog.dialog.isShowing()) {
                ConfirmDialog dialog = new ConfirmDialog(getContext(), true);
                dialog.showMessage("您将无法与附近的人聊天。请在设置-应用-脸影-权限中开启定位权限");
                dialog.getContentView().setTextSize(13);
                dialog.getTitleView().setText("定位服务未开启");
                dialog.getSureButton().setText("取消");
                dialog.getCancelButton().setText("去开启");
                dialog.getCancelButton().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                // The sure button carries the dismissing label and only closes the dialog.
                dialog.getSureButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                // The cancel button opens this app's system settings page. needLocateOnResume
                // makes onResume locate once the user comes back with permission granted.
                dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.parse("package:" + getContext().getPackageName());
                        intent.setData(uri);
                        startActivity(intent);
                        needLocateOnResume = true;
                        dialog.dismiss();
                    }
                });
                permissionDialog = dialog;
            }


        }
    }

    /**
     * Starts one 50-second interval on the main thread; the first tick comes after 50 s. Each tick
     * works only while resumed and loadEnabled. In big-map-centre mode it reloads map users;
     * otherwise it requests permission if missing or asks for a new fix, which then loads the
     * list. An error disposes the handle so the timer can be started again.
     */
    public final void startTimer() {
        if (disposable == null) {
            Observable.interval(50L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onError(@NonNull Throwable e) {
                            disposeTimer();
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                            disposable = d;
                        }

                        @Override
                        public void onNext(@NonNull Long aLong) {
                            if (resumed && loadEnabled) {
                                if (useBigMapCenter) {
                                    loadNearbyPeopleOnMap(currentLon, currentLat, true, false);
                                } else {
                                    if (!PermissionChecker.hasLocationPermission(getContext())) {
                                        handlePermissionRequest(CHECK_LOCATION_PERMISSION);
                                        return;
                                    }
                                    startLocationUpdates();
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Calling end() on a running animator jumps it to its final padding before the new one starts.
     * true animates the top padding from 0 to the status bar height over 150 ms, and false runs
     * the reverse.
     */
    public final void animateTitleBar(boolean show) {
        // 用属性动画改变主内容区的顶部内边距
        if (titleAnimator != null) titleAnimator.end();

        if (show) {
            titleAnimator = ValueAnimator.ofInt(0, DensityUtils.getStatusBarHeight(getContext()));
        } else {
            titleAnimator = ValueAnimator.ofInt(DensityUtils.getStatusBarHeight(getContext()), 0);
        }
        titleAnimator.setDuration(150);
        titleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                int topHeight = (int) animator.getAnimatedValue();
                mLayoutMainContent.setPadding(0, topHeight, 0, 0);
            }
        });
        titleAnimator.start();
    }


    /**
     * Removes any earlier callback so that only one stays registered. Each fix is one-shot: the
     * callback removes itself, stores the transformed position in both pairs, saves and shows it
     * unless distance privacy is on, and loads the list unless a load is already marked in
     * progress.
     */
    public final void startLocationUpdates() {
        if (locationListener != null) {
            LocationHelper.removeListener(locationListener);
        }
        // The assignment inside the call gives the callback a field it can use to remove itself.
        LocationHelper.startLocation(0, 0, locationListener = new LocationHelper.LocationCallback() {
            @Override
            public void onLocationChanged(Location location) {
                double[] xyNew = CoordinateTransform.transform(location.getLatitude(), location.getLongitude());
                double latitude = xyNew[0];
                currentLat = latitude;
                FragmentFind.this.latitude = latitude;
                double longitude = xyNew[1];
                currentLon = longitude;
                FragmentFind.this.longitude = longitude;
                LocationHelper.removeListener(locationListener);
                if (!UserSession.isDistancePrivacy()) {
                    saveLocationToCache();
                }
                if (!loading) {
                    loadNearbyPeople(currentLat, currentLon);
                }
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {

            }
        });
    }


    /**
     * Nulling the handle lets startTimer start a new interval later.
     */
    public final void disposeTimer() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }


    /**
     * Set when the user is sent to settings. It stays set across resumes until permission is
     * actually granted.
     */
    public boolean needLocateOnResume = false;

    /**
     * Only a 10012 result with code 1201 and data is used. The camera moves to the returned centre
     * at the returned zoom (default 15), the returned users are redrawn, and the returned centre
     * becomes currentLat/currentLon for later timer loads.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10012 && resultCode == 1201 && data != null) {
            float mapZoom = data.getFloatExtra("zoom", 15.0F);
            double lat = data.getDoubleExtra("lat", 0.0);
            double lon = data.getDoubleExtra("lon", 0.0);
            useBigMapCenter = data.getBooleanExtra("useBigMapCenter", false);
            ArrayList<NearbyUser> users = (ArrayList<NearbyUser>) data.getSerializableExtra("peoples");
            double[] xyNew = CoordinateTransform.transformInverse(lat, lon);
            mMapView.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(@NonNull MapboxMap map) {
                    // 设置新的坐标并设置一定级别的缩放系数
                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(xyNew[0], xyNew[1]), mapZoom));
                }
            });
            showNearbyUsers(users);
            currentLat = lat;
            currentLon = lon;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = getActivity();
        if (context instanceof FilterCallback) {
            filterListener = (FilterCallback) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Each code chooses the follow-up work in both handlePermissionRequest and
     * onRequestPermissionsResult.
     */
    public static final int CHECK_LOCATION_PERMISSION = 100;
    public static final int CHECK_LOCATION_PERMISSION_PROMISE = 101;
    public static final int CHECK_LOCATION_PERMISSION_BIGMAP = 103;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The unbinder kept here is released last in onDestroyView.
        rootView = inflater.inflate(R.layout.fragment_find, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        // The null check covers the map view already unbound by onDestroyView.
        if (mMapView != null)
            mMapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Teardown runs in this order: stop the resumed state and the timer, unregister from
        // EventBus (registered in onViewCreated), drop the location callback, destroy the markers
        // and the map, and unbind the views last, since the earlier steps still use them.
        super.onDestroyView();
        resumed = false;
        disposeTimer();
        EventBus.getDefault().unregister(this);
        if (locationListener != null) {
            LocationHelper.removeListener(locationListener);
            locationListener = null;
        }
        if (markerViewManager != null) {
            markerViewManager.onDestroy();
            markerViewManager = null;
        }
        markerViews.clear();
        mMapView.onDestroy();
        unbinder.unbind();
    }

    @Override
    public void onDetach() {
        // Clearing both references keeps callbacks that arrive after detaching from reaching the
        // host.
        super.onDetach();
        filterListener = null;
        activity = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDistancePrivacyChanged(SwitchEvent event) {
        boolean turnOpen = event.getFlag();
        if (turnOpen) {
            boolean hasPromissed = !UserSession.isDistancePrivacy();
            //开启了距离隐私
            if (hasPromissed) {
                //同意了开启的弹窗,去获取附近的人
                mLayoutSmallMapCover.setVisibility(View.GONE);
                loadNearbyPeopleOnMap(currentLon, currentLat, true, true);
            }
        } else {
            //关闭了距离隐私
            showNearbyUsers(null);

            mLayoutSmallMapCover.setVisibility(View.VISIBLE);


        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A hidden fragment counts as not resumed, so the timer and map loads pause while another
        // tab is in front.
        this.hidden = hidden;
        this.resumed = !hidden;
        String message = "onHiddenChanged: " + resumed + "----ishidden: " + this.hidden;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing resumed makes timer ticks and map loads skip until onResume.
        this.resumed = false;
        String message = "onPause: " + resumed + "----ishidden: " + this.hidden;
        mMapView.onPause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshNearPeople(RefreshNearPeopleEvent event) {
        mRecyclerView.scrollToPosition(0);
        page = 1;
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A grant for code 100 or 103 locates. A grant for 101 starts a fix and, unless location
        // sharing is already on, turns distance privacy off. A denial, an unknown code or an empty
        // result array (a cancelled request) shows the settings dialog.
        if (requestCode == CHECK_LOCATION_PERMISSION && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            locateCurrentPosition();
        } else if (requestCode == CHECK_LOCATION_PERMISSION_PROMISE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startLocationUpdates();
            if (UserSession.isLocationSharing()) return;
            updateDistancePrivacy();
        } else if (requestCode == CHECK_LOCATION_PERMISSION_BIGMAP && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            locateCurrentPosition();
        } else {
            showLocationPermissionDialog();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Stays false while hidden, even after the activity itself resumes.
        this.resumed = !this.hidden;
        String message = "onResume: " + resumed + "----ishidden: " + this.hidden;

        mMapView.onResume();

        // The flag is cleared only once permission is present, so locating is retried on every
        // resume until it is.
        if (needLocateOnResume) {
            if (PermissionChecker.hasLocationPermission(getContext())) {
                needLocateOnResume = false;
                locateCurrentPosition();
            }
        }

        // After the promise path, the cover is matched to the privacy setting that the big map may
        // have changed.
        if (reloadOnResume) {
            mLayoutSmallMapCover.setVisibility(UserSession.isDistancePrivacy() ? View.VISIBLE : View.GONE);
        }

        // Locates again only when the small map still has no users and is not following a big-map
        // centre; the flag is consumed just below either way.
        if (reloadOnResume && !useBigMapCenter && nearbyUsers.isEmpty()) {
            locateCurrentPosition();
        }

        reloadOnResume = false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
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
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views come first so the adapter exists for loadCachedUsers. The cached list is shown
        // at once, then the map, event subscription, timer and permission check start. A cached
        // location with both coordinates non-zero also loads the list straight away.
        initViews();
        loadCachedUsers();
        boolean distancePricvacy = UserSession.isDistancePrivacy();
        boolean hasCurrentLocation = UserSession.hasCachedLocation();
        if (distancePricvacy || !hasCurrentLocation) {
            mLayoutSmallMapCover.setVisibility(View.VISIBLE);
        }
        initMap();
        EventBus.getDefault().register(this);
        startTimer();
        handlePermissionRequest(CHECK_LOCATION_PERMISSION);
        CurrentLocation currentLocation = LocationHelper.getCurrentLocation();
        if (!(currentLocation.getLon() == 0 || currentLocation.getLat() == 0)) {
            currentLat = currentLocation.getLat();
            latitude = currentLat;
            currentLon = currentLocation.getLon();
            longitude = currentLon;
            loadNearbyPeople(currentLat, currentLon);
        }
    }

    /**
     * Implemented by the host activity; the filter button only forwards its click through this.
     */
    public interface FilterCallback {
        void onFilterClick();
    }

}
