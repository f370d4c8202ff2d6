/*
 * Lets the user pick a nearby place from a map and a list of geocoded places, and reports the
 * selected one through a send button. onViewCreated requests location permission through initData,
 * creates the map, attaches a BoxHallAdapter to the recycler view and wires the reset, close and
 * send buttons. The first location fix flows into onLocationUpdated, which stores the centre,
 * moves the map camera and refills the list from LocationHelper.findPlaces. Size and animation
 * come from the RecyclerDialogFragment overrides: a narrower dialog with a right-side animation in
 * landscape, and a full-width bottom sheet in portrait.
 */
package app.ui.dialog2;

import android.content.DialogInterface;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrinor.faceshadow.FaceShadowApplication;
import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.bean.LocationBean;
import com.ralrinor.faceshadow.home.MyMapView;

import app.ResourceIds;
import app.location.CoordinateTransform;
import app.location.LocationHelper;
import app.ui.adapter.BoxHallAdapter;
import app.share.CdnUrls;
import app.share.DimensionUtils;
import shadow.transform.ImageLoader;
import app.util.DensityUtils;
import app.util.PermissionChecker;
import app.user.UserSession;

import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.UiSettings;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import com.cjt2325.cameralibrary.util.LogUtil;

/**
 * Description: 位置列表弹窗
 */
public final class LocationListDialog extends RecyclerDialogFragment {
    /**
     * Holds newInstance, which creates the dialog with an empty argument bundle.
     */
    public static final Companion companion = new Companion();
    /**
     * The centre in the coordinates the app keeps, as last passed to onLocationUpdated. The reset
     * button sends these again together with the stored address.
     */
    public double longitude;
    public double latitude;
    /**
     * Starts empty and is replaced by the first place's address line whenever a lookup returns
     * places.
     */
    public String address = "";
    public BoxHallAdapter adapter2;
    public List<String> ids = new ArrayList<>();
    /**
     * Held weakly, so the dialog does not keep the activity alive. When the activity is gone, or
     * setActivity was never called, the avatar is not loaded.
     */
    public WeakReference<AppCompatActivity> activityRef;
    public HashMap viewCache;
    /**
     * Subtracted from the height only in portrait.
     */
    public int heightOffset;
    /**
     * The places around the centre come from the geocoder; the send hands the selected one to the
     * listener.
     */
    public Geocoder geocoder;
    public OnLocationSelectedListener locationListener;
    /**
     * Kept so that onDestroyView can unregister it if no fix arrived before the view went away.
     */
    private LocationHelper.LocationCallback locationCallback;

