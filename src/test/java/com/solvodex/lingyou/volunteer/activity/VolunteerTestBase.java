/*
 * Base class for the volunteer tests. Before each test it takes a stub server for user u1 and sets
 * the volunteer ID and number on MyApplication. After each test it signs out. Subclasses use
 * server for answers and recorded requests, text to read a TextView inside a row, and detailIntent
 * for the intent a list click would send.
 */
package com.solvodex.lingyou.volunteer.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.bean.VolunteerActivityDetailItem;

import org.junit.After;
import org.junit.Before;

import stubserver.PlatformServer;

import static com.solvodex.lingyou.TestSupport.intent;
import static com.solvodex.lingyou.TestSupport.server;
import static com.solvodex.lingyou.TestSupport.signOut;

/**
 * 义工测试共用：服务器替身和已登录、已绑定义工号的用户（每个测试后登出），以及打开活动页面的 intent。
 */
public abstract class VolunteerTestBase {

    protected PlatformServer server;

    @Before
    public void signInVolunteer() {
        server = server("u1");
        MyApplication.volunteerID = "v1";
        MyApplication.volunteerNumber = "n1";
    }

    @After
    public void tearDown() {
        signOut();
    }

    /** 活动列表点开详情时带的那条活动 */
    static Intent detailIntent(Class<?> to, String id) {
        VolunteerActivityDetailItem item = new VolunteerActivityDetailItem();
        item.setProgramID(id);
        item.setProgramName("植树");
        item.setEndTime("17:00");
        item.setProgramEndDate("2027-01-31");
        // The item travels as an extra under param_item_detail. putExtra only accepts it if
        // VolunteerActivityDetailItem is Serializable or Parcelable.
        return intent(to).putExtra("param_item_detail", item);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
