/*
 * Robolectric tests for two pickers used when building a requirement, each against a stub server
 * for user id 42. The city picker is opened with an empty current city. The test checks the
 * top-level area request, that the location row reads not located and cannot be clicked, and that
 * tapping the first hot city returns it as selectCity with RESULT_OK. The preference editor is
 * opened with one preference already chosen; the test checks it is ticked, ticks one more, and
 * reads back the choices joined by a vertical bar.
 */
package com.solvodex.lingyou.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.TestSupport;
import com.solvodex.lingyou.activity.requirements.PreferenceEditActivity;
import com.solvodex.lingyou.activity.requirements.SelectCityActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.PlatformServer;

import static com.solvodex.lingyou.TestSupport.waitAdapter;
import static com.solvodex.lingyou.TestSupport.waitForRequest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** 定制行程和需求：出发城市、兴趣偏好。 */
@RunWith(RobolectricTestRunner.class)
public class RequirementTest {

    private PlatformServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server("42");
    }

    /** 需求的出发城市：没有定位城市时那一行不能点，点热门城市交回它。 */
    @Test
    public void hotCityIsReturnedAsStartCity() throws Exception {
        // Both cities are flagged isHot 1 and are expected to fill the hot grid in answer order.
        server.answer("GET_AREALIST", "{\"S\":1,\"result\":[{\"id\":\"1\",\"areaName\":\"杭州\",\"isHot\":\"1\"},"
                + "{\"id\":\"2\",\"areaName\":\"北京\",\"isHot\":\"1\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectCityActivity.class);
        intent.putExtra("currentCity", "");
        SelectCityActivity a = Robolectric.buildActivity(SelectCityActivity.class, intent).setup().get();
        // The area list is requested with parentId -1 as soon as the picker is set up.
        assertEquals("-1", waitForRequest(server, "GET_AREALIST").params.get("parentId"));
        TextView located = (TextView) a.findViewById(R.id.locationCity);
        // With an empty currentCity the row shows 未定位 and is not clickable.
        assertEquals("未定位", located.getText().toString());
        assertFalse(a.findViewById(R.id.locationCityLinearLayout).isClickable());

        GridView hot = (GridView) a.findViewById(R.id.hotCityGridView);
        waitAdapter(hot, 2);
        assertTrue(TestSupport.texts(TestSupport.row(hot, 1)).contains("北京"));
        // The cell view is clicked directly; row 0 holds 杭州, the first answered city, which comes
        // back as the result.
        TestSupport.row(hot, 0).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("杭州", shadowOf(a).getResultIntent().getStringExtra("selectCity"));
    }

    /** 编辑我的兴趣爱好：已选的打勾，新的选择用“|”连起来交回。 */
    @Test
    public void preferencesReturnJoined() throws Exception {
        server.answer("GET_SPECIALTY", "{\"retCode\":\"0\",\"result\":[{\"spName\":\"美食\"},{\"spName\":\"购物\"},{\"spName\":\"摄影\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreferenceEditActivity.class);
        // The preselected value equals the spName of the first answer entry, so position 0 starts
        // checked.
        intent.putExtra("select_preference", "美食");
        intent.putExtra("title", "兴趣爱好");
        PreferenceEditActivity a = Robolectric.buildActivity(PreferenceEditActivity.class, intent).setup().get();
        GridView grid = (GridView) a.findViewById(R.id.journey_preference_gridview);
        waitAdapter(grid, 3);
        assertTrue(TestSupport.texts(TestSupport.row(grid, 2)).contains("摄影"));
        assertEquals(true, grid.isItemChecked(0));
        // Position 2 is checked through the GridView itself; the result joins the checked names in
        // grid order, 美食 then 摄影, as 美食|摄影.
        grid.setItemChecked(2, true);
        TestSupport.click(a, R.id.journey_preference_next_btn);
        // The result code is SELECT_PREFERENCE_REQ rather than RESULT_OK.
        assertEquals(PreferenceEditActivity.SELECT_PREFERENCE_REQ, shadowOf(a).getResultCode());
        assertEquals("美食|摄影", shadowOf(a).getResultIntent().getStringExtra("select_preference"));
    }

}
