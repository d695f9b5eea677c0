/*
 * Covers private letters from two sides. PrivateChatActivity loads a dialog's history, keeps
 * whitespace-only input from being sent, and appends a sent letter at the bottom.
 * PrivateLetterDialog's list is driven through the pager adapter's onRefresh for top and bottom
 * refreshes and through a PrivateReadedEvent for the reload. load runs one action and waits until
 * a new getPrimsgList request has been answered, the list has the expected row count and the
 * spinner has stopped, then reports which page was asked for.
 */
package com.solvodex.lingyou.live;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.TestSupport;
import com.solvodex.lingyou.live.privateLetter.PrivateFollowLetterAdapter;
import com.solvodex.lingyou.live.privateLetter.PrivateLetterDialog;
import com.solvodex.lingyou.live.utils.PrivateReadedEvent;
import com.solvodex.lingyou.view.define.SwipyRefreshLayoutDirection;

import org.greenrobot.eventbus.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import stubserver.PlatformServer;

import static com.solvodex.lingyou.TestSupport.waitFor;
import static com.solvodex.lingyou.TestSupport.waitForRequest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** 私信：对话框加载历史记录，发出的私信加入其中，空私信不发送；私信列表下拉、上拉和已读后重新加载 */
@RunWith(RobolectricTestRunner.class)
public class PrivateLetterTest {

