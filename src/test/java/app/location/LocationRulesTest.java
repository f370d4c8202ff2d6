package app.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.location.Location;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Distances as the nearby list labels them, the WGS-84 to GCJ-02 shift on known points, and a fix
 * handed to every waiting screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationRulesTest {

    @Test
    public void distancesAreLabelledInMetresBelowOneKilometreAndInKilometresAbove() {
        assertEquals("", DistanceUtils.formatDistance(0));
        assertEquals("<50米 ", DistanceUtils.formatDistance(0.03));
        assertEquals("500米 ", DistanceUtils.formatDistance(0.5));
        assertEquals("1.50km ", DistanceUtils.formatDistance(1.5));
        assertEquals("500米 ", DistanceUtils.formatDistanceString("0.5"));
        assertEquals("", DistanceUtils.formatDistanceString("远"));

        // Beijing to Shanghai is 1067.3 km on a 6371 km sphere.
        String far = DistanceUtils.calculateDistance("39.9042", "116.4074", 31.2304, 121.4737);
        assertTrue(far, far.endsWith("km "));
        assertEquals(1067.3, Double.parseDouble(far.replace("km ", "")), 0.1);
        // 0.01 degrees of longitude at Beijing's latitude is 853 m.
        assertEquals("852米 ", DistanceUtils.calculateDistance("39.9042", "116.4074", 39.9042, 116.4174));
        assertEquals("<50米 ", DistanceUtils.calculateDistance("39.9042", "116.4074", 39.9042, 116.4074));
        assertEquals("", DistanceUtils.calculateDistance(null, "116.4074", 39.9042, 116.4074));
    }

    @Test
    public void pointsInChinaAreShiftedAndTheInverseBringsThemBack() {
        // Tiananmen: GCJ-02 lies about 0.0014° north and 0.0062° east of WGS-84 there.
        double[] gcj = CoordinateTransform.transform(39.9087, 116.3975);
        assertEquals(39.9087 + 0.0014, gcj[0], 0.0003);
        assertEquals(116.3975 + 0.0062, gcj[1], 0.0003);
        double[] back = CoordinateTransform.transformInverse(gcj[0], gcj[1]);
        assertEquals(39.9087, back[0], 0.00005);
        assertEquals(116.3975, back[1], 0.00005);

        com.google.android.gms.maps.model.LatLng latLng = CoordinateTransform.transformLatLng(
                new com.google.android.gms.maps.model.LatLng(39.9087, 116.3975));
        assertEquals(gcj[0], latLng.latitude, 1e-12);
        assertEquals(gcj[1], latLng.longitude, 1e-12);

        // Outside China (London) nothing is shifted.
        double[] london = CoordinateTransform.transform(51.5074, -0.1278);
        assertEquals(51.5074, london[0], 0);
        assertEquals(-0.1278, london[1], 0);
    }

    @Test
    public void aCallbackThatRemovesItselfLeavesTheNextOneItsFix() {
        List<String> got = new ArrayList<>();
        LocationHelper.getListeners().clear();
        for (String name : new String[]{"发现", "位置"}) {
            LocationHelper.getListeners().add(new LocationHelper.LocationCallback() {
                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onLocationChanged(Location location) {
                    got.add(name);
                    LocationHelper.removeListener(this);
                }
            });
        }
        Location fix = new Location("gps");
        fix.setLatitude(39.9087);
        fix.setLongitude(116.3975);
        new LocationHelper.LocationListenerImpl().onLocationChanged(fix);

        assertEquals(List.of("发现", "位置"), got);
        assertTrue(LocationHelper.getListeners().isEmpty());
    }
}
