/* Stand-in for the Baidu map SDK (com.baidu.mapapi), which is not served: called members only, pure Java. */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** Draws the map's overlays (markers as their icons, polylines as lines) on a plain background; no tiles. */
public class MapView extends View {
    private final BaiduMap map = new BaiduMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        BitmapDescriptorFactory.attach(context);
    }

    public BaiduMap getMap() {
        return map;
    }

    /**
     * Both lifecycle calls do nothing here, while the real MapView resumes and pauses its map
     * rendering.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        boolean first = map.width == 0;
        map.width = w;
        map.height = h;
        if (first && map.loadedCallback != null) {
            map.loadedCallback.onMapLoaded();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(0xEE, 0xEE, 0xE6));
        Projection projection = map.getProjection();
        for (Overlay overlay : map.overlays) {
            if (overlay instanceof Polyline) {
                Polyline line = (Polyline) overlay;
                paint.setColor(line.color);
                paint.setStrokeWidth(line.width);
                for (int i = 1; i < line.points.size(); i++) {
                    Point a = projection.toScreenLocation(line.points.get(i - 1));
                    Point b = projection.toScreenLocation(line.points.get(i));
                    canvas.drawLine(a.x, a.y, b.x, b.y, paint);
                }
            } else if (overlay instanceof Marker && ((Marker) overlay).position != null) {
                Marker marker = (Marker) overlay;
                Point p = projection.toScreenLocation(marker.position);
                if (marker.icon != null && marker.icon.bitmap != null) {
                    canvas.save();
                    canvas.rotate(-marker.rotate, p.x, p.y);
                    canvas.drawBitmap(marker.icon.bitmap, p.x - marker.icon.bitmap.getWidth() / 2f, p.y - marker.icon.bitmap.getHeight(), paint);
                    canvas.restore();
                } else {
                    paint.setColor(Color.RED);
                    canvas.drawCircle(p.x, p.y, 8, paint);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The only touch handled is a tap released within 40 pixels of a marker's point, and the
        // first listener call that returns true ends the search; drags and pinches neither pan nor
        // zoom, unlike the real map.
        if (event.getAction() == MotionEvent.ACTION_UP && map.markerClickListener != null) {
            Projection projection = map.getProjection();
            for (Overlay overlay : map.overlays) {
                if (overlay instanceof Marker && ((Marker) overlay).position != null) {
                    Point p = projection.toScreenLocation(((Marker) overlay).position);
                    if (Math.hypot(p.x - event.getX(), p.y - event.getY()) < 40 && map.markerClickListener.onMarkerClick((Marker) overlay)) {
                        return true;
                    }
                }
            }
        }
        return true;
    }
}