    @Override
    public int getLayoutId() {
        return R.layout.layout_dialog_boxhall_locationlist;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initData runs first, so the geocoder exists before any button or location callback can
        // reach onLocationUpdated.
        initData();
        LogUtil.i("==ids长度===" + ids.size());
        // 1. 先初始化地图相关

        ((MyMapView) this.findView(ResourceIds.mapView)).onCreate(savedInstanceState);

        // The map view gets onCreate with the saved state before initMap requests the map.
        this.initMap();

        // 2. recyclerView
        ((RecyclerView) this.findView(ResourceIds.recycler_view))
                .setLayoutManager(new LinearLayoutManager(view.getContext(), RecyclerView.VERTICAL, false));
        // onLocationUpdated and the send button use the adapter directly, so it must exist before
        // any places arrive.
        adapter2 = new BoxHallAdapter(view.getContext());
        RecyclerView recyclerView = (RecyclerView) this.findView(ResourceIds.recycler_view);
        recyclerView.setAdapter(adapter2);
        AppCompatActivity activity = activityRef != null ? activityRef.get() : null;
        if (activity != null) {
            // The avatar URL is mapped through CdnUrls before loading, with a corner radius of
            // 20dp.
            ImageLoader.instance.loadRoundedImage(activity, CdnUrls.toSyncCacheUrl(UserSession.getHeadImg()),
                    (ImageView) findView(ResourceIds.image_icon), DensityUtils.dpToPx(20.0F), R.mipmap.icon_chat_single_top);
        }
        ((ImageView) this.findView(ResourceIds.image_location_reset))
                .setOnClickListener(new View.OnClickListener() {
                    public final void onClick(View it) {
                        // Re-centres on the stored coordinates and address, which repeats the
                        // lookup for the last centre.
                        onLocationUpdated(address, latitude, longitude);
                    }
                });
        ImageView closeView = (ImageView) this.findView(ResourceIds.img_close);
        // The close view is optional; without it, no listener is set.
        if (closeView != null) {
            closeView.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View it) {
                    dismiss();
                }
            });
        }

        TextView sendView = (TextView) this.findView(ResourceIds.text_send);
        if (sendView != null) {
            // The selected place goes to the listener, in the coordinates the app keeps.
            sendView.setOnClickListener(it -> {
                // Nothing is sent when no listener is set or the adapter has no valid selection,
                // e.g. an empty list. The dialog is dismissed in every case.
                if (locationListener != null && adapter2.isValidPosition(adapter2.getSelectedPosition())) {
                    Address place = (Address) adapter2.getItem(adapter2.getSelectedPosition());
                    // Geocoder places are converted with transform, the same conversion applied to
                    // raw location fixes.
                    double[] kept = CoordinateTransform.transform(place.getLatitude(), place.getLongitude());
                    locationListener.onLocationSelected(new LocationBean(kept[0], kept[1], place.getFeatureName(), place.getAddressLine(0)));
                }
                dismiss();
            });
        }
    }

    public final void initMap() {
        ((MyMapView) this.findView(ResourceIds.mapView)).getMapAsync(map -> map.setStyle("mapbox://styles/mapbox/outdoors-v11", style -> {
            UiSettings settings = map.getUiSettings();
            settings.setLogoEnabled(false);
            settings.setCompassEnabled(false);
        }));
    }

    /**
     * Once location is allowed, the user's first position becomes the centre.
     */
    public final void initData() {
        geocoder = new Geocoder(requireContext());
        PermissionChecker.check(requireActivity(), isGranted -> {
            // When permission is denied, no location is requested and the list stays as it is.
            if (!isGranted) {
                return;
            }
            // The callback is stored in locationCallback as the argument is evaluated, so
            // onDestroyView can remove it even before a fix arrives.
            LocationHelper.startLocation(0, 0, locationCallback = new LocationHelper.LocationCallback() {
                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onLocationChanged(Location location) {
                    // Removing itself inside the first callback keeps later fixes from re-centring
                    // the map or refilling the list.
                    LocationHelper.removeListener(this);
                    // A fix that arrives after the view is destroyed is dropped, because findView
                    // would return null.
                    if (getView() == null) {
                        return;
                    }
                    double[] kept = CoordinateTransform.transform(location.getLatitude(), location.getLongitude());
                    // The current address field is passed through unchanged; only the coordinates
                    // come from the fix.
                    onLocationUpdated(address, kept[0], kept[1]);
                }
            });
        });
    }

    public final LocationListDialog setLocationListener(OnLocationSelectedListener locationListener) {
        this.locationListener = locationListener;
        return this;
    }

    /**
     * Centres the map on the point (kept coordinates) and lists the places there, the first one
     * selected; the centre's address becomes the first place's.
     */
    public final void onLocationUpdated(String address, double latitude, double longitude) {
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
        // The map camera gets the point converted with transformInverse, while the stored fields
        // and the place lookup use the kept coordinates as given.
        final double[] point = CoordinateTransform.transformInverse(latitude, longitude);
        ((MyMapView) this.findView(ResourceIds.mapView)).getMapAsync(map ->
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(point[0], point[1]), 16)));
        // Each result replaces the whole list and resets the selection to position 0, so send
        // reports the first place unless the user picks another.
        LocationHelper.findPlaces(geocoder, "", latitude, longitude, 1).subscribe(places -> {
            adapter2.clearItems();
            adapter2.setSelectedPosition(0);
            adapter2.addItems(places, 0);
            adapter2.notifyDataSetChanged();
            // An empty result keeps the previous address, and the reset button then reuses it.
            if (!places.isEmpty()) {
                this.address = places.get(0).getAddressLine(0);
            }
        });
    }

    public final LocationListDialog setActivity(AppCompatActivity activity) {
        activityRef = new WeakReference<>(activity);
        return this;
    }

    /**
     * Description: 设置高度偏移量
     */
    public final LocationListDialog setHeightOffset(int heightOffset) {
        this.heightOffset = heightOffset;
        return this;
    }

    @Override
    public int getDialogWidth() {
        // Landscape takes two fifths of the screen width, dividing first, e.g. 2401 / 5 * 2 = 480
        // * 2 = 960. Portrait takes the full width.
        return DimensionUtils.instance.isLandscape(FaceShadowApplication.getApplication())
                ? DensityUtils.getScreenWidth(getContext()) / 5 * 2 : DensityUtils.getScreenWidth(getContext());
    }

    @Override
    public int getAnimationStyle() {
        return DimensionUtils.instance.isLandscape(FaceShadowApplication.getApplication())
                ? R.style.dialog_animation_right_style : R.style.anim_bottom_enter_bottom_exit;
    }

    @Override
    public int getDialogHeight() {
        int screenHeight = DensityUtils.getScreenHeight(getContext());
        int topInset = DensityUtils.getStatusBarHeight(getContext());
        int bottomInset = DensityUtils.getNavigationBarHeight(getContext());
        int navBarHeight = DensityUtils.getNavigationBarHeight(getContext());

        // bottomInset and navBarHeight hold the same value, so the visibility test compares the
        // status bar plus one or two copies of the navigation bar height against the screen
        // height.
        boolean navBarVisible =
                topInset != screenHeight && topInset + bottomInset != screenHeight
                        && (topInset + navBarHeight == screenHeight
                        || topInset + navBarHeight + bottomInset == screenHeight);

        int finalHeight = navBarVisible ? screenHeight - navBarHeight : screenHeight;

        // Landscape uses finalHeight as is. Portrait subtracts heightOffset, e.g. 2400 -
        // 120 - 300 = 1980 with a visible 120 nav bar and an offset of 300.
        return  DimensionUtils.instance.isLandscape(FaceShadowApplication.getApplication())
                ? finalHeight : (finalHeight - heightOffset);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (locationCallback != null) {
            // A callback that is still registered is removed, so location updates stop reaching a
            // dialog whose view is gone.
            LocationHelper.removeListener(locationCallback);
            locationCallback = null;
        }
        // releaseResources clears the view cache, so a recreated view is looked up afresh.
        releaseResources();
    }

    @Override
    public void releaseResources() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    // 按id缓存查找到的子View
    public View findView(int id) {
        // Ids map to views of the current root. A stored null reads as a miss, so an absent id is
        // searched again, and without a root view the result is null.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View cached = (View) this.viewCache.get(id);
        View rootView;
        if (cached == null) {
            rootView = this.getView();
            if (rootView == null) {
                return null;
            }
            View found = rootView.findViewById(id);
            this.viewCache.put(id, found);
            cached = found;
        }

        return cached;
    }

    public interface OnLocationSelectedListener {
        /**
         * The default does nothing. The send button calls it with a LocationBean built from the
         * kept latitude and longitude, the feature name and the first address line.
         */
        default void onLocationSelected(LocationBean bean) {
        }
    }

    public static final class Companion {
        /**
         * Arguments are an empty Bundle; the caller configures the dialog through the chained
         * setters instead.
         */
        public final LocationListDialog newInstance() {
            LocationListDialog fragment = new LocationListDialog();
            Bundle bundle = new Bundle();
            fragment.setArguments(bundle);
            return fragment;
        }

        public Companion() {
        }
    }
}
