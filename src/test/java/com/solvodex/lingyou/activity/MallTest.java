/*
 * Tests product search in the travel mall, with the stub signed in as user 42. An empty keyword
 * only shows a toast and sends nothing. A keyword sends PRODUCTS for page 1, the two returned
 * products fill the RecyclerView, and clicking the first opens WebViewActivity2 with the product's
 * webUrl and the user id added.
 */
package com.solvodex.lingyou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import stubserver.PlatformServer;

import static com.solvodex.lingyou.TestSupport.waitFor;
import static com.solvodex.lingyou.TestSupport.waitForRequest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** 旅游商城的商品搜索：必须有关键字，搜到的商品打开时带上用户 id。 */
@RunWith(RobolectricTestRunner.class)
public class MallTest {

    @Test
    public void productSearchNeedsKeywordAndOpensProduct() throws Exception {
        PlatformServer server = TestSupport.server("42");
        // One page holding two products. Each webUrl has a query after its # part, which decides
        // how the user id is joined on.
        server.answer("PRODUCTS", "{\"retCode\":\"0\",\"currentPageNo\":1,\"totalPageNo\":1,"
                + "\"result\":[{\"id\":\"P1\",\"productName\":\"茶叶\",\"price\":\"1000\",\"webUrl\":\"http://127.0.0.1:18080/p#/d?id=P1\"},"
                + "{\"id\":\"P2\",\"productName\":\"茶具\",\"price\":\"2000\",\"webUrl\":\"http://127.0.0.1:18080/p#/d?id=P2\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductSearchActivity.class);
        Bundle bundle = new Bundle();
        // The screen reads a serializable "producttypes" list from its extras, and an empty list
        // is enough here.
        bundle.putSerializable("producttypes", new ArrayList<Object>());
        intent.putExtras(bundle);
        ProductSearchActivity a = Robolectric.buildActivity(ProductSearchActivity.class, intent).setup().get();
        EditText key = (EditText) a.findViewById(R.id.et_product_serach);
        TestSupport.click(a, R.id.et_product_serach);
        // 点输入框后它就是焦点（Robolectric 不记录焦点，由测试设上）
        shadowOf(a).setCurrentFocus(key);
        // With empty text the search action stops at the toast, and the null check confirms no
        // PRODUCTS request.
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
        assertNull(server.last("PRODUCTS"));

        key.setText("茶");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        PlatformServer.Recorded r = waitForRequest(server, "PRODUCTS");
        assertEquals("茶", r.params.get("key"));
        assertEquals("1", r.params.get("pageNo"));
        final RecyclerView list = (RecyclerView) a.findViewById(R.id.recyclerview);
        // Rows exist only after the answer is bound, so the poll checks both that row 0 exists and
        // that it shows the first product.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                android.view.View first = TestSupport.row(list, 0);
                return first != null && TestSupport.texts(first).contains("茶叶");
            }
        });
        assertTrue(TestSupport.texts(TestSupport.row(list, 1)).contains("茶具"));
        // Clicking row 0 opens the first product.
        TestSupport.clickItem(list, 0, null);
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewActivity2.class.getName(), detail.getComponent().getClassName());
        // Expected URL: the first product's webUrl with &userId=42 added, taken from the signed-in
        // id, so id=P1 becomes id=P1&userId=42.
        assertEquals("http://127.0.0.1:18080/p#/d?id=P1&userId=42", detail.getStringExtra("url"));
    }
}
