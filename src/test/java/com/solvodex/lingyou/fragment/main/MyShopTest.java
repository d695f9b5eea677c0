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
 * The own shop page, opened as the live start screen opens it for an approved shop owner.
 */
@RunWith(RobolectricTestRunner.class)
public class MyShopTest {

    @After
    public void tearDown() {
        signOut();
    }

    @Test
    public void shopShowsItsCountsAndOpensTheProducts() throws Exception {
        PlatformServer server = server();
        MyApplication.userId = "u1";
        MyApplication.userType = "2";
        server.answer("GET_PRODUCT_NUM", "{\"retCode\":0,\"result\":{\"lineNum\":0,\"productNum\":3}}");
        MyMallActivity mall = Robolectric.buildActivity(MyMallActivity.class, new Intent()).setup().get();
        MyMallFragment shop = null;
        for (Fragment f : mall.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyMallFragment) {
                shop = (MyMallFragment) f;
            }
        }
        final TextView products = (TextView) shop.getView().findViewById(R.id.tv_my_product_num);
        final TextView lines = (TextView) shop.getView().findViewById(R.id.tv_my_lines_num);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "已有3个商品".equals(products.getText().toString());
            }
        });
        // No lines yet: the row invites to the distribution platform instead of a count.
        assertEquals("分销平台线路可获得收益", lines.getText().toString());
        assertEquals("u1", server.last("GET_PRODUCT_NUM").params.get("userId"));

        shop.getView().findViewById(R.id.rl_my_product_container).performClick();
        assertEquals("com.solvodex.lingyou.activity.MyProductListActivity",
                shadowOf(mall).getNextStartedActivity().getComponent().getClassName());
    }
}
