/*
 * Keeps one process-wide location session in static fields. startLocation gets the system
 * LocationManager, picks a provider, registers the single LocationListenerImpl and schedules a
 * check 3.5 s later. Each fix is stored raw in lastLat/lastLng and shifted in currentLocation,
 * then forwarded to every registered LocationCallback. If the delayed check still finds no fix,
 * the handler swaps between the GPS and network providers. The class also offers geocoding
 * helpers, including findPlaces built on RxJava, and a distance helper.
 */
package app.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;
import com.ralrinor.faceshadow.FaceShadowApplication;
import com.ralrinor.faceshadow.location.CurrentLocation;

import app.util.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class LocationHelper {

    public static LocationListenerImpl locationListener;
    public static LocationManager locationManager;
    public static CurrentLocation currentLocation;
    public static double lastLng;
    public static double lastLat;
    /**
     * Callbacks added by startLocation; stop does not clear this list, so its entries carry into
     * the next session.
     */
    public static List<LocationCallback> listeners = new ArrayList<>();
    /**
     * getBestProvider in startLocation can set this to null, and startLocation then returns false.
     */
    public static String provider = LocationManager.NETWORK_PROVIDER;

    /**
     * started makes the delayed check run once per session; providerSelected, set by that check,
     * stops startLocation from overriding its choice with getBestProvider.
     */
    public static boolean started = false;
    public static boolean providerSelected = false;

    public static Handler handler = new Handler(new Handler.Callback() {

        @SuppressLint("MissingPermission")
        @Override
        public boolean handleMessage(Message msg) {
            // Here 0.0 means no fix yet; any nonzero fix shows the current provider works, so it
            // is kept.
            if (lastLat != 0.0 && lastLng != 0.0) {
                return false;
            }

            // Swaps GPS and network; any other provider name stays as it is but is still
            // re-registered below.
            if (LocationManager.GPS_PROVIDER.equals(provider)) {
                provider = LocationManager.NETWORK_PROVIDER;
            } else if (LocationManager.NETWORK_PROVIDER.equals(provider)) {
                provider = LocationManager.GPS_PROVIDER;
            }
            setProviderSelected(true);
            // Relies on startLocation having set the manager and listener; stop removes this
            // pending message before nulling them.
            getLocationManager().removeUpdates(getLocationListener());
            // The interval is 3·60·1000 = 180000 ms and the minimum distance is 0 m.
            getLocationManager().requestLocationUpdates(provider, 3 * 60 * 1000, 0, getLocationListener());
            return false;
        }
    });

    public static boolean setProviderSelected(boolean providerSelected) {
        LocationHelper.providerSelected = providerSelected;
        return providerSelected;
    }

    public static LocationListenerImpl getLocationListener() {
        return locationListener;
    }


    public static LocationManager getLocationManager() {
        return locationManager;
    }

    public static List<LocationCallback> getListeners() {
        return listeners;
    }

    /**
     * 重启定位
     */
    @SuppressLint("MissingPermission")
    public static void restartUpdates() {
        // Re-registers with the current provider at 180000 ms, but with minimum distance 0 rather
        // than the value given to startLocation.
        if (locationManager != null && locationListener != null) {
            locationManager.removeUpdates(locationListener);
            locationManager.requestLocationUpdates(provider, 3 * 60 * 1000, 0, locationListener);
        }
    }

    public static void stop() {
        started = false;
        providerSelected = false;
        // Pending checks are cancelled first, so none can reach the manager after it is nulled
        // below.
        handler.removeCallbacksAndMessages(null);
        // Without a manager the early return leaves the listener and the last fix as they were;
        // only the two flags and the pending messages are reset.
        if (locationManager == null) {
            return;
        }
        if (locationListener != null) {
            locationManager.removeUpdates(locationListener);
            locationListener = null;
        }
        locationManager = null;
        currentLocation = null;
        lastLng = 0.0;
        lastLat = 0.0;
    }

    /**
     * 逆地理编码
     */
    public static Address reverseGeocode(Context context, double latitude, double longitude) {
        // A blocking call: it returns the first address, or null when there is none or an
        // IOException occurs; other exceptions propagate to the caller.
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        List<Address> addresses = null;
        try {
            addresses = geocoder.getFromLocation(latitude, longitude, 1);
            if (addresses != null && addresses.size() > 0) {
                return addresses.get(0);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static final int PLACE_PAGE_SIZE = 20;

    /**
     * Places the geocoder gives for a point in the kept coordinates (those of transform): by name
     * when a keyword is given, else the places at the point. The page-th PLACE_PAGE_SIZE of them in
     * the geocoder's order (page 1-based), the ones no earlier page gave, arrive on the main thread,
     * in the geocoder's own coordinates, those by name nearest the point first; a failed lookup
     * gives none.
     */
    public static Observable<List<Address>> findPlaces(final Geocoder geocoder, final String keyword, double lat, double lon, final int page) {
        // The same point is both the location looked up and the reference for the nearest-first
        // sort below.
        final double[] point = CoordinateTransform.transformInverse(lat, lon);
        // The geocoder is asked for every result up to the end of the requested page; for page 3
        // it asks for 60, and the map step drops the first 40.
        final int max = page * PLACE_PAGE_SIZE;
        return Observable.<List<Address>>create(emitter -> {
            // From API 33 the listener overloads report asynchronously. Below that, the blocking
            // calls run on the io scheduler, and any exception they throw reaches onError through
            // create.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                Geocoder.GeocodeListener listener = new Geocoder.GeocodeListener() {
                    @Override
                    public void onGeocode(List<Address> addresses) {
                        // Copied into an ArrayList so that the subList view sorted below can be
                        // reordered.
                        emitter.onNext(new ArrayList<>(addresses));
                        emitter.onComplete();
                    }

                    @Override
                    public void onError(String errorMessage) {
                        emitter.onError(new IOException(errorMessage));
                    }
                };
                if (TextUtils.isEmpty(keyword)) {
                    geocoder.getFromLocation(point[0], point[1], max, listener);
                } else {
                    geocoder.getFromLocationName(keyword, max, listener);
                }
            } else {
                emitter.onNext(new ArrayList<>(TextUtils.isEmpty(keyword)
                        ? geocoder.getFromLocation(point[0], point[1], max) : geocoder.getFromLocationName(keyword, max)));
                emitter.onComplete();
            }
        }).map(places -> {
            // Math.min handles short results: if only 30 places return for page 3, the start of 40
            // becomes 30 and the page is empty.
            List<Address> added = places.subList(Math.min(places.size(), (page - 1) * PLACE_PAGE_SIZE), places.size());
            if (!TextUtils.isEmpty(keyword)) {
                // Sorted by Float.compare on the distance in metres from point.
                Collections.sort(added, (a, b) -> Float.compare(distance(point, a), distance(point, b)));
            }
            return added;
        }).onErrorReturnItem(new ArrayList<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static float distance(double[] point, Address place) {
        float[] results = new float[1];
        // distanceBetween writes the distance in metres into results[0].
        Location.distanceBetween(point[0], point[1], place.getLatitude(), place.getLongitude(), results);
        return results[0];
    }

    //获取位置定位条件，可以在这里选择 gps 还是 基站定位
    public static Criteria createCriteria() {
        // Asks for fine accuracy at low power, with no altitude, speed, bearing or cost;
        // startLocation passes this to getBestProvider.
        Criteria c = new Criteria();
        // 高精度
        c.setAccuracy(Criteria.ACCURACY_FINE);
        // 低功耗
        c.setPowerRequirement(Criteria.POWER_LOW);
        c.setAltitudeRequired(false);
        c.setSpeedRequired(false);
        c.setCostAllowed(false);
        c.setBearingRequired(false);
        return c;
    }

    //通过位置获取城市
    public static String getCityName(Context ctx, double lat, double lon) {
        Address result = reverseGeocode(ctx, lat, lon);
        if (result == null) {
            // A missing address gives an empty string; getLocality itself may still return null.
            return "";
        }
        return result.getLocality();
    }

    //获取 经纬度
    public static LatLng getLatLng() {
        // Either coordinate at 0.0 counts as no fix and gives an unshifted (0,0); otherwise the
        // raw fix is shifted anew on each call.
        if (lastLng == 0.0 || lastLat == 0.0) {
            return new LatLng(0.0, 0.0);
        }
        return CoordinateTransform.transformLatLng(new LatLng(lastLat, lastLng));
    }

    //上次的经纬度
    public static CurrentLocation getCurrentLocation() {
        if (currentLocation == null || currentLocation.getLat() == 0.0 || currentLocation.getLon() == 0.0) {
            return new CurrentLocation(0.0, 0.0);
        }
        return currentLocation;
    }

    public static boolean isLocationEnabled(Context context) {
        // True when either the network or the GPS provider is enabled.
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                || lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        return enabled;
    }

    public static void updateCurrentLocation(double lon, double lat) {
        // The shared object is created on the first fix and then updated through its setters, so
        // holders of the object returned by getCurrentLocation see later fixes.
        if (currentLocation == null) {
            currentLocation = new CurrentLocation(lon, lat);
        } else if (currentLocation != null) {
            currentLocation.setLon(lon);
            currentLocation.setLat(lat);
        }
    }

    public static class LocationListenerImpl implements LocationListener {
        //定位变化回调
        @Override
        public void onLocationChanged(Location location) {
            String logMsg = "";
            logMsg = "onLocationChanged: " + location.getLatitude() + "---- " + location.getLongitude();
            double lng = location.getLongitude();
            double lat = location.getLatitude();
            // A fix with a zero coordinate is not stored, but it is still forwarded to the
            // callbacks.
            if (lng != 0.0 && lat != 0.0) {
                lastLat = lat;
                lastLng = lng;
                // getCurrentLocation hands the fix out in the shifted system the requests use.
                double[] shifted = CoordinateTransform.transform(lat, lng);
                updateCurrentLocation(shifted[1], shifted[0]);
            }
            // The loop reads the live list on each pass, so a callback may call removeListener
            // while it is being run.
            for (int i = 0; i < getListeners().size(); i++) {
                LocationCallback callback = getListeners().get(i);
                callback.onLocationChanged(location);
                // A callback that removed itself moved the next one into its place.
                if (!getListeners().contains(callback)) {
                    i--;
                }
            }

        }

        /**
         * 位置提供者状态改变，转发给所有回调
         */
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            String logMsg = "onLocationChanged:   onStatusChanged " + status;
            // Forwards the status change to each callback in list order.
            for (int i = 0; i < getListeners().size(); i++) {
                getListeners().get(i).onStatusChanged(provider, status, extras);
            }

        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    }

    /**
     * Receivers fed by LocationListenerImpl; startLocation adds them and removeListener takes them
     * out.
     */
    public interface LocationCallback {
        void onStatusChanged(String provider, int status, Bundle extras);

        void onLocationChanged(Location location);
    }

    /**
     * @param minTime       定位频率（未使用）
     * @param minDistance   定位距离
     * @param locationClick 回调，可为空
     */
    @SuppressLint("MissingPermission")
    public static boolean startLocation(long minTime, long minDistance, LocationCallback locationClick) {
        // The callback is added before the enabled check, so it stays registered even when this
        // returns false; passing the same callback again adds a second entry.
        locationManager = (LocationManager) FaceShadowApplication.getInstance().getSystemService(Context.LOCATION_SERVICE);
        if (locationClick != null) {
            listeners.add(locationClick);
        }

        if (!isLocationEnabled(FaceShadowApplication.getInstance())) {
            ToastUtils.show("无法定位，请打开定位服务");
            return false;
        }

        // getBestProvider with enabledOnly set to true may return null.
        if (!providerSelected) {
            provider = locationManager.getBestProvider(createCriteria(), true);
            String logMsg = "provider: " + provider;
        }

        if (locationListener == null) {
            locationListener = new LocationListenerImpl();
        }
        if (provider == null) {
            return false;
        }
        // The check is scheduled once per session, 3500 ms later; stop resets started.
        if (!started) {
            started = true;
            handler.sendEmptyMessageDelayed(100, 3500);
        }
        String logMsg = "provider: " + provider;
        // Removing first keeps the single listener from being registered twice; minDistance is
        // passed on as metres.
        locationManager.removeUpdates(locationListener);
        locationManager.requestLocationUpdates(provider, 3 * 60 * 1000, minDistance, locationListener);
        return true;
    }

    /**
     * List.remove takes out only the first matching entry; the updates are restarted even when
     * listener is null.
     */
    public static void removeListener(LocationCallback listener) {
        if (listener != null) {
            listeners.remove(listener);
        }

        restartUpdates();
    }
}
