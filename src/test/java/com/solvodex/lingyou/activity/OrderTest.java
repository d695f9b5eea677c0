/*
 * Robolectric tests for the traveller screens of an order. Each test runs against a stub
 * PlatformServer that setUp creates for user id 42, preloaded with canned JSON answers keyed by
 * action name. One test opens the traveller picker for a booking of one adult and one child and
 * checks that confirming is refused until the ticked rows match that booking. The other two fill
 * the add-traveller form and check which ID numbers are stopped before any request, and which
 * ageType ADD_USER_CONTACT carries.
 */
package com.solvodex.lingyou.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.TestSupport;
import com.solvodex.lingyou.activity.order.EditTourstActivity;
import com.solvodex.lingyou.activity.order.SelectTouristActivity;
import com.solvodex.lingyou.activity.order.bean.SelectContactsListBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

import stubserver.PlatformServer;

import static com.solvodex.lingyou.TestSupport.type;
import static com.solvodex.lingyou.TestSupport.waitFor;
import static com.solvodex.lingyou.TestSupport.waitForRequest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** 订单的游客：选游客和添加游客。 */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    /**
     * Reassigned before each test by setUp; every preset answer and every request check in this
     * class goes through it.
     */
    private PlatformServer server;

    @Before
    public void setUp() {
        // The argument is the signed-in user id; the first test expects it back as the userId
        // parameter of QUERY_USER_CONTACT.
        server = TestSupport.server("42");
    }

    /** 导游订单的游客列表：勾选的人数要和预订的成人、儿童数一致。 */
    @Test
    public void selectedTravellersMustMatchTheBooking() throws Exception {
        // Two contacts, with ageType 1 for the adult and 2 for the child; the test relies on the
        // list keeping this order, so row 0 is the adult and row 1 the child.
        server.answer("QUERY_USER_CONTACT", "{\"S\":1,\"result\":["
                + "{\"id\":\"1\",\"userName\":\"大人\",\"mobile\":\"13800138000\",\"idType\":\"1\",\"idNo\":\"110101198001011232\",\"ageType\":\"1\"},"
                + "{\"id\":\"2\",\"userName\":\"小孩\",\"mobile\":\"13800138001\",\"idType\":\"1\",\"idNo\":\"110101201501011233\",\"ageType\":\"2\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectTouristActivity.class);
        // The counts 1 adult and 1 child are what the confirm button checks the ticked rows
        // against.
        intent.putExtra("adultCount", 1);
        intent.putExtra("childCount", 1);
        intent.putExtra("type", "listIsNull");
        final SelectTouristActivity a = Robolectric.buildActivity(SelectTouristActivity.class, intent).setup().get();
        final ListView list = (ListView) a.findViewById(R.id.tourist_list);
        // Contacts are requested during setup with the signed-in id, and the answer arrives in the
        // background, so the adapter is polled for below before any row is read.
        assertEquals("42", waitForRequest(server, "QUERY_USER_CONTACT").params.get("userId"));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null;
            }
        });
        ListAdapter adapter = list.getAdapter();
        // Rows are built straight from the adapter rather than taken from laid-out children;
        // clicking their tick images is how the test changes the selection.
        View adultRow = adapter.getView(0, null, list);
        View childRow = adapter.getView(1, null, list);
        // Only the adult is ticked, so with childCount 1 the confirm is refused with the
        // child-count toast.
        adultRow.findViewById(R.id.gouxuanImage).performClick();
        a.findViewById(R.id.rightbtn).performClick();
        assertEquals("选择的儿童人数不符合", ShadowToast.getTextOfLatestToast());

        childRow.findViewById(R.id.gouxuanImage).performClick();
        a.findViewById(R.id.rightbtn).performClick();
        // With both ticked the activity sets RESULT_OK and returns the chosen contacts under
        // selectContacts; the test expects them in list order, so index 1 is the child.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        List<?> chosen = (List<?>) shadowOf(a).getResultIntent().getSerializableExtra("selectContacts");
        assertEquals(2, chosen.size());
        assertEquals("小孩", ((SelectContactsListBean.SelectContacts) chosen.get(1)).getUserName());
    }

    /** 添加游客：身份证校验位不对就拦下，正确的证件号才提交。 */
    @Test
    public void newTravellerNeedsValidIdCard() throws Exception {
        // Only a success answer is preset; an invalid ID must never reach the server, which the
        // assertNull after the first attempt checks.
        server.answer("ADD_USER_CONTACT", "{\"retCode\":\"0\",\"retMsg\":\"ok\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditTourstActivity.class).putExtra("type", "add");
        EditTourstActivity a = Robolectric.buildActivity(EditTourstActivity.class, intent).setup().get();
        type(a, R.id.ed_name, "张三");
        type(a, R.id.ed_phone, "13800138000");
        // This number differs from the one accepted below only in its last character, the check
        // character, so the rejection comes from that character alone.
        type(a, R.id.card, "110101198001011230");
        a.findViewById(R.id.rightbtn).performClick();
        assertEquals("身份证无效，不是合法的身份证号码", ShadowToast.getTextOfLatestToast());
        assertNull(server.last("ADD_USER_CONTACT"));

        type(a, R.id.card, "110101198001011232");
        a.findViewById(R.id.rightbtn).performClick();
        // An ID with a 1980 birth date is sent with ageType 1, the adult value used in the contact
        // list above.
        PlatformServer.Recorded r = waitForRequest(server, "ADD_USER_CONTACT");
        assertEquals("110101198001011232", r.params.get("idNo"));
        assertEquals("1", r.params.get("ageType"));
    }

    /** 添加游客：明天才满 18 岁（同一个月里）的人按未成年人提交。 */
    @Test
    public void travellerTurningEighteenLaterThisMonthIsAChild() throws Exception {
        server.answer("ADD_USER_CONTACT", "{\"retCode\":\"0\",\"retMsg\":\"ok\"}");
        // The birth date is built from today, going 18 years back and then one day forward, so the
        // traveller turns 18 tomorrow; for example, run on a 10th, it is the 11th of that month 18
        // years earlier.
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.add(java.util.Calendar.YEAR, -18);
        birth.add(java.util.Calendar.DAY_OF_MONTH, 1);
        // Seventeen digits: a six-digit prefix, the eight-digit birth date and a fixed three-digit
        // sequence; the eighteenth is appended after the loop.
        String ai = "110101" + new java.text.SimpleDateFormat("yyyyMMdd").format(birth.getTime()) + "123";
        // Each of the first 17 digits is multiplied by the weight at the same position and the
        // products are summed; the sum mod 11 then indexes the check string to pick the last
        // character, so the number passes the form's check.
        int[] weights = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (ai.charAt(i) - '0') * weights[i];
        }
        String idNo = ai + "10X98765432".charAt(sum % 11);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditTourstActivity.class).putExtra("type", "add");
        EditTourstActivity a = Robolectric.buildActivity(EditTourstActivity.class, intent).setup().get();
        type(a, R.id.ed_name, "张三");
        type(a, R.id.ed_phone, "13800138000");
        type(a, R.id.card, idNo);
        a.findViewById(R.id.rightbtn).performClick();
        PlatformServer.Recorded r = waitForRequest(server, "ADD_USER_CONTACT");
        assertEquals(idNo, r.params.get("idNo"));
        // Someone one day short of 18 is submitted with ageType 2, the child value.
        assertEquals("2", r.params.get("ageType"));
    }

}
