package com.solvodex.lingyou.adapter.personal;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.activity.PersonalHomeActivity;
import com.solvodex.lingyou.live.model.PersonalStoreTitleItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import stubserver.PlatformServer;

import static com.solvodex.lingyou.TestSupport.clickItem;
import static com.solvodex.lingyou.TestSupport.server;
import static com.solvodex.lingyou.TestSupport.signOut;
import static com.solvodex.lingyou.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The store page of a personal home, opened as the live list opens a user's home.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalStoreTest {

    @After
    public void tearDown() {
        signOut();
    }

    @Test
    public void storeShowsLinesThenProductsAndOpensThem() throws Exception {
        PlatformServer server = server();
        MyApplication.userId = "u1";
        server.answer("GET_MY_PRODUCTS", "{\"retCode\":\"0\",\"currentPageNo\":1,\"totalPageNo\":3,"
                + "\"result\":[{\"title\":\"海岛\",\"salePrice\":\"100\",\"webUrl\":\"http://127.0.0.1:18080/l?id=1\"}]}");
        server.answer("PRODUCTS", "{\"retCode\":\"0\",\"currentPageNo\":1,\"totalPageNo\":1,"
                + "\"result\":[{\"productName\":\"茶叶\",\"price\":\"50\",\"webUrl\":\"http://127.0.0.1:18080/g?id=2\"}]}");
        Intent intent = new Intent().putExtra("personal_user_id_param", "g9");
        PersonalHomeActivity home = Robolectric.buildActivity(PersonalHomeActivity.class, intent).setup().get();
        PersonalStoreFragment store = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof PersonalStoreFragment) {
                store = (PersonalStoreFragment) f;
            }
        }
        final PersonalStoreFragment page = store;
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return page.mData.size() == 4;
            }
        });
        assertEquals("g9", server.last("PRODUCTS").params.get("userId"));
        MultiItemEntity first = page.mData.get(0);
        assertEquals(109, first.getItemType());
        // Three pages of lines: the line header offers "more"; the products fit on one page.
        assertTrue(((PersonalStoreTitleItem) first).isHasMore());
        assertEquals(false, ((PersonalStoreTitleItem) page.mData.get(2)).isHasMore());

        clickItem(page.mRecyclerView, 3, null);
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals("com.solvodex.lingyou.activity.WebViewActivity2", detail.getComponent().getClassName());
        assertEquals("茶叶", detail.getStringExtra("title"));

        View more = new View(home);
        more.setId(R.id.ll_personal_stroe_hasmore);
        clickItem(page.mRecyclerView, 2, more);
        Intent list = shadowOf(home).getNextStartedActivity();
        assertEquals("com.solvodex.lingyou.activity.personal.PersonalProductListActivity", list.getComponent().getClassName());
        assertEquals("g9", list.getStringExtra("product_list_user_id"));
    }
}
