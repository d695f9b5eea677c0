package com.solvodex.lingyou.volunteer.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.bean.VolunteerActivityDetailItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import stubserver.PlatformServer;

import static com.solvodex.lingyou.HomeTestSupport.clickItem;
import static com.solvodex.lingyou.HomeTestSupport.server;
import static com.solvodex.lingyou.HomeTestSupport.waitFor;
import static com.solvodex.lingyou.HomeTestSupport.waitForRequest;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Volunteering: the center and what it opens (service time, my activities), the crew, the comments and signing by scan.
 */
@RunWith(RobolectricTestRunner.class)
public class ZzScratchHomeTest {

    private PlatformServer server;

    @Before
    public void setUp() {
        server = server();
        MyApplication.userId = "u1";
        MyApplication.volunteerID = "v1";
        MyApplication.volunteerNumber = "n1";
    }

    private static VolunteerActivityDetailItem program(String id) {
        VolunteerActivityDetailItem item = new VolunteerActivityDetailItem();
        item.setProgramID(id);
        item.setProgramName("植树");
        return item;
    }

    private static Intent detailIntent(Activity from, Class<?> to, String id) {
        Intent intent = new Intent(from, to);
        intent.putExtra("param_item_detail", program(id));
        return intent;
    }

    @Test
    public void scannedCodeSignsIn() throws Exception {
        server.answer("GET_PROGRAM", "{\"retCode\":\"0\",\"result\":{\"programID\":\"p1\",\"programName\":\"植树\"}}");
        server.answer("GET_PROGRAM_CHECKIN_STATE", "{\"retCode\":\"0\",\"result\":{\"state\":\"0\"}}");
        server.answer("PUT_PROGRAM_CHECKINSTATE", "{\"retCode\":\"0\",\"retMsg\":\"ok\"}");
        // ApplyInfoActivity hands the scanner's text on under "result".
        Intent intent = new Intent(Robolectric.buildActivity(Activity.class).setup().get(), ScanSignActivity.class);
        intent.putExtra("result", "type=sign&ProgramID=p1");
        final ScanSignActivity sign = Robolectric.buildActivity(ScanSignActivity.class, intent).setup().get();
        assertEquals("p1", waitForRequest(server, "GET_PROGRAM_CHECKIN_STATE").params.get("programID"));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return sign.signBtn.getVisibility() == View.VISIBLE;
            }
        });
        sign.signBtn.performClick();
        PlatformServer.Recorded put = waitForRequest(server, "PUT_PROGRAM_CHECKINSTATE");
        assertEquals("1", put.params.get("action"));
        assertEquals("p1", put.params.get("programID"));
    }

    @Test
    public void serviceTime() throws Exception {
        server.answer("GET_ALLVOLUNTEER_SERVICE", "{\"retCode\":0,\"result\":[{\"programID\":\"p7\",\"serviceHours\":\"3\"},{\"programID\":\"p8\",\"serviceHours\":\"2\"}]}");
        final ServiceTimeSubsidiaryActivity time = Robolectric.buildActivity(ServiceTimeSubsidiaryActivity.class).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return time.mDatas.size() == 2;
            }
        });
    }
}
