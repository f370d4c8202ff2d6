/*
 * Lets the user pick a place and returns it to the caller. Once location permission is granted,
 * the first location fix sets the search centre, and places near it fill a list that pages in more
 * rows on load-more. The centre can be replaced by a place chosen in a separate search screen, or
 * reset to the first fix. Each change restarts at page 1 and moves the map camera right away. The
 * adapter holds the selection, and sending returns the selected place's coordinates, name and
 * address. With needMap false the map is hidden and the send button gets another label.
 */
package com.ralrinor.faceshadow.IM;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.common.mvpbase.BaseActivity;
import com.ralrinor.faceshadow.home.MyMapView;
import com.ralrinor.faceshadow.home.publish.PoiItemSearchActivity;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import app.location.CoordinateTransform;
import app.location.LocationHelper;
import app.share.AvatarUtils;
import app.share.CdnUrls;
import app.util.DensityUtils;
import app.util.PermissionChecker;
import app.util.StatusBarUtils;
import app.user.UserSession;
import shadow.transform.ImageLoader;

public class LocationMessagePickActivity extends BaseActivity {

    @BindView(R.id.title_ll)
    public LinearLayout mTitleLl;
    @BindView(R.id.edit_text_input)
    public TextView mEditTextInput;
    @BindView(R.id.layout_search)
    public LinearLayout mLayoutSearch;
    @BindView(R.id.text_input_cancel)
    public TextView mTextInputCancel;
    @BindView(R.id.image_icon)
    public ImageView mImageIcon;
    @BindView(R.id.mapView)
    public MyMapView mMapView;
    @BindView(R.id.layout_map_container)
    public RelativeLayout mLayoutMapContainer;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.layout_mark)
    public RelativeLayout mLayoutMark;

    @BindView(R.id.text_send)
    public TextView mTextSend;

    /**
     * Current search centre, in the transformed coordinates that searches are made with. It stays
     * 0.0 until the first fix or a picked place sets it.
     */
    public double latitude = 0.0;
    public double longitude = 0.0;
    /**
     * The first fix, kept so the reset button can return to it. Picking a place in the search
     * screen leaves these as they are.
     */
    public double initialLatitude = 0.0;
    public double initialLongitude = 0.0;

    public LocationPickAdapter locationAdapter;

    /**
     * Page to request. Page 1 replaces the list and any higher page is appended. Load-more raises
     * it by one, and the fix, a reset and a picked place each set it back to 1.
     */
    public int pageIndex = 1;
    public String keyword = "";

    /**
     * Read from the launching intent's needMap extra, which defaults to true when absent. It
     * decides whether the map is created or its container hidden, and whether initCityList runs.
     */
    public boolean needMap = true;

    /**
     * The places around the centre come from here. pickedPlace is the place picked in the search
     * screen: it heads the first page while it is the centre, until reset.
     */
    public Geocoder geocoder;
    public Address pickedPlace;

    private LocationHelper.LocationCallback locationCallback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_pick);
        // Binding has to come first, because every view field used below is filled by it.
        ButterKnife.bind(this);
        StatusBarUtils.setLightStatusBar(this, true);
        geocoder = new Geocoder(this);

        needMap = getIntent().getBooleanExtra("needMap", true);
        if (needMap) {
            mMapView.onCreate(savedInstanceState);
            loadMarkIcon();
        } else {
            mLayoutMapContainer.setVisibility(View.GONE);
            mTextSend.setText("完成");
        }

        // The lists are set up before the permission check, so the adapter and the refresh layout
        // already exist when the first search result arrives.
        initLists();
        checkLocationPermission();
    }

    public final void checkLocationPermission() {
        PermissionChecker.check(this, new PermissionChecker.PermissionCallback() {
            @Override
            public void onResult(boolean isGranted) {
                // When permission is refused nothing further happens. No fix arrives, so the list
                // stays empty and the send button finds no valid selection.
                if (isGranted) {
                    requestLocation();
                }
            }
        });
    }

    //加载头像
    public final void loadMarkIcon() {
        ImageLoader.instance.loadRoundedImage(this, CdnUrls.toSyncCacheUrl(UserSession.getHeadImg()), mImageIcon, DensityUtils.dpToPx(40.0F), AvatarUtils.instance.getDefaultAvatarRes());
    }

    public final void initLists() {
        initRefreshLayout();
        initRecyclerView();
    }

    public final void initRefreshLayout() {
        // Only load-more is enabled, so a new page 1 comes only from a new centre.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the search so it asks for the next page. Because that
                // page is not 1, its results are appended to the list.
                pageIndex++;
                searchPois(keyword, latitude, longitude);
            }
        });
    }

    public final void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        locationAdapter = new LocationPickAdapter();
        mRecyclerView.setAdapter(locationAdapter);
        if (!needMap) {
            initCityList();
        }
    }

    public final void initCityList() {

    }

    public final void searchPois(final String keyword, double latitude, double longitude) {
        // The map shows the centre under the mark, in its own coordinates.
        final double[] point = CoordinateTransform.transformInverse(latitude, longitude);
        mMapView.getMapAsync(map -> map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(point[0], point[1]), 16)));
        // The page is captured now because pageIndex may change before results come back, for
        // example when a reset sets it to 1 while page 2 is still loading. The handler goes by the
        // page this call asked for.
        final int requestPage = pageIndex;
        LocationHelper.findPlaces(geocoder, keyword, latitude, longitude, pageIndex).subscribe(places -> {
            // Page 1 clears the list and selects row 0. A picked place is added first, so it
            // becomes row 0 and is the one selected. For example, a picked place plus 10 found
            // places gives rows 0 to 10 with row 0 checked.
            if (requestPage == 1) {
                locationAdapter.clearItems();
                locationAdapter.setSelectedPosition(0);
                if (pickedPlace != null) {
                    locationAdapter.addItem(pickedPlace, LocationPickAdapter.TYPE_LOCATION);
                }
            }
            locationAdapter.addItems(places, LocationPickAdapter.TYPE_LOCATION);
            locationAdapter.notifyDataSetChanged();
            // Ends the load-more indicator. It also runs for page 1 results, which were not
            // started by load-more.
            mRefreshLayout.finishLoadMore();
        });
    }

    public final void bounceMark() {
        // The mark's translationY runs 0, -50, 0, -35, 0 pixels over 1200 ms, giving two upward
        // hops with the second one lower, and it ends where it started.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mLayoutMark, "translationY",
                0.0f, -50.0f, 0.0f, -35.0f, 0.0f);
        objectAnimator.setDuration(1200);
        objectAnimator.start();
    }

    @OnClick({R.id.image_location_reset, R.id.layout_search, R.id.text_cancel, R.id.text_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_location_reset:
                // Reset returns to the first fix and drops the picked place, so the new page 1
                // holds search results only.
                latitude = initialLatitude;
                longitude = initialLongitude;
                pageIndex = 1;
                pickedPlace = null;
                searchPois(keyword, latitude, longitude);
                bounceMark();
                break;
            case R.id.layout_search:
                // Request code 101 is the one onActivityResult checks. The search screen gets the
                // first fix, not the current centre.
                PoiItemSearchActivity
                        .start(this, 101, initialLatitude, initialLongitude);
                break;
            case R.id.text_cancel:
                finish();
                break;
            case R.id.text_send:
                //发送地址
                sendLocation();
                break;
            default:
        }
    }

    public final void sendLocation() {
        // The selected place, in the coordinates the app keeps, with its name and address.
        if (!locationAdapter.isValidPosition(locationAdapter.selectedPosition)) {
            return;
        }
        // The cast holds because this activity only ever adds Address items to the adapter.
        Address place = (Address) locationAdapter.getItem(locationAdapter.selectedPosition);
        double[] kept = CoordinateTransform.transform(place.getLatitude(), place.getLongitude());
        // The caller receives the lat, lon, poi and address extras along with the result code set
        // below.
        Intent intent = new Intent();
        intent.putExtra("lat", kept[0]);
        intent.putExtra("lon", kept[1]);
        intent.putExtra("poi", place.getFeatureName());
        intent.putExtra("address", place.getAddressLine(0));
        setResult(20004, intent);
        finish();
    }

    public final void requestLocation() {
        startLocating();
    }

    /**
     * The first fix becomes both the search centre and the centre the reset button restores, in
     * the transformed coordinates the app keeps (as FragmentFind keeps them).
     */
    public final void startLocating() {
        locationCallback = new LocationHelper.LocationCallback() {
            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onLocationChanged(Location location) {
                // The listener removes itself on its first call, so the centre is taken from the
                // first fix only.
                LocationHelper.removeListener(this);
                // Clearing the field tells onDestroy that the listener is already removed.
                locationCallback = null;
                double[] xyNew = CoordinateTransform.transform(location.getLatitude(), location.getLongitude());
                latitude = initialLatitude = xyNew[0];
                longitude = initialLongitude = xyNew[1];
                // Resetting the page makes the results replace the list.
                pageIndex = 1;
                searchPois(keyword, latitude, longitude);
            }
        };
        LocationHelper.startLocation(0, 0, locationCallback);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from request 101 that carries data moves the centre.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK && data != null) {
            // Kept so that each page 1 for this centre lists it first, until a reset clears it.
            // The first-fix centre is left unchanged.
            pickedPlace = data.getParcelableExtra("place");
            double[] kept = CoordinateTransform.transform(pickedPlace.getLatitude(), pickedPlace.getLongitude());
            latitude = kept[0];
            longitude = kept[1];
            pageIndex = 1;
            searchPois(keyword, latitude, longitude);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // If the activity closes before any fix arrives, the listener is still registered, so it
        // is removed here.
        if (locationCallback != null) {
            LocationHelper.removeListener(locationCallback);
            locationCallback = null;
        }
        // The map view receives each lifecycle call from the activity's matching method.
        mMapView.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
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

    /**
     * Opens the picker for a result. needMap chooses between map mode and list-only mode, and the
     * result comes back through the caller's onActivityResult with requestCode.
     */
    public static void launch(Activity activity, int requestCode, boolean needMap) {
        Intent intent = new Intent(activity, LocationMessagePickActivity.class);
        intent.putExtra("needMap", needMap);
        activity.startActivityForResult(intent, requestCode);
    }
}
