/*
 * Robolectric tests that drive the line screens against a stub PlatformServer. Each test arms an
 * answer per action name (GET_LINELIST, ADD_ACTI, TO_PRIV_LINE, GET_LINE, MOD_LINE) before the
 * screen that sends that action starts. Screens are started through TestSupport, and the intent
 * captured by getNextStartedActivity is passed on to the next screen by hand. The checks cover the
 * rows shown, texts and result codes, and the parameters or JSON body the server recorded. LINES
 * is the shared two-line list reply, and tearDown signs out after every test.
 */
package com.solvodex.lingyou.activity.guideui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrazo.library.DateWidgetDayCell;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.TestSupport;
import com.solvodex.lingyou.bean.SerializableMap;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import stubserver.PlatformServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 线路：线路库选线建行程，公共线路库加入我的线路，线路详情进编辑并提交。 */
@RunWith(RobolectricTestRunner.class)
public class LineTest {

    /**
     * One-page list reply with two lines, l1 and l2. The tests pick l2 at row 1, and selecting
     * both rows yields "l1|l2".
     */
    private static final String LINES = "{\"retCode\":\"0\",\"totalPageNo\":\"1\",\"currentPageNo\":\"1\",\"result\":["
            + "{\"id\":\"l1\",\"lineTitle\":\"西湖一日游\",\"days\":\"1\",\"notice\":\"\",\"pricesRef\":\"10000\",\"imgUrl2\":\"\"},"
            + "{\"id\":\"l2\",\"lineTitle\":\"千岛湖两日游\",\"days\":\"2\",\"notice\":\"\",\"pricesRef\":\"20000\",\"imgUrl2\":\"\"}]}";

    @After
    public void tearDown() {
        // Runs after every test so that sign-in state from one test does not leak into the next.
        TestSupport.signOut();
    }

