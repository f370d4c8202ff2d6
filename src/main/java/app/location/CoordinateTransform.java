/*
 * Shifts WGS-84 latitude and longitude into the offset system the app's maps use, inside a fixed
 * bounding box; points outside the box pass through unchanged. transform, transformLatLng and
 * transformOffset run the same steps. The two series transformLat and transformLon give raw
 * offsets measured from a reference point. Those offsets are then scaled to degrees using the
 * ellipsoid's curvature radii at the input latitude. transformInverse approximately undoes a shift
 * by mirroring the forward offset, and the class keeps no state beyond its constants.
 */
package app.location;

import com.google.android.gms.maps.model.LatLng;

/**
 * 从gps lat,lon 坐标转换为 火星坐标的算法
 */
public class CoordinateTransform {

    /**
     * Ellipsoid constants read by every transform; they are public and non-final, so any
     * assignment changes all later results.
     */
    public static double SEMI_MAJOR_AXIS = 6378245.0;
    public static double ECCENTRICITY_SQ = 0.00669342162296594323;
    public static double PI = 3.14159265358979324;

    /**
     * 将 WGS-84 (原始坐标系) 转换为 GCJ-02(火星坐标系)
     * 输入WGS84坐标系:lat,lon
     * 输出高德地图坐标系:lat,lon
     *
     * @param lat 纬度
     * @param lon 经度
     */
    public static double[] transform(double lat, double lon) {
        // Outside the box the caller gets a new array holding the input values as they came in.
        if (isOutOfChina(lat, lon)) {
            return new double[]{lat, lon};
        }
        // Both series take the point relative to (lon 105, lat 35), and their argument order is
        // (lon, lat), not (lat, lon).
        double dlon = transformLon(lon - 105.0, lat - 35.0);
        double dlat = transformLat(lon - 105.0, lat - 35.0);
        double radlat = lat / 180.0 * PI;
        double magic = Math.sin(radlat);
        // magic = 1 - e²·sin²(lat); its square root feeds both curvature radii below, which is how
        // the degree offset comes to depend on latitude.
        magic = 1 - ECCENTRICITY_SQ * magic * magic;
        double sqrtmagic = Math.sqrt(magic);
        // Divides by the meridian radius a(1-e²)/magic^(3/2) times π/180, turning the series value
        // into degrees of latitude.
        dlat = (dlat * 180.0) / ((1 - ECCENTRICITY_SQ) * SEMI_MAJOR_AXIS / (magic * sqrtmagic) * PI);
        // Divides by the prime-vertical radius a/sqrt(magic) times cos(lat) times π/180; the
        // smaller cos(lat) is, the larger the longitude shift in degrees.
        dlon = (dlon * 180.0) / (SEMI_MAJOR_AXIS / sqrtmagic * Math.cos(radlat) * PI);
        return new double[]{lat + dlat, lon + dlon};
    }

    /**
     * Same steps as transform, taking and returning a LatLng; even outside the box a new LatLng is
     * returned.
     */
    public static LatLng transformLatLng(LatLng latLng) {
        if (isOutOfChina(latLng.latitude, latLng.longitude)) {
            return new LatLng(latLng.latitude, latLng.longitude);
        }
        double dlon = transformLon(latLng.longitude - 105.0, latLng.latitude - 35.0);
        double dlat = transformLat(latLng.longitude - 105.0, latLng.latitude - 35.0);
        double radlat = latLng.latitude / 180.0 * PI;
        double magic = Math.sin(radlat);
        magic = 1 - ECCENTRICITY_SQ * magic * magic;
        double sqrtmagic = Math.sqrt(magic);
        dlat = (dlat * 180.0) / ((1 - ECCENTRICITY_SQ) * SEMI_MAJOR_AXIS / (magic * sqrtmagic) * PI);
        dlon = (dlon * 180.0) / (SEMI_MAJOR_AXIS / sqrtmagic * Math.cos(radlat) * PI);
        return new LatLng(latLng.latitude + dlat, latLng.longitude + dlon);
    }

    /**
     * 一个用于微偏的转换
     *
     * @param lat 纬度
     * @param lon 经度
     */
    public static double[] transformOffset(double lat, double lon) {
        // Step for step the same as transform; transformInverse relies on this method for its
        // forward shift.
        if (isOutOfChina(lat, lon)) {
            return new double[]{lat, lon};
        }
        double dlon = transformLon(lon - 105.0, lat - 35.0);
        double dlat = transformLat(lon - 105.0, lat - 35.0);
        double radlat = lat / 180.0 * PI;
        double magic = Math.sin(radlat);
        magic = 1 - ECCENTRICITY_SQ * magic * magic;
        double sqrtmagic = Math.sqrt(magic);
        dlat = (dlat * 180.0) / ((1 - ECCENTRICITY_SQ) * SEMI_MAJOR_AXIS / (magic * sqrtmagic) * PI);
        dlon = (dlon * 180.0) / (SEMI_MAJOR_AXIS / sqrtmagic * Math.cos(radlat) * PI);
        return new double[]{lat + dlat, lon + dlon};
    }


    /**
     * 微偏的逆转换
     *
     * @param lat 纬度
     * @param lon 经度
     */
    public static double[] transformInverse(double lat, double lon) {
        // With q the input and f(q) = q + d(q), the result is q - d(q), which is close to the
        // pre-image as long as d changes little nearby. For instance, if shifting q adds 0.001 to
        // its latitude, the result subtracts 0.001 from it.
        double[] tmp = transformOffset(lat, lon);
        double mglat = lat * 2 - tmp[0];
        double mglon = lon * 2 - tmp[1];
        return new double[]{mglat, mglon};
    }

    //转换纬度的方法
    public static double transformLat(double lon, double lat) {
        // The quadratic part plus 0.2·sqrt(|lon|), then three sine ripples each scaled by 2/3; the
        // result is in the units that transform's divisors convert to degrees.
        double ret = -100.0 + 2.0 * lon + 3.0 * lat + 0.2 * lat * lat + 0.1 * lon * lat + 0.2 * Math
                .sqrt(lon > 0 ? lon : -lon);
        ret += (20.0 * Math.sin(6.0 * lon * PI) + 20.0 * Math.sin(2.0 * lon * PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(lat * PI) + 40.0 * Math.sin(lat / 3.0 * PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(lat / 12.0 * PI) + 320.0 * Math.sin(lat * PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    //转换经度的方法
    public static double transformLon(double lon, double lat) {
        // Like transformLat, but the base uses 0.1·lon² and 0.1·sqrt(|lon|), and every ripple
        // depends on lon alone.
        double ret = 300.0 + lon + 2.0 * lat + 0.1 * lon * lon + 0.1 * lon * lat + 0.1 * Math
                .sqrt(lon > 0 ? lon : -lon);
        ret += (20.0 * Math.sin(6.0 * lon * PI) + 20.0 * Math.sin(2.0 * lon * PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(lon * PI) + 40.0 * Math.sin(lon / 3.0 * PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(lon / 12.0 * PI) + 300.0 * Math.sin(lon / 30.0 * PI)) * 2.0 / 3.0;
        return ret;
    }

    //判断是否在国内，不在国内则不做偏移
    public static boolean isOutOfChina(double lat, double lon) {
        // Strict comparisons, so a point lying exactly on an edge of the box counts as inside and
        // is shifted.
        return lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271;
    }
}
