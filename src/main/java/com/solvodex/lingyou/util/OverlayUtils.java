/*
 * Decides which event markers to show on a Baidu map. getEventInScreen keeps the events inside the
 * visible bounds and sets their show flag. getNeedShowEventOverlays then drops any event whose
 * marker would overlap an earlier kept one on screen. The two list-difference helpers and
 * hidePreShowEventOverlay let a caller compare two passes and hide the markers that no longer
 * apply. The show flag lives on the shared EventBean objects, so these calls change the caller's
 * beans.
 */
package com.solvodex.lingyou.util;

import android.graphics.Point;
import android.text.TextUtils;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.utils.SpatialRelationUtil;
import com.solvodex.lingyou.bean.EventBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OverlayUtils {

    /**
     * 取出屏幕内的 活动类型数据
     */
    public static ArrayList<EventBean> getEventInScreen(ArrayList<EventBean> eventBeanData, LatLngBounds bound) {
        // The returned list is new, but it holds the same EventBean objects as the input. Events
        // outside the bounds keep whatever show flag they already had.
        ArrayList<EventBean> eventBeanInScreen = new ArrayList<EventBean>();
        if (eventBeanData != null && eventBeanData.size() > 0) {
            for (int i = 0; i < eventBeanData.size(); i++) {
                EventBean eventBean = eventBeanData.get(i);
                // Events missing either coordinate are skipped; a coordinate that is not a number
                // makes parseDouble throw.
                if (!TextUtils.isEmpty(eventBean.getLat()) && !TextUtils.isEmpty(eventBean.getLng())) {
                    LatLng latLng = new LatLng(Double.parseDouble(eventBean.getLat()), Double.parseDouble(eventBean.getLng()));
                    List<LatLng> latLngList = new ArrayList<LatLng>();
                    latLngList.add(bound.northeast);
                    latLngList.add(bound.southwest);
                    SpatialRelationUtil.isPolygonContainsPoint(latLngList, latLng);
                    ToolLog.e("tea", eventBean.getLat() + "---" + eventBean.getLng());
                    ToolLog.e("tea", "矩形区域 northeast" + bound.northeast.latitude + "---" + bound.northeast.longitude);
                    ToolLog.e("tea", "矩形区域 southwest" + bound.southwest.latitude + "---" + bound.southwest.longitude);
                    // 判断点是否存在于矩形区域。包括边界点
                    if (bound.contains(latLng)) {
                        // 该 前段标志位用于 展示该mark
                        eventBean.setShow(true);
                        // Points on the boundary count as inside, as the comment above notes.
                        eventBeanInScreen.add(eventBean);
                        ToolLog.e("tea", eventBeanInScreen.size() + "---add--");
                    }
                }
            }
            ToolLog.e("tea", eventBeanInScreen.size() + "-----");
        }
        return eventBeanInScreen;
    }

    /**
     * 判断改点是否在某个点边上
     */
    public static ArrayList<EventBean> getNeedShowEventOverlays(ArrayList<EventBean> eventBeanData, int width, int height, Projection mProjection) {
        // Greedy pass in list order: each event still flagged shown is kept and hides every later
        // shown event it collides with, so earlier events win. Example: A, B and C all shown,
        // where A overlaps B and B overlaps C but A misses C. Keeping A hides B, and C is then
        // kept because B is no longer shown.
        ArrayList<EventBean> needShowEventOverlays = new ArrayList<>();
        if (eventBeanData != null && eventBeanData.size() > 0) {
            for (int x = 0; x < eventBeanData.size(); x++) {
                // The last element has no later elements to compare, so it is kept only if no
                // earlier event hid it.
                if (x == eventBeanData.size() - 1) {
                    /**
                     * 最后一个数据时未有下个数据，但 需要判断其 是否显示 。因为到此之前已经处理过该数据。
                     */
                    if (eventBeanData.get(x).isShow()) {
                        // 显示最后一个数据
                        needShowEventOverlays.add(eventBeanData.get(x));
                    }
                } else {
                    /**
                     * 该判断 用于 当该数据被 之前的数据覆盖时 进行处理。否则会出现 覆盖层
                     */
                    if (eventBeanData.get(x).isShow()) {
                        // 将首个数据 放入容器
                        needShowEventOverlays.add(eventBeanData.get(x));
                        // 循环判断是否碰撞。 尤其从 y = x + 1 开始查找
                        for (int y = x + 1; y < eventBeanData.size(); y++) {
                            if (eventBeanData.get(y).isShow()) {
                                // width and height are the marker size in screen pixels, the same
                                // for every marker.
                                boolean isCollision = judgeEventIsCollision(width, height, eventBeanData.get(x), eventBeanData.get(y), mProjection);
                                if (isCollision) {
                                    // isShow 字段用来标记是否 显示 该mark
                                    eventBeanData.get(y).setShow(false);
                                }
                            }
                        }
                    }
                }
            }
        }
        return needShowEventOverlays;
    }

    /**
     * 判断 该数据 是否冲突
     */
    public static boolean judgeEventIsCollision(int width, int height, EventBean eventBean1, EventBean eventBean2
            , Projection mProjection) {
        // Both events must have numeric coordinates, since they are parsed without checks.
        boolean isCollision = false;
        String lat1 = eventBean1.getLat();
        String lng1 = eventBean1.getLng();
        String lat2 = eventBean2.getLat();
        String lng2 = eventBean2.getLng();

        LatLng latLng1 = new LatLng(Double.parseDouble(lat1), Double.parseDouble(lng1));
        LatLng latLng2 = new LatLng(Double.parseDouble(lat2), Double.parseDouble(lng2));

        // Projects both points to screen pixels with the current map projection, so the result
        // depends on zoom and position.
        Point point1 = mProjection.toScreenLocation(latLng1);
        Point point2 = mProjection.toScreenLocation(latLng2);

        int beanX1 = point1.x - width / 2;// 这里 -width / 2 是因为 停留点在中心点。
        int beanY1 = point1.y - height / 2;
        int beanX2 = point2.x - width / 2;
        int beanY2 = point2.y - height / 2;

        // 满足任意一个条件均不碰撞
        if ((beanX1 < beanX2 && beanX1 + width < beanX2)
                || (beanX1 > beanX2 && beanX1 > beanX2 + width)
                || (beanY1 < beanY2 && beanY1 + height < beanY2)
                || (beanY1 > beanY2 && beanY1 > beanY2 + height)
                ) {
            // Axis-aligned box test: boxes are apart if one lies wholly to one side of the other.
            // With width 100 and screen x 0 and 150, the left edges are -50 and 100, and -50+100 <
            // 100 means no collision. With x 0 and 80, the edges are -50 and 30, and boxes on the
            // same row collide. Boxes exactly touching also count as colliding, because the tests
            // use strict less-than.
            isCollision = false;
        } else {
            isCollision = true;
        }
        return isCollision;
    }

    /**
     * 隐藏掉之前显示的 StudioOverlay图标
     */
    public static void hidePreShowEventOverlay(ArrayList<EventBean> eventBeenList, Map<Integer, Marker> mMarkerData) {
        if (eventBeenList != null && eventBeenList.size() > 0) {
            for (int i = 0; i < eventBeenList.size(); i++) {
                EventBean eventBean = eventBeenList.get(i);
                // Markers are looked up by the event's programID; events without a marker are
                // skipped.
                Marker marker = mMarkerData.get(eventBean.getProgramID());
                if (marker != null) {
                    marker.setVisible(false);
                }
            }
        }
    }

    /**
     * 找出需要隐藏的 Overlay
     */
    public static ArrayList<EventBean> getNeedHideEventOverlay(ArrayList<EventBean> eventBean1, ArrayList<EventBean> eventBean2) {
        // 保留list2中 list1没有的部分
        eventBean2.removeAll(eventBean1);
        // Changes eventBean2 in place and returns it: eventBean2 minus eventBean1, compared by
        // EventBean.equals. With eventBean1 [A,B] and eventBean2 [B,C] the result is [C].
        return eventBean2;
    }

    /**
     * 获取需要展示的 overlay
     */
    public static ArrayList<EventBean> getNeedShowEventOverlay(ArrayList<EventBean> eventBean1, ArrayList<EventBean> eventBean2) {
        // 保留list1中 list2没有的部分
        eventBean1.removeAll(eventBean2);
        // Changes eventBean1 in place and returns it: eventBean1 minus eventBean2, so [A,B] minus
        // [B,C] gives [A].
        return eventBean1;
    }
}