    @Test
    public void historyLoadsAndLetterIsSent() throws Exception {
        PlatformServer server = TestSupport.server();
        // 服务器先给新的，页面按时间从旧到新排
        server.answer("/app/1/getPrimsgDetail", "{\"c\":1,\"m\":\"\",\"d\":{\"page\":1,\"next\":1,\"items\":["
                + "{\"sender_avatar\":\"a.png\",\"message\":{\"content\":\"在吗\",\"gifticon\":\"\",\"create_time\":\"1700000060\",\"sender_uid\":\"7\"}},"
                + "{\"sender_avatar\":\"b.png\",\"message\":{\"content\":\"hi\",\"gifticon\":\"\",\"create_time\":\"1700000000\",\"sender_uid\":\"8\"}}]}}");
        // The send answer echoes the message as the viewer's own letter; the page appends it as a
        // third row.
        server.answer("/app/1/sendPrimsg", "{\"c\":1,\"m\":\"\",\"d\":{\"data\":{\"msg\":\"hello\",\"fuser\":{\"id\":\"7\",\"avatar\":\"a.png\",\"nick\":\"me\"}}}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrivateChatActivity.class)
                .putExtra("ownerid", "7").putExtra("dialogId", "55").putExtra("friendNick", "Bob").putExtra("friendId", "8");
        final PrivateChatActivity a = Robolectric.buildActivity(PrivateChatActivity.class, intent).setup().get();
        // The dialogId extra is sent as dialog_id.
        assertEquals("55", waitForRequest(server, "/app/1/getPrimsgDetail").params.get("dialog_id"));
        final ListView list = (ListView) a.findViewById(R.id.private_chat_listview);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() == 2;
            }
        });

        // Row 1 holds the later create_time (…060 vs …000), so the list is ordered oldest first.
        assertEquals("在吗", ((TextView) TestSupport.row(list, 1).findViewById(R.id.private_chat_msg)).getText().toString());

        EditText input = (EditText) a.findViewById(R.id.private_chat_input);
        // Whitespace-only input must not produce a request.
        input.setText("  ");
        a.findViewById(R.id.private_chat_send).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(server.last("/app/1/sendPrimsg"));

        input.setText("hello");
        a.findViewById(R.id.private_chat_send).performClick();
        PlatformServer.Recorded sent = waitForRequest(server, "/app/1/sendPrimsg");
        // The friendId extra, 8, is sent as uid.
        assertEquals("8", sent.params.get("uid"));
        assertEquals("hello", sent.params.get("msg"));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == 3;
            }
        });
        // The sent letter is appended after the history, at row 2.
        assertEquals("hello", ((TextView) TestSupport.row(list, 2).findViewById(R.id.private_chat_msg)).getText().toString());
    }

    /** getPrimsgList 的一页，发信人依次为 names */
    private static String letters(int page, int next, String... names) {
        // Joins one item per name with commas. Every item shares the same messageDialog, so only
        // sender_name tells the rows apart.
        StringBuilder items = new StringBuilder();
        for (String name : names) {
            items.append(items.length() == 0 ? "" : ",").append("{\"sender_name\":\"").append(name).append("\",\"sender_sex\":\"男\","
                    + "\"messageDialog\":{\"id\":\"1\",\"sender_uid\":\"8\",\"receiver_uid\":\"7\",\"receiver_read\":\"1\",\"unread\":\"0\",\"update_time\":\"1700000000\"}}");
        }
        return "{\"c\":1,\"m\":\"\",\"d\":{\"page\":" + page + ",\"next\":" + next + ",\"items\":[" + items + "]}}";
    }

    /** 做 action，等应答处理完（转圈停下）且列表有 rows 行，返回这次取的页码 */
    private static String load(final PlatformServer server, Runnable action, final RecyclerView list, final int rows) throws Exception {
        // The request count before the action lets the wait tell this response apart from earlier
        // ones.
        final int before = TestSupport.count(server, "/app/1/getPrimsgList");
        action.run();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A row count alone is not enough: a failed page leaves the count unchanged, so
                // the wait also needs a new request and the spinner stopped.
                return TestSupport.count(server, "/app/1/getPrimsgList") > before && list.getAdapter().getItemCount() == rows
                        && !((SwipeRefreshLayout) list.getParent()).isRefreshing();
            }
        });
        // The page number of the latest request, meaning the one this action triggered.
        return server.last("/app/1/getPrimsgList").params.get("page");
    }

    /** 全在一页的列表下拉也换上新数据；上拉到最后一页照样追加，失败的一页再拉还取它；已读后从第一页重新加载 */
    @Test
    public void letterListReloadsAndPages() throws Exception {
        final PlatformServer server = TestSupport.server("7");
        server.answer("/app/1/getPrimsgList", letters(1, 1, "Ann"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrivateChatActivity.class)
                .putExtra("ownerid", "7").putExtra("dialogId", "55").putExtra("friendNick", "Bob").putExtra("friendId", "8");
        PrivateChatActivity host = Robolectric.buildActivity(PrivateChatActivity.class, intent).setup().get();
        PrivateLetterDialog dialog = PrivateLetterDialog.newInstance("7");
        dialog.show(host.getSupportFragmentManager(), "letters");
        // Runs the show transaction now, so getDialog is non-null on the next line.
        host.getSupportFragmentManager().executePendingTransactions();
        final ViewPager pager = (ViewPager) dialog.getDialog().findViewById(R.id.follow_viewpager);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                TestSupport.row(pager, 0);
                return pager.findViewById(R.id.recyclerView) != null;
            }
        });
        RecyclerView list = (RecyclerView) pager.findViewById(R.id.recyclerView);
        final PrivateFollowLetterAdapter letters = (PrivateFollowLetterAdapter) pager.getAdapter();
        final SwipeRefreshLayout swipe = (SwipeRefreshLayout) list.getParent();
        Runnable top = new Runnable() {
            public void run() {
                // Sets refreshing as a real pull would, so load can wait for the adapter to turn
                // it off once the answer is handled.
                swipe.setRefreshing(true);
                letters.onRefresh(SwipyRefreshLayoutDirection.TOP);
            }
        };
        Runnable bottom = new Runnable() {
            public void run() {
                swipe.setRefreshing(true);
                letters.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
            }
        };
        assertEquals(1, list.getAdapter().getItemCount());
        // Page 1 with next 1 means nothing more to fetch, yet a top refresh must still replace the
        // single row with the two new ones.
        server.answer("/app/1/getPrimsgList", letters(1, 1, "Bob", "Ann"));
        assertEquals("1", load(server, top, list, 2));
        // Page 2 appends one row, giving 3, and next 3 points the following bottom load at page 3.
        server.answer("/app/1/getPrimsgList", letters(2, 3, "Cid"));
        assertEquals("2", load(server, bottom, list, 3));
        // A failure answer (c 0): page 3 is asked for, the rows stay at 3, and the page counter
        // does not move.
        server.answer("/app/1/getPrimsgList", "{\"c\":0,\"m\":\"busy\"}");
        assertEquals("3", load(server, bottom, list, 3));
        // Retrying page 3 succeeds. Although page equals next, its row is still appended, giving
        // 4.
        server.answer("/app/1/getPrimsgList", letters(3, 3, "Dan"));
        assertEquals("3", load(server, bottom, list, 4));
        server.answer("/app/1/getPrimsgList", letters(1, 2, "Eve", "Bob"));
        // The read event reloads from page 1 and replaces all four rows with the two from this
        // answer.
        assertEquals("1", load(server, new Runnable() {
            public void run() {
                EventBus.getDefault().post(new PrivateReadedEvent("0"));
            }
        }, list, 2));
        dialog.dismiss();
    }
}
