/*
 * Static helpers for map work: a great-circle distance from two longitude/latitude pairs, a map
 * zoom level picked from the span of two points and the screen size, and two checks that sort
 * result codes by fixed numeric ranges. calculateZoomLevel calls calculateDistance twice, once for
 * the east-west span and once for the north-south span.
 */
package com.talritix.assistant.components.common.utility.lbs;

public class GeoUtils {

    /*
     * 计算两地之间的距离
     */
    public static double calculateDistance(double LonA, double LatA, double LonB, double LatB) {
        // Haversine form: the central angle is 2·asin(√(sin²(Δlat/2) + cos lat1·cos
        // lat2·sin²(Δlng/2))). Note that each point's longitude comes before its latitude in the
        // arguments.
        double lat1 = Math.toRadians(LatA);
        double lat2 = Math.toRadians(LatB);
        double difLatitude = lat1 - lat2;
        double difLongitude = Math.toRadians(LonA) - Math.toRadians(LonB);
        double distance = 2
                * Math.asin(Math.sqrt(Math.pow(Math.sin(difLatitude / 2), 2) + Math.cos(lat1) * Math.cos(lat2)
                * Math.pow(Math.sin(difLongitude / 2), 2)));
        // Scales the angle in radians by 6378137.0 to get an arc length in meters, then rounds up
        // to four decimals, so 12.34561 becomes 12.3457.
        distance = distance * 6378137.0;
        distance = Math.ceil(distance * 10000) / 10000;
        return distance;

    }

    /*
     * 计算缩放比例
     */
    public static float calculateZoomLevel(int screenWidth, int screenHeight, double longitudeA,
                                           double latitudeA, double longitudeB, double latitudeB) {
        float zoomLevel = 18;
        double MCWidth = Math.min(screenWidth, screenHeight);
        // The usable width is 80% of the shorter screen side, truncated to a whole number. A
        // result of 0, for example from a 1-unit side, falls back to 320.
        MCWidth = (int) (MCWidth * 0.8);
        if (MCWidth == 0) {
            MCWidth = 320;
        }
        double latitude = (latitudeA + latitudeB) / 2;
        double longitude = (longitudeA + longitudeB) / 2;
        // distanceA measures the two longitudes along the mid-latitude and distanceB measures the
        // two latitudes along the mid-longitude; the larger of the two decides the zoom.
        double distanceA = GeoUtils.calculateDistance(longitudeA, latitude, longitudeB,
                latitude);
        double distanceB = GeoUtils.calculateDistance(longitude, latitudeA, longitude,
                latitudeB);
        double distance = Math.max(distanceA, distanceB);
        // Tries levels 19 down to 11 against the threshold width·2^(18−i) and keeps the first
        // level that fits. For example, with width 864 and distance 3000, the thresholds 432, 864
        // and 1728 fail and 3456 fits, giving 16.
        for (int i = 19; i > 10; i--) {
            if (distance <= (MCWidth * Math.pow(2, (18 - i)))) {
                zoomLevel = i;
                break;
            } else {
                // 都不满足时最终为10
                zoomLevel = i - 1;
            }
        }

        return zoomLevel;
    }

    /**
     * 判断检索结果是否成功，或者是有效数据。 <br>
     * 除了以下错误码，其余错误码均认为成功。
     */
    public static boolean isValidResultCode(int code) {

        // Codes 62, 63, 162–167 and 501–700 (all inclusive) count as failures. For example, 161
        // gives true and 162 gives false.
        if (code == 62
                || code == 63
                || (167 >= code && code >= 162)
                || (700 >= code && code >= 501)
                ) {
            return false;

        } else {
            return true;
        }

    }

    /**
     * 判断结果是否包含鉴权错误
     */
    public static boolean isAuthErrorCode(int resultCode) {
        return (resultCode >= 10000 && resultCode <= 10004);
    }
}
