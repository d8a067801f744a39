/* Stand-in for the Baidu map SDK (com.baidu.mapapi), which is not served: called members only, pure Java. */
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

/** Web-Mercator projection of the stand-in map: the map centre is at the middle of the view. */
public class Projection {
    private final BaiduMap map;

    Projection(BaiduMap map) {
        this.map = map;
    }

    public Point toScreenLocation(LatLng p) {
        double scale = 256 * Math.pow(2, map.zoom) / 360.0;
        double x = (p.longitude - map.target.longitude) * scale;
        double y = (mercator(map.target.latitude) - mercator(p.latitude)) * scale;
        return new Point((int) Math.round(map.width / 2.0 + x), (int) Math.round(map.height / 2.0 + y));
    }

    private static double mercator(double lat) {
        return Math.toDegrees(Math.log(Math.tan(Math.PI / 4 + Math.toRadians(lat) / 2)));
    }
}
