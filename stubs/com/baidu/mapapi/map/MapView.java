/*
 * Stands in for the Baidu map SDK's MapView: a plain View (no tiles) that owns a BaiduMap, draws its
 * markers and own-location point, pans on drag and reports taps as marker or map clicks.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MapView extends View {
    private final BaiduMap map = new BaiduMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float downX, downY, lastX, lastY;
    private boolean panning;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onResume() {
        setVisibility(VISIBLE);
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            map.sized();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(map.getMapType() == BaiduMap.MAP_TYPE_SATELLITE ? Color.DKGRAY : Color.rgb(240, 237, 229));
        Projection projection = map.getProjection();
        List<Overlay> overlays = new ArrayList<>(map.overlays);
        Collections.sort(overlays, new Comparator<Overlay>() {
            @Override
            public int compare(Overlay a, Overlay b) {
                return a.zIndex - b.zIndex;
            }
        });
        for (Overlay overlay : overlays) {
            if (overlay instanceof Marker && overlay.visible) {
                Marker marker = (Marker) overlay;
                Bitmap icon = marker.getIcon() == null ? null : marker.getIcon().bitmap(getContext());
                Point p = projection.toScreenLocation(marker.getPosition());
                if (icon != null && !icon.isRecycled()) {
                    canvas.drawBitmap(icon, p.x - icon.getWidth() / 2f, p.y - icon.getHeight(), paint);
                }
            }
        }
        MyLocationData me = map.myLocationData;
        if (map.isMyLocationEnabled() && me != null) {
            Point p = projection.toScreenLocation(new LatLng(me.latitude, me.longitude));
            Bitmap icon = map.myLocationConfiguration == null || map.myLocationConfiguration.customMarker == null
                    ? null : map.myLocationConfiguration.customMarker.bitmap(getContext());
            if (icon != null && !icon.isRecycled()) {
                canvas.drawBitmap(icon, p.x - icon.getWidth() / 2f, p.y - icon.getHeight() / 2f, paint);
            } else {
                paint.setColor(Color.BLUE);
                canvas.drawCircle(p.x, p.y, 12, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                panning = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (!panning && Math.hypot(event.getX() - downX, event.getY() - downY) > slop) {
                    panning = true;
                    map.panStarted();
                }
                if (panning) {
                    Point centre = new Point((int) (getWidth() / 2f - (event.getX() - lastX)),
                            (int) (getHeight() / 2f - (event.getY() - lastY)));
                    map.target = map.getProjection().fromScreenLocation(centre);
                    map.statusChanged(false);
                }
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (panning) {
                    map.statusChanged(true);
                } else {
                    performClick();
                    map.tap((int) event.getX(), (int) event.getY());
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
