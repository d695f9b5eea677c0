/*
 * Tests ServiceCityActivity, which starts from the cities in the "text" extra (split on "、") and
 * loads top-level areas with GET_AREALIST. Tapping an area starts SelectCityNameActivity, and its
 * result adds a city. The counter shows chosen over five, and a city already in the list is
 * refused. Saving sends USER_MODIFY_EXP and then finishes with result code 120 and the names in
 * "list". A "status" of "1" blocks every edit.
 */
package com.solvodex.lingyou.activity.meui;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import stubserver.PlatformServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 导游的服务城市：从地区列表最多选五个，保存（USER_MODIFY_EXP）后交回。 */
@RunWith(RobolectricTestRunner.class)
public class ServiceCityTest {

    /**
     * Starts the page with two cities already chosen, checks that the area list is requested with
     * parentId "0", and waits until both area rows have rendered.
     */
    private static Activity open(PlatformServer server, String status) throws Exception {
        server.answer("GET_AREALIST", "{\"retCode\":\"0\",\"result\":[{\"id\":\"33\",\"areaName\":\"浙江\"},{\"id\":\"32\",\"areaName\":\"江苏\"}]}");
        Intent intent = new Intent().putExtra("text", "杭州、苏州").putExtra("status", status);
        final Activity activity = Robolectric.buildActivity(ServiceCityActivity.class, intent).setup().get();
        assertEquals("0", TestSupport.waitForRequest(server, "GET_AREALIST").params.get("parentId"));
        final ListView areas = (ListView) activity.findViewById(R.id.listview_city);
        TestSupport.waitAdapter(areas, 2);
        assertEquals("江苏", ((TextView) TestSupport.row(areas, 1).findViewById(R.id.choosearea_listview_item_text)).getText().toString());
        return activity;
    }

    @Test
    public void citiesArePickedAndSaved() throws Exception {
        PlatformServer server = TestSupport.server("u1");
        final Activity activity = open(server, "2");
        TextView count = (TextView) activity.findViewById(R.id.tv_city_num);
        // The 2 counts the two cities split from the "text" extra.
        assertEquals("2/5", count.getText().toString());

        ListView areas = (ListView) activity.findViewById(R.id.listview_city);
        // Row 1 is 江苏, so the started Intent must carry that area's name and its id "32".
        areas.performItemClick(null, 1, 1);
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectCityNameActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals("江苏", pick.getStringExtra("areaName"));
        assertEquals("32", pick.getStringExtra("areaId"));

        // receiveResult delivers the picker's result through onActivityResult, reusing the pick
        // Intent as the original request.
        shadowOf(activity).receiveResult(pick, SelectCityNameActivity.RESULT_SELECT_CITY, new Intent().putExtra("areaName", "南京"));
        assertEquals("3/5", count.getText().toString());
        GridView chosen = (GridView) activity.findViewById(R.id.grid_city_name);
        // The new city is appended after the two initial ones, at grid position 2.
        assertEquals("南京", ((TextView) TestSupport.row(chosen, 2).findViewById(R.id.tv_select_city_name)).getText().toString());
        shadowOf(activity).receiveResult(pick, SelectCityNameActivity.RESULT_SELECT_CITY, new Intent().putExtra("areaName", "杭州"));
        // 杭州 came in through the text extra, so picking it again is refused, and the list stays at
        // three, as the later size check confirms.
        assertEquals("不能再次选择这个城市", ShadowToast.getTextOfLatestToast());

        server.answer("USER_MODIFY_EXP", "{\"retCode\":\"0\",\"retMsg\":\"保存成功\"}");
        activity.findViewById(R.id.rightbtn).performClick();
        // The names are joined with "|" in list order: the initial cities first, then the picked
        // one.
        assertEquals("杭州|苏州|南京", TestSupport.waitForRequest(server, "USER_MODIFY_EXP").params.get("serviceAdd"));
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        assertEquals(120, shadowOf(activity).getResultCode());
        assertEquals(3, shadowOf(activity).getResultIntent().getStringArrayListExtra("list").size());
    }

    @Test
    public void profileUnderReviewCannotChangeCities() throws Exception {
        // With status "1", tapping an area shows the under-review toast and starts no activity.
        Activity activity = open(TestSupport.server("u1"), "1");
        ((ListView) activity.findViewById(R.id.listview_city)).performItemClick(null, 0, 0);
        assertEquals("您的资料正在审核中,还不能修改资料", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
