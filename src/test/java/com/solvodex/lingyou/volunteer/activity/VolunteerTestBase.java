package com.solvodex.lingyou.volunteer.activity;

import android.app.Activity;
import android.content.Intent;

import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.bean.VolunteerActivityDetailItem;

import org.junit.After;
import org.junit.Before;

import stubserver.PlatformServer;

import static com.solvodex.lingyou.TestSupport.server;
import static com.solvodex.lingyou.TestSupport.signOut;

/**
 * Setup shared by the volunteering tests: the server stand-in with a signed-in volunteer (signed out
 * again after each test), and the intent that opens a program's screens.
 */
public abstract class VolunteerTestBase {

    protected PlatformServer server;

    @Before
    public void signInVolunteer() {
        server = server();
        MyApplication.userId = "u1";
        MyApplication.volunteerID = "v1";
        MyApplication.volunteerNumber = "n1";
    }

    @After
    public void tearDown() {
        signOut();
    }

    static VolunteerActivityDetailItem program(String id) {
        VolunteerActivityDetailItem item = new VolunteerActivityDetailItem();
        item.setProgramID(id);
        item.setProgramName("植树");
        item.setEndTime("17:00");
        item.setProgramEndDate("2027-01-31");
        return item;
    }

    static Intent detailIntent(Activity from, Class<?> to, String id) {
        Intent intent = new Intent(from, to);
        intent.putExtra("param_item_detail", program(id));
        return intent;
    }
}
