/*
 * Robolectric tests for ShareDialog, the share panel built from an activity, url, title, content
 * and a type string. click presses a view inside the window of the latest AlertDialog, where the
 * panel's targets and its copy-link view live. Some tests install a package named com.tencent.mm
 * first. The tests then check the success toast, the SHARE_SUCCESS report sent with the user id
 * and type, the saved shareType and the clipboard.
 */
package com.solvodex.lingyou.share;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;

import com.qd.recorder.utils.ToolSaveData;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.TestSupport;
import com.solvodex.lingyou.activity.WebViewActivity2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.PlatformServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 直播、视频和网页打开的分享面板：new ShareDialog(activity, url, title, content, type)。 */
@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {

    /**
     * Looks only in the newest AlertDialog, so the panel must already be showing when this is
     * called.
     */
    private static void click(int id) {
        ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(id).performClick();
    }

    @Test
    public void aPageIsSharedToAWeChatFriend() throws Exception {
        TestSupport.server();
        // 网页调用 app_share 打开分享面板
        WebViewActivity2 page = Robolectric.buildActivity(WebViewActivity2.class,
                TestSupport.intent(WebViewActivity2.class).putExtra("url", "http://127.0.0.1/p").putExtra("title", "商城")).setup().get();
        // An installed com.tencent.mm package is what lets the share go ahead; the last test shows
        // that without it nothing is reported.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(page.getPackageManager()).installPackage(wechat);
        // Calls app_share directly with title, content and link, the way the page's script would.
        page.app_share("西湖一日游", "来玩", "http://127.0.0.1/line/1");
        click(R.id.wx_friend);
        // Success is seen only as a toast naming the target, and it arrives asynchronously, hence
        // waitFor.
        TestSupport.waitFor(() -> "微信 分享成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void sharingToMomentsIsReportedAndTheLinkCanBeCopied() throws Exception {
        PlatformServer server = TestSupport.server("u5");
        // retCode 0 marks the report as accepted, and retMsg is what the app shows as a toast.
        server.answer("SHARE_SUCCESS", "{\"retCode\":\"0\",\"retMsg\":\"分享奖励已到账\"}");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(activity.getPackageManager()).installPackage(wechat);

        // The type "14" is passed through both to the report and to the saved shareType.
        new ShareDialog(activity, "http://127.0.0.1:18080/v/1", "t", "c", "14").showDialog();
        click(R.id.wx_circle);
        TestSupport.waitFor(() -> server.last("SHARE_SUCCESS") != null);
        assertEquals("u5", server.last("SHARE_SUCCESS").params.get("userId"));
        assertEquals("14", server.last("SHARE_SUCCESS").params.get("type"));
        assertEquals("14", ToolSaveData.getData(activity, "shareType"));
        TestSupport.waitFor(() -> "分享奖励已到账".equals(ShadowToast.getTextOfLatestToast()));

        // Copy link puts the dialog's url on the clipboard, not its title or content.
        click(R.id.copy_link);
        ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://127.0.0.1:18080/v/1", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("链接已复制", ShadowToast.getTextOfLatestToast());
        TestSupport.signOut();
    }

    @Test
    public void withoutWeChatTheShareFailsAndNothingIsReported() throws Exception {
        PlatformServer server = TestSupport.server("u5");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With a null type and no com.tencent.mm package, the saved shareType ends up as "15" and
        // no report is sent.
        new ShareDialog(activity, "http://127.0.0.1:18080/v/1", "t", "c", null).showDialog();
        click(R.id.wx_circle);
        // Lets any work posted to the main looper run before checking that nothing was reported.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals("15", ToolSaveData.getData(activity, "shareType"));
        assertEquals(null, server.last("SHARE_SUCCESS"));
        TestSupport.signOut();
    }
}