    /**
     * Rows are filled only after an asynchronous server reply, so this polls through
     * TestSupport.waitFor until the list holds exactly count rows, then returns the list. A list
     * that settles at any other count never satisfies the wait.
     */
    private static ListView waitRows(final Activity a, int id, final int count) throws Exception {
        final ListView list = (ListView) a.findViewById(id);
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getCount() == count;
            }
        });
        return list;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** 日历里今天之后的第一天 */
    private static DateWidgetDayCell dayAfterToday(ViewGroup group) {
        // Depth-first walk over the calendar views. A cell whose date is after the current moment
        // is returned at once; otherwise each nested ViewGroup is searched before moving to the
        // next sibling. Null comes back when nothing matches.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof DateWidgetDayCell && ((DateWidgetDayCell) child).getDate().after(Calendar.getInstance())) {
                return (DateWidgetDayCell) child;
            }
            if (child instanceof ViewGroup) {
                DateWidgetDayCell found = dayAfterToday((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aRouteIsCreatedFromALinePickedInTheLibrary() throws Exception {
        PlatformServer server = TestSupport.server("u1");
        Intent intent = TestSupport.intent(CreateRouteActivity.class);
        // CreateRouteActivity is started with an empty SerializableMap under "map" and an empty
        // stateList, the extras this test supplies for a fresh route.
        SerializableMap map = new SerializableMap();
        map.setMap(new HashMap<String, String>());
        intent.putExtra("map", map);
        intent.putExtra("stateList", new ArrayList<Map<String, String>>());
        Activity route = TestSupport.start(CreateRouteActivity.class, intent);
        // A date after today is picked in the calendar before a line is chosen and the route is
        // created.
        dayAfterToday((ViewGroup) route.findViewById(R.id.date_view)).doItemClick();

        // The click records the picker intent, whose which extra must be 1. The same intent then
        // starts LineLibraryActivity below.
        route.findViewById(R.id.createline_linelayout).performClick();
        Intent pick = shadowOf(route).getNextStartedActivity();
        assertEquals(1, pick.getIntExtra("which", 0));
        // Armed before the library starts, so its first list load finds the two-line reply.
        server.answer("GET_LINELIST", LINES);
        Activity library = TestSupport.start(LineLibraryActivity.class, pick);
        ListView lines = waitRows(library, R.id.myline_listview, 2);
        View second = TestSupport.row(lines, 1);
        assertEquals("千岛湖两日游", text(second, R.id.myline_item_title));
        // Clicking row 1 (l2) must close the picker with result code 1. Robolectric does not route
        // that result between separately started activities, so receiveResult hands it to the
        // route screen by hand.
        lines.performItemClick(second, 1, 1);
        assertEquals(1, shadowOf(library).getResultCode());
        shadowOf(route).receiveResult(pick, 1, shadowOf(library).getResultIntent());
        assertEquals("千岛湖两日游", text(route.findViewById(android.R.id.content), R.id.createroute_chooseline));

        // Two presses of rightBtn_personnum lead to actiNum "2" in the create request.
        route.findViewById(R.id.rightBtn_personnum).performClick();
        route.findViewById(R.id.rightBtn_personnum).performClick();
        server.answer("ADD_ACTI", "{\"retCode\":\"0\",\"retMsg\":\"创建成功\"}");
        route.findViewById(R.id.createroute_createbtn).performClick();
        // Blocks until the stub server has recorded ADD_ACTI. Its parameters must carry the picked
        // line l2, the count and the user u1.
        PlatformServer.Recorded r = TestSupport.waitForRequest(server, "ADD_ACTI");
        assertEquals("l2", r.params.get("lineId"));
        assertEquals("2", r.params.get("actiNum"));
        assertEquals("u1", r.params.get("userId"));
    }

    @Test
    public void publicLinesAreAddedToMyLibrary() throws Exception {
        PlatformServer server = TestSupport.server("u1");
        server.answer("GET_LINELIST", LINES);
        Activity library = TestSupport.start(LineLibraryActivity.class, TestSupport.intent(LineLibraryActivity.class));
        // rightbtn opens a popup menu, and row 1 of its pop_list opens the public line library.
        library.findViewById(R.id.rightbtn).performClick();
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.pop_list);
        menu.performItemClick(TestSupport.row(menu, 1), 1, 1);
        Intent open = shadowOf(library).getNextStartedActivity();
        assertEquals(LinePublicActivity.class.getName(), open.getComponent().getClassName());

        // After the reset, GET_LINELIST is answered again so the public page's own list load is
        // also served the two lines.
        server.reset();
        server.answer("GET_LINELIST", LINES);
        Activity pub = TestSupport.start(LinePublicActivity.class, open);
        ListView lines = waitRows(pub, R.id.myline_listview, 2);
        // Selecting both rows raises the count on the add button to 2.
        TestSupport.row(lines, 0).findViewById(R.id.myline_select_iv).performClick();
        TestSupport.row(lines, 1).findViewById(R.id.myline_select_iv).performClick();
        assertEquals("添加到我的线路库（2）", text(pub.findViewById(android.R.id.content), R.id.myline_add));
        server.answer("TO_PRIV_LINE", "{\"retCode\":\"0\",\"retMsg\":\"添加成功\"}");
        pub.findViewById(R.id.myline_add).performClick();
        // Selected ids are joined with "|" in row order, giving l1 then l2.
        assertEquals("l1|l2", TestSupport.waitForRequest(server, "TO_PRIV_LINE").params.get("lineIds"));
    }

    /** 我的线路库里选中一条线路：底部“删除”显示选中的条数，页面不崩溃。 */
    @Test
    public void selectingALineInMyLibraryShowsTheDeleteCount() throws Exception {
        TestSupport.server("u1").answer("GET_LINELIST", LINES);
        // which=2 is the extra this screen is opened with. Selecting one row must put the count 1
        // on the delete button.
        Activity library = TestSupport.start(MyLineLibraryActivity.class,
                TestSupport.intent(MyLineLibraryActivity.class).putExtra("which", 2));
        ListView lines = waitRows(library, R.id.myline_listview, 2);
        TestSupport.row(lines, 0).findViewById(R.id.myline_select_iv).performClick();
        assertEquals("删 除（1）", text(library.findViewById(android.R.id.content), R.id.myline_delete));
    }

    @Test
    public void aLinesPageShowsItsDaysAndEditingSubmitsTheLine() throws Exception {
        PlatformServer server = TestSupport.server("u1");
        // Line detail with two day sections. imgUrl2 points at the stub server itself, so the
        // cover image is fetched from it as well.
        server.answer("GET_LINE", "{\"retCode\":\"0\",\"result\":{\"id\":\"l2\",\"lineTitle\":\"千岛湖两日游\",\"days\":2,"
                + "\"imgUrl2\":\"" + server.url() + "/upload/c.png\",\"startArea\":\"1\",\"startAreaName\":\"杭州\","
                + "\"endArea\":\"2\",\"endAreaName\":\"淳安\",\"notice\":\"带好雨具\",\"pricesRef\":20000,\"lineSecList\":["
                + "{\"secNum\":1,\"endAreas\":\"杭州\",\"secContent\":\"集合出发\",\"lineImgList\":[]},"
                + "{\"secNum\":2,\"endAreas\":\"淳安\",\"secContent\":\"游湖\",\"lineImgList\":[]}]}}");
        Activity info = TestSupport.start(LineInfoActivity.class,
                TestSupport.intent(LineInfoActivity.class).putExtra("state", 1).putExtra("lineId", "l2"));
        assertEquals("l2", TestSupport.waitForRequest(server, "GET_LINE").params.get("id"));
        // The list shows one row per section, so two rows, and row 1 carries the second section's
        // content.
        ListView days = waitRows(info, R.id.line_info_lv, 2);
        assertEquals("千岛湖两日游", text(info.findViewById(android.R.id.content), R.id.line_title_tv));
        assertEquals("游湖", text(TestSupport.row(days, 1), R.id.subcontent_tv));

        // Row 0 of the detail page's popup menu opens the edit form.
        info.findViewById(R.id.rightbtn).performClick();
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.pop_list);
        menu.performItemClick(TestSupport.row(menu, 0), 0, 0);
        Intent edit = shadowOf(info).getNextStartedActivity();
        assertEquals(CreateLineNewActivity.class.getName(), edit.getComponent().getClassName());

        // MOD_LINE is armed before the form starts. The form is filled from the edit intent, so
        // its title already reads the line's name.
        server.answer("MOD_LINE", "{\"retCode\":\"0\",\"retMsg\":\"修改成功\"}");
        Activity form = TestSupport.start(CreateLineNewActivity.class, edit);
        assertEquals("千岛湖两日游", text(form.findViewById(android.R.id.content), R.id.myline_create_title));
        // A reference price of 250 is sent as pricesRef 25000, that is 250 × 100. Next and then
        // finish are pressed to submit.
        TestSupport.type(form, R.id.myline_create_referprice, "250");
        form.findViewById(R.id.myline_next_btn).performClick();
        form.findViewById(R.id.myline_finish_btn).performClick();
        // MOD_LINE carries a JSON body, not query parameters. The body must keep the id, both
        // sections and the second section's text.
        JSONObject line = new JSONObject(TestSupport.waitForRequest(server, "MOD_LINE").body);
        assertEquals("l2", line.getString("id"));
        assertEquals("25000", line.getString("pricesRef"));
        assertEquals(2, line.getJSONArray("lineSecList").length());
        assertEquals("游湖", line.getJSONArray("lineSecList").getJSONObject(1).getString("secContent"));
        // The form must close after the success reply.
        TestSupport.waitFinished(form);
    }

    /** 新建线路：第一天还开着时展开第三天，第三天的编辑行照常画出、能点图片位。 */
    @Test
    public void createLineOpensALaterDay() throws Exception {
        Activity create = TestSupport.start(CreateLineActivity.class, TestSupport.intent(CreateLineActivity.class));
        ExpandableListView days = (ExpandableListView) create.findViewById(R.id.myline_exp_lv);
        // Drawing row 0 first brings the list up before group 2 is expanded.
        TestSupport.row(days, 0);
        days.expandGroup(2);
        View third = TestSupport.row(days, 4);
        // Flat position 4 must map back to group 2, so the row under test belongs to the third day
        // and not to a neighbouring group.
        assertEquals(2, days.getPackedPositionGroup(days.getExpandableListPosition(4)));
        // Clicking the image slot in that day's edit row must show a popup window.
        third.findViewById(R.id.myline_layout_01).performClick();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }
}
