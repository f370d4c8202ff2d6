/*
 * Turns a distance into a short label. Up to 50 m shows "<50米 ", below 1000 m whole metres, and
 * otherwise kilometres to two decimals, each label ending in a space. formatDistance and
 * formatDistanceString take kilometres as a number or as text; calculateDistance first works out
 * the great-circle distance between two points.
 */
package app.location;

public class DistanceUtils {

    public static String formatDistance(double distance) {
        String result = "";
        // Input is kilometres: 0.3456 becomes 345.6 m, and the int cast then gives "345米 ".
        float meter = (float) (distance * 1000);
        // Zero, negative or tiny distances (at most 0.001 m) give an empty string.
        if (meter <= 0.001) {
            return result;
        }

        if (meter <= 50) {
            result = "<50米 ";
        } else if (meter < 1000) {
            result = (int) meter + "米 ";
        } else {
            float kilometer = meter / 1000;
            // For example, 1.2345 km gives "1.23km "; String.format uses the default locale, so
            // the decimal separator can differ.
            result = String.format("%.2f", kilometer) + "km ";
        }
        return result;
    }

    public static String formatDistanceString(String distance) {
        String result = "";
        try {
            // Unparseable text throws NumberFormatException and null throws NullPointerException;
            // both are RuntimeExceptions, so either leaves the result empty.
            float meter = (float) (Double.parseDouble(distance) * 1000);
            if (meter <= 0) {
                return result;
            }

            if (meter <= 50) {
                result = "<50米 ";
            } else if (meter < 1000) {
                result = (int) meter + "米 ";
            } else {
                float kilometer = meter / 1000;
                result = String.format("%.2f", kilometer) + "km ";
            }
        } catch (RuntimeException err) {
        }
        return result;
    }

    public static String calculateDistance(String fromLatitude, String fromLongitude, double latitude, double longitude) {
        String distance = "";
        //计算距离
        if (fromLatitude != null && fromLongitude != null) {

            try {
                double radLat1 = (Double.parseDouble(fromLatitude) * Math.PI / 180.0);
                double fromLng = Double.parseDouble(fromLongitude);
                double radLat2 = (latitude * Math.PI / 180.0);
                // Spherical law of cosines: the cosine of the central angle between the two
                // points.
                double cosAngle = Math.cos(radLat1) * Math.cos(radLat2) * Math.cos((fromLng - longitude) * Math.PI / 180.0)
                        + Math.sin(radLat1) * Math.sin(radLat2);
                // Rounding can push the value just past ±1, where Math.acos returns NaN; clamping
                // keeps identical points at distance 0.
                if (cosAngle > 1.0) {
                    cosAngle = 1.0;
                }
                if (cosAngle < -1.0) {
                    cosAngle = -1.0;
                }
                // The angle in radians times 6371000 gives metres directly; unlike the other two
                // methods, a distance of 0 here still yields "<50米 ".
                double s = Math.acos(cosAngle) * 6371000;// 地球平均半径(单位:m)
                if (s <= 50) {
                    distance = "<50米 ";
                } else if (s < 1000) {
                    distance = (int) s + "米 ";
                } else {
                    float kilometer = (float) (s / 1000);
                    distance = String.format("%.2f", kilometer) + "km ";
                }
            } catch (NumberFormatException e) {
            }
        }

        return distance;
    }
}
