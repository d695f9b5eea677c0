/*
 * Robolectric tests that send the app a shown-notification push broadcast, built by showed, and
 * check what follows once the main looper is idled. The notification is stored by message id
 * through NotificationService. An order push starts BeenReceiveOrderActivity with the guide and
 * order ids. Stored notices are listed in SystemInformActivity. The notices test logs in through
 * TestSupport.server and signs out at its end, so the user id fields set on MyApplication do not
 * carry into later tests.
 */
package com.solvodex.lingyou.receiver;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.TestSupport;
import com.solvodex.lingyou.activity.meui.SystemInformActivity;
import com.solvodex.lingyou.activity.meui.wyly.AuthStatusActivity;

import com.solvodex.lingyou.activity.BeenReceiveOrderActivity;
import com.tencent.android.tpush.XGPushBaseReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** 推送服务展示的通知经清单到达 MessageReceiver，同 SDK 投递的一样。 */
@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {

    /**
     * Builds the intent the push SDK broadcasts after it has shown a notification, limited by
     * setPackage to this app's own package. The title is always "SDK title" and the body "body";
     * only the message id and the custom JSON vary, and the custom JSON carries the app's fields
     * such as title, msgType, guideId and orderNo.
     */
    public static Intent showed(long id, String custom) {
        Intent push = new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE);
        push.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        push.putExtra(XGPushBaseReceiver.EXTRA_TYPE, XGPushBaseReceiver.TYPE_SHOWED);
        push.putExtra(XGPushBaseReceiver.EXTRA_MSG_ID, id);
        push.putExtra(XGPushBaseReceiver.EXTRA_TITLE, "SDK title");
        push.putExtra(XGPushBaseReceiver.EXTRA_CONTENT, "body");
        push.putExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT, custom);
        return push;
    }

    @Test
    public void aReceivedOrderPushIsKeptAndOpensTheOrder() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(showed(42L,
                "{\"title\":\"新订单\",\"msgType\":\"1002\",\"guideId\":\"g1\",\"orderNo\":\"N9\"}"));
        // Broadcasts are delivered on the main looper, so until it is idled the receiver has not
        // run and there is nothing to look up.
        shadowOf(Looper.getMainLooper()).idle();

        XGNotification saved = NotificationService.getInstance(app).findByMsgId(42L);
        assertNotNull(saved);
        // When the custom JSON has a title, that title is what gets stored; the pushes without one
        // keep "SDK title".
        assertEquals("新订单", saved.getTitle());
        // msgType 1002 with both guideId and orderNo makes the receiver start the order screen at
        // once, passing the ids as PARAM_GUIDE_ID and PARAM_ORDER_NO.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(BeenReceiveOrderActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("g1", opened.getStringExtra("PARAM_GUIDE_ID"));
        assertEquals("N9", opened.getStringExtra("PARAM_ORDER_NO"));
    }

    @Test
    public void receivedNoticesShowInTheNoticesList() {
        // 登录时以用户id注册推送，之后收到的通知存为该用户的系统消息
        TestSupport.server("u1");
        shadowOf(Looper.getMainLooper()).idle();
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(showed(51L, "{\"title\":\"审核通过\",\"msgType\":\"2\"}"));
        // An empty custom string is still stored, under the SDK title, so the list below has two
        // rows.
        app.sendBroadcast(showed(52L, ""));
        shadowOf(Looper.getMainLooper()).idle();

        // 点通知打开通知页：页面先从旧的存储恢复登录信息，用户仍以两个 id 登录
        Activity notices = TestSupport.start(SystemInformActivity.class, TestSupport.intent(SystemInformActivity.class)
                .putExtra(XGPushBaseReceiver.EXTRA_MSG_ID, 51L).putExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT, "{\"msgType\":\"2\"}"));
        // Opening the notice page must leave both user id fields, userId and userid, holding the
        // logged-in id u1.
        assertEquals("u1", MyApplication.userId);
        assertEquals("u1", MyApplication.userid);
        ListView list = (ListView) notices.findViewById(R.id.systeminform_listview);
        // The notice broadcast second (id 52, no custom title) is row 0, and the first one is row
        // 1.
        assertEquals("SDK title", title(list, 0));
        assertEquals("审核通过", title(list, 1));
        // 审核通知打开认证状态
        list.performItemClick(null, 1, 0);
        assertEquals(AuthStatusActivity.class.getName(), shadowOf(notices).getNextStartedActivity().getComponent().getClassName());
        // Clears the login so the next test starts signed out.
        TestSupport.signOut();
    }

    /**
     * Returns the tv_system_inform_title text of the list row at position i.
     */
    private static String title(ListView list, int i) {
        return ((TextView) TestSupport.row(list, i).findViewById(R.id.tv_system_inform_title)).getText().toString();
    }

    @Test
    public void anOrderPushWithoutItsOrderNumberOpensNothing() {
        Application app = RuntimeEnvironment.getApplication();
        // msgType 1002 without orderNo: the push is still stored under id 43 with the SDK title,
        // but no activity may be started.
        app.sendBroadcast(showed(43L, "{\"msgType\":\"1002\",\"guideId\":\"g1\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("SDK title", NotificationService.getInstance(app).findByMsgId(43L).getTitle());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
