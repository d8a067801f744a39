/*
 * Plane geometry on latitude/longitude treated as flat degrees, with longitude as x and latitude
 * as y. It covers tolerant comparison, straight-line distance, interpolation, the slope and
 * intercept of the line through two points, and a heading angle. slopeOf marks a vertical line
 * with Double.MAX_VALUE, and angleOfLine and distanceToLine check for that value.
 */
package com.talritix.assistant.components.common.utility.lbs;

import com.baidu.mapapi.model.LatLng;

public class LatLngGeometry {

    /**
     * 坐标比较方法（考虑到计算误差）
     */
    public static int compareWithTolerance(double value1, double value2) {
        // Values within 1e-7 of each other compare as equal; for example, 1.00000005 against 1.0
        // gives 0.
        if (Math.abs(value1 - value2) < 0.0000001) {
            return 0;// value1 == value2
        } else if (value1 > value2) {
            return 1;// value1 > value2
        } else {
            return -1;// value1 < value2
        }
    }

    public static double distance(LatLng start, LatLng end) {
        // The result is a Euclidean distance in degrees, not meters, and a degree of latitude
        // weighs the same as a degree of longitude.
        double dLat = Math.abs(start.latitude - end.latitude);
        double dLng = Math.abs(start.longitude - end.longitude);
        return Math.sqrt(dLat * dLat + dLng * dLng);
    }

    public static LatLng pointAtDistance(LatLng start, LatLng end, double distInMeters) {
        double dist = distance(start, end);
        double dLat = end.latitude - start.latitude;
        double dLng = end.longitude - start.longitude;
        // Moves from start by the fraction distInMeters/dist of the start-to-end offset, where
        // dist is in the degree units of distance(). A value equal to distance(start, end)
        // therefore lands on end, and identical points give 0/0, so the result is NaN.
        return new LatLng(start.latitude + dLat * distInMeters / dist,
                start.longitude + dLng * distInMeters / dist);
    }

    /**
     * 两个坐标连线与地理位正北方向的夹角（角度）
     */
    public static double angleOfLine(LatLng start, LatLng end) {

        double slope = slopeOf(start, end);// 连接（xi,yi）、(xj,yj)的斜率tanθ
        // When both points share a longitude, the heading is 0 if end lies north and 180
        // otherwise, which includes the case where the two points coincide.
        if (slope == Double.MAX_VALUE) {
            return end.latitude > start.latitude ? 0 : 180;
        }

        // atan only covers -90..90, so 180 is added when the line heads west (dLng negative). Slope 1
        // heading north-east gives 0 + 45 - 90 = -45; heading south-west gives 180 + 45 - 90 =
        // 135.
        float extraAngle = (end.longitude - start.longitude) < 0 ? 180 : 0;
        // Due east (slope 0, moving east) gives -90 and due west gives 90, so angles grow
        // counter-clockwise from north.
        double angleInRadian = Math.atan(slope);
        return extraAngle + angleInRadian / Math.PI * 180 - 90; // 四个象限处理
    }

    /**
     * 两点连线与y轴的交点(y = kx + b)
     */
    public static double interceptOf(double slope, LatLng point) {
        // Computes b = lat − k·lng, the line's latitude where longitude is 0.
        return slope * (0 - point.longitude) + point.latitude;
    }

    /**
     * 获取两点连线斜率(y = kx + b)
     */
    public static double slopeOf(LatLng start, LatLng end) {

        // Uses exact equality rather than compareWithTolerance, so a nearly vertical line gets a
        // very large finite slope instead of the sentinel.
        if (end.longitude == start.longitude) {
            return Double.MAX_VALUE;
        }
        return (end.latitude - start.latitude) / (end.longitude - start.longitude);
    }

    /**
     * 计算一个点到直线的距离（简化版）
     *
     * @param slope     直线斜率
     * @param intercept 直线截距
     */
    public static double distanceToLine(double slope, double intercept) {

        if (slope == Double.MAX_VALUE) {
            return intercept;
        }

        // Takes no point and works only from the line: |b·k|/√(k²+1). For example, k = 1 and b = 2
        // give about 1.414.
        return Math.abs(intercept * slope / Math.sqrt(slope * slope + 1));
    }
}
