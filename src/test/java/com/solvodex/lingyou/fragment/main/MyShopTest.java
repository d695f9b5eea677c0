/*
 * Drives the shop screen against a stub platform server. The stub is primed with a product-count
 * answer and the mall activity is built. The test finds the shop fragment among the activity's
 * fragments and waits for the product text. It then checks the routes line, the user id sent, and
 * the screen that a tap on the product row starts. tearDown signs out after each test so one
 * test's signed-in user does not carry into the next.
 */
package com.solvodex.lingyou.fragment.main;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.activity.MyMallActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import stubserver.PlatformServer;

import static com.solvodex.lingyou.TestSupport.server;
import static com.solvodex.lingyou.TestSupport.signOut;
import static com.solvodex.lingyou.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * 自己的店铺页：开播页为审核通过的店主打开它。
 */
@RunWith(RobolectricTestRunner.class)
public class MyShopTest {

    @After
    public void tearDown() {
        signOut();
    }

    @Test
    public void shopShowsItsCountsAndOpensTheProducts() throws Exception {
        PlatformServer server = server("u1");
        MyApplication.userType = "2";
        // The reply carries lineNum 0 and productNum 3. The 3 is what the wait below looks for,
        // and the test expects a routes count of 0 to show a prompt instead of a number.
        server.answer("GET_PRODUCT_NUM", "{\"retCode\":0,\"result\":{\"lineNum\":0,\"productNum\":3}}");
        // setup() runs create, start and resume, so the fragment's view exists when this returns,
        // but the count text is still filled in later.
        MyMallActivity mall = Robolectric.buildActivity(MyMallActivity.class, new Intent()).setup().get();
        MyMallFragment shop = null;
        // The fragment is found by type. If several match, the last one wins, and if none match,
        // shop stays null and the next line throws.
        for (Fragment f : mall.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyMallFragment) {
                shop = (MyMallFragment) f;
            }
        }
        final TextView products = (TextView) shop.getView().findViewById(R.id.tv_my_product_num);
        final TextView lines = (TextView) shop.getView().findViewById(R.id.tv_my_lines_num);
        // The product text changes only after the stub's reply is handled, so the test waits for
        // it instead of asserting at once.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "已有3个商品".equals(products.getText().toString());
            }
        });
        // 还没有线路：这一行请他去分销平台，不显示个数
        assertEquals("分销平台线路可获得收益", lines.getText().toString());
        assertEquals("u1", server.last("GET_PRODUCT_NUM").params.get("userId"));

        // Robolectric records the activity the click starts instead of launching it, so the next
        // started intent names its class.
        shop.getView().findViewById(R.id.rl_my_product_container).performClick();
        assertEquals("com.solvodex.lingyou.activity.MyProductListActivity",
                shadowOf(mall).getNextStartedActivity().getComponent().getClassName());
    }
}
