/*
 * 代替百度地图 SDK 的 MapView：不画地图的 View，带一个 BaiduMap。点一下（抬起处）交给地图当地图点击。
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class MapView extends View {
    private final BaiduMap map = new BaiduMap(this);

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

    /**
     * Does nothing here, whereas the SDK pauses its map rendering.
     */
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
    public boolean onTouchEvent(MotionEvent event) {
        // The SDK pans and zooms on gestures; here each touch is consumed and only the lift point
        // becomes a map click.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            map.click(new Point((int) event.getX(), (int) event.getY()));
        }
        return true;
    }
}
