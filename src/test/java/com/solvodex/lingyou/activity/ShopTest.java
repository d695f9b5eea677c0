/*
 * Exercises the shop screens under Robolectric against a stub platform server: adding resale
 * products, opening a shop with an ID photo, listing and editing the user's own products, resale
 * orders, specialty picking, and a streamer's shop window with order reviews. Each test registers
 * canned JSON answers first, starts a screen or a screen launched by another one, drives it with
 * clicks, typing, picker results or direct `onRefresh` calls, and then asserts on the recorded
 * requests and on list rows, toasts or results. Asynchronous loading is handled by polling with
 * `waitFor` and `waitForRequest`. Tests that would leave a page or a reply running either wait for
 * it to finish or destroy the screen, so it does not spill into the next test.
 */
package com.solvodex.lingyou.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.TestSupport;
import com.solvodex.lingyou.bean.SpecialityBean;
import com.solvodex.lingyou.fragment.main.MySaleProductFragment;
import com.solvodex.lingyou.fragment.main.MyWarehouseProductFragment;
import com.solvodex.lingyou.view.define.SwipyRefreshLayoutDirection;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.Callable;

import stubserver.PlatformServer;

import static com.solvodex.lingyou.TestSupport.clickItem;
import static com.solvodex.lingyou.TestSupport.intent;
import static com.solvodex.lingyou.TestSupport.row;
import static com.solvodex.lingyou.TestSupport.start;
import static com.solvodex.lingyou.TestSupport.shows;
import static com.solvodex.lingyou.TestSupport.texts;
import static com.solvodex.lingyou.TestSupport.type;
import static com.solvodex.lingyou.TestSupport.waitFinished;
import static com.solvodex.lingyou.TestSupport.waitFor;
import static com.solvodex.lingyou.TestSupport.waitForRequest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 商城：添加代售商品、开通商城、我的商品（在售、仓库、编辑）、代售订单、擅长领域、店铺橱窗及评价。 */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    /**
     * Stub server shared by the steps of one test; it is recreated with user 42 before each test.
     */
    private PlatformServer server;

    @Before
    public void setUp() {
        server = TestSupport.server("42");
    }

    @After
    public void tearDown() {
        // Runs after every test, failed ones too, so the user-42 session does not outlive the
        // test.
        TestSupport.signOut();
    }

    /** 我的线路点“添加商品”：选中一件再确认，ADD_PRODUCT 带上它的 id。 */
    @Test
    public void addMerchandiseFromMyLines() throws Exception {
        // The product list comes back empty. GET_TRAVEL_PRODUCTS offers two candidates, p1 and p2,
        // on one page (totalPageNo 1), and the list is checked in that order.
        server.answer("GET_MY_PRODUCTS", "{\"retCode\":0,\"totalPageNo\":1,\"result\":[]}");
        server.answer("GET_TRAVEL_PRODUCTS", "{\"retCode\":0,\"totalPageNo\":1,\"result\":["
                + "{\"id\":\"p1\",\"title\":\"西湖游船\",\"destCitys\":\"杭州\"},{\"id\":\"p2\",\"title\":\"灵隐寺门票\",\"destCitys\":\"杭州\"}]}");
        server.answer("ADD_PRODUCT", "{\"retCode\":0,\"retMsg\":\"添加成功\"}");
        MyLineListActivity lines = start(MyLineListActivity.class, intent(MyLineListActivity.class));
        TestSupport.click(lines, R.id.tv_add_merchandise);
        // Starts the add page with the intent that the line list recorded, instead of relying on a
        // real launch.
        AddMerchandiseActivity add = start(AddMerchandiseActivity.class, shadowOf(lines).getNextStartedActivity());
        RecyclerView list = (RecyclerView) add.findViewById(R.id.rv_add_merchandise_list);
        // Waiting for the second title ensures that both rows are bound before they are read by
        // position.
        waitFor(shows(list, "灵隐寺门票"));
        String first = texts(row(list, 0));
        // 在售的商品不显示“已下架”
        assertTrue(first.contains("西湖游船") && !first.contains("已下架"));
        // Confirming before anything is picked must only raise the toast below.
        TestSupport.click(add, R.id.tv_add_merchandise);
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());

        // Clicks the select control of row 1, which is p2 in the answer's order, rather than the
        // row itself.
        clickItem(list, 1, row(list, 1).findViewById(R.id.tv_item_mymall_select_goods));
        TestSupport.click(add, R.id.tv_add_merchandise);
        PlatformServer.Recorded r = waitForRequest(server, "ADD_PRODUCT");
        // Only the picked product's id is sent; p1 was listed but not picked.
        assertEquals("p2", r.params.get("productId"));
        assertEquals("42", r.params.get("userId"));
        waitFinished(add);
    }

    /** 添加商品：只有一页时两次上拉都要第 2 页（不跳页）；重新搜索后再选同一件，ADD_PRODUCT 里它的 id 只有一个。 */
    @Test
    public void addMerchandiseKeepsThePageAndSendsEachIdOnce() throws Exception {
        // There is one page only, so any later page request should find nothing more.
        server.answer("GET_TRAVEL_PRODUCTS", "{\"retCode\":0,\"totalPageNo\":1,\"result\":["
                + "{\"id\":\"p1\",\"title\":\"西湖游船\",\"destCitys\":\"杭州\"},{\"id\":\"p2\",\"title\":\"灵隐寺门票\",\"destCitys\":\"杭州\"}]}");
        server.answer("ADD_PRODUCT", "{\"retCode\":0,\"retMsg\":\"添加成功\"}");
        AddMerchandiseActivity add = start(AddMerchandiseActivity.class, intent(AddMerchandiseActivity.class));
        final RecyclerView list = (RecyclerView) add.findViewById(R.id.rv_add_merchandise_list);
        waitFor(shows(list, "灵隐寺门票"));
        // Pulls up twice. The call count goes 1→2→3, and both pulls ask for page 2: after a "no
        // more data" answer the page number stays at 2 instead of moving to 3.
        for (int pull = 2; pull <= 3; pull++) {
            // Clears old toasts so the `waitFor` below waits for this pull's "no more" toast, not
            // the previous one.
            ShadowToast.reset();
            // Calls the refresh callback directly with BOTTOM, as a pull-up gesture would.
            add.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return ShadowToast.showedToast("没有更多的数据");
                }
            });
            assertEquals(pull, TestSupport.count(server, "GET_TRAVEL_PRODUCTS"));
            assertEquals("2", server.last("GET_TRAVEL_PRODUCTS").params.get("pageNo"));
        }

        // Picks p2 before searching, so p2 is already selected when it is picked again.
        clickItem(list, 1, row(list, 1).findViewById(R.id.tv_item_mymall_select_goods));
        // 搜索后列表换成新的（未选中的）商品，再选一次灵隐寺门票
        server.answer("GET_TRAVEL_PRODUCTS", "{\"retCode\":0,\"totalPageNo\":1,\"result\":["
                + "{\"id\":\"p2\",\"title\":\"灵隐寺门票\",\"destCitys\":\"杭州\"}]}");
        type(add, R.id.et_add_merchandise, "灵隐");
        ((EditText) add.findViewById(R.id.et_add_merchandise)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                row(list, 0);
                return !texts(list).contains("西湖游船") && texts(list).contains("灵隐寺门票");
            }
        });
        // Picks p2 again, now at position 0 of the searched list.
        clickItem(list, 0, row(list, 0).findViewById(R.id.tv_item_mymall_select_goods));
        TestSupport.click(add, R.id.tv_add_merchandise);
        // The productId must be exactly "p2", so the two picks of the same product produce a
        // single id.
        assertEquals("p2", waitForRequest(server, "ADD_PRODUCT").params.get("productId"));
        waitFinished(add);
    }

    /** 新建商品：价格只填了小数点时提示输入价格，不发送。 */
    @Test
    public void newProductRefusesAPriceThatIsOnlyAPoint() {
        AddNewShopActivity shopAdd = start(AddNewShopActivity.class, intent(AddNewShopActivity.class));
        type(shopAdd, R.id.et_add_shop_name, "龙井茶");
        type(shopAdd, R.id.et_add_shop_price, ".");
        shopAdd.findViewById(R.id.btn_add_shop_submit).performClick();
        assertEquals("请输入商品价格", ShadowToast.getTextOfLatestToast());
        // A price of only "." counts as no price, so SAVE_PRODUCT is never recorded.
        assertNull(server.last("SAVE_PRODUCT"));
    }

    /** 开通商城：没有证件照不提交；选了照片上传后提交审核。 */
    @Test
    public void openShopSendsIdPhoto() throws Exception {
        // The upload endpoint is matched by its path. Its `result` path is what USER_AUTH must
        // later send as certificateImg.
        server.answer("/upload/", "{\"resultcode\":\"1\",\"result\":\"img/id.png\"}");
        server.answer("USER_AUTH", "{\"retCode\":\"0\",\"retMsg\":\"已提交审核\"}");
        // Marks external storage as mounted, so the later check that card.png is absent there does
        // not pass just because storage is unavailable.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        final OpenMallActivity open = start(OpenMallActivity.class,
                intent(OpenMallActivity.class).putExtra("mobile", "13800138000"));
        TestSupport.click(open, R.id.tv_open_mall_submit);
        assertEquals("请选择证件照", ShadowToast.getTextOfLatestToast());

        TestSupport.click(open, R.id.iv_add_photo);
        // Captures the picker launch so a result can be delivered to it by hand.
        ShadowActivity.IntentForResult picker = shadowOf(open).getNextStartedActivityForResult();
        File photo = File.createTempFile("idphoto", ".png");
        FileOutputStream out = new FileOutputStream(photo);
        // Writes a real 40×30 PNG, so the page gets a decodable image to compress.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        ImageItem item = new ImageItem();
        item.path = photo.getAbsolutePath();
        ArrayList<ImageItem> items = new ArrayList<ImageItem>();
        items.add(item);
        // Delivers the result the image picker would: result code RESULT_CODE_ITEMS and a list
        // with one ImageItem pointing at the temp file.
        shadowOf(open).receiveResult(picker.intent, ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra("extra_result_items", items));
        // The upload finishes asynchronously, so submit is clicked on each poll until a USER_AUTH
        // request shows up.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                TestSupport.click(open, R.id.tv_open_mall_submit);
                return server.last("USER_AUTH") != null;
            }
        });
        PlatformServer.Recorded r = server.last("USER_AUTH");
        // The ID type and the uploaded image path are sent together in the review request.
        assertEquals("11", r.params.get("idType"));
        assertEquals("img/id.png", r.params.get("certificateImg"));
        // 压缩后的证件照存在应用私有目录，不在其他应用可读的外部存储
        assertTrue(new File(open.getFilesDir(), "card.png").exists());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "card.png").exists());
        // 等答复在本页处理完，免得它落到下一个测试里
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "已提交审核".equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** 我的商品：在售和仓库两页都画出商品（仓库里没有审核状态的不显示审核图标），仓库里点“编辑”改价格后保存（服务器的价格以分计，表单以元计）。 */
    @Test
    public void myProductsEditFromWarehouse() throws Exception {
        // One PRODUCTS answer feeds both the sale list and the warehouse list. Prices are in
        // cents, so 4500 is 45 yuan and 12000 is 120 yuan.
        server.answer("PRODUCTS", "{\"retCode\":0,\"totalPageNo\":1,\"result\":["
                + "{\"id\":\"g1\",\"productName\":\"龙井茶\",\"price\":\"4500\",\"quantity\":\"5\",\"detailShot\":\"明前\"},"
                + "{\"id\":\"g2\",\"productName\":\"丝绸围巾\",\"price\":\"12000\",\"quantity\":\"2\",\"detailShot\":\"\"}]}");
        server.answer("SAVE_PRODUCT", "{\"retCode\":\"0\"}");
        MyProductListActivity products = start(MyProductListActivity.class, intent(MyProductListActivity.class));
        RecyclerView sale = null;
        RecyclerView warehouse = null;
        // Both fragments use the same RecyclerView id, so each list is looked up through its own
        // fragment's view, not through the activity.
        for (Fragment f : products.getSupportFragmentManager().getFragments()) {
            if (f instanceof MySaleProductFragment) {
                sale = (RecyclerView) f.getView().findViewById(R.id.rv_my_sale_prodect_list);
            } else if (f instanceof MyWarehouseProductFragment) {
                warehouse = (RecyclerView) f.getView().findViewById(R.id.rv_my_sale_prodect_list);
            }
        }
        waitFor(shows(sale, "丝绸围巾"));
        waitFor(shows(warehouse, "丝绸围巾"));
        assertTrue(texts(row(sale, 0)).contains("龙井茶"));
        // 状态不是 2～5 的仓库商品不显示审核图标
        assertEquals(android.view.View.GONE, row(warehouse, 0).findViewById(R.id.iv_my_product_audit_status).getVisibility());

        // Clicks the edit control of warehouse row 0, the g1 product, which opens the edit page
        // with its id.
        clickItem(warehouse, 0, row(warehouse, 0).findViewById(R.id.tv_my_product_edit));
        Intent sent = shadowOf(products).getNextStartedActivity();
        assertEquals("g1", sent.getStringExtra("productId"));
        final EditShopActivity edit = start(EditShopActivity.class, sent);
        // The edit form fills in after loading, so the test waits for the name before reading the
        // price.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "龙井茶".equals(((android.widget.EditText) edit.findViewById(R.id.et_add_shop_name)).getText().toString());
            }
        });
        // The stored 4500 cents shows as 45 in the form.
        assertEquals("45", ((android.widget.EditText) edit.findViewById(R.id.et_add_shop_price)).getText().toString());
        type(edit, R.id.et_add_shop_price, "30");
        edit.findViewById(R.id.btn_add_shop_submit).performClick();
        PlatformServer.Recorded r = waitForRequest(server, "SAVE_PRODUCT");
        assertEquals("g1", r.params.get("productId"));
        // The 30 typed in the form is sent as 3000 cents. The quantity of 5 is kept from the
        // loaded product although it was not edited.
        assertEquals("3000", r.params.get("price"));
        assertEquals("5", r.params.get("quantity"));
        waitFinished(edit);
    }

    /** 在售商品按关键词搜索后上拉：下一页也带着关键词查。 */
    @Test
    public void searchedSaleListLoadsTheNextPageWithTheKey() throws Exception {
        // totalPageNo is 2, so pulling up has a next page to ask for.
        server.answer("PRODUCTS", "{\"retCode\":0,\"totalPageNo\":2,\"result\":["
                + "{\"id\":\"g1\",\"productName\":\"龙井茶\",\"price\":\"4500\",\"quantity\":\"5\",\"detailShot\":\"\"}]}");
        // Built by hand so that the finally block can destroy it; `start` would leave the screen
        // running.
        ActivityController<MyProductListActivity> screen = Robolectric.buildActivity(MyProductListActivity.class,
                intent(MyProductListActivity.class)).setup();
        try {
            MyProductListActivity products = screen.get();
            MySaleProductFragment sale = null;
            for (Fragment f : products.getSupportFragmentManager().getFragments()) {
                if (f instanceof MySaleProductFragment) {
                    sale = (MySaleProductFragment) f;
                }
            }
            // Waits for the first, unfiltered load before typing, so the keyed query is a separate
            // request.
            waitForRequest(server, "PRODUCTS");
            type(products, R.id.et_my_prodect_search, "茶");
            // Typing in the search box alone triggers a query; the test waits until the latest one
            // carries the key.
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return "茶".equals(server.last("PRODUCTS").params.get("key"));
                }
            });

            // Drops the recorded calls, and the answer is registered again, so the next awaited
            // PRODUCTS request can only be the one from the pull.
            server.reset();
            server.answer("PRODUCTS", "{\"retCode\":0,\"totalPageNo\":2,\"result\":[]}");
            // Pulls up on the sale fragment directly, after the search has set its key.
            sale.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
            PlatformServer.Recorded next = waitForRequest(server, "PRODUCTS");
            assertEquals("2", next.params.get("pageNo"));
            // The next page is page 2 and keeps the key "茶" from the search.
            assertEquals("茶", next.params.get("key"));
        } finally {
            // 关掉页面，它的商品页不留给下一个测试
            screen.pause().stop().destroy();
        }
    }

    /** 线路代售订单：画出各笔订单；没开通代售时提示去商城开通。 */
    @Test
    public void distributionListsOrders() throws Exception {
        // The orders sit one level deeper than in the product answers: `result.totalPageCount` and
        // `result.result`.
        server.answer("GET_DISTRIBUTION_LIST", "{\"retCode\":\"0\",\"result\":{\"totalPageCount\":1,\"result\":["
                + "{\"title\":\"千岛湖两日游\",\"userName\":\"王五\",\"totalAmount\":\"600\",\"income\":\"60\",\"state\":\"1\"},"
                + "{\"title\":\"乌镇一日游\",\"userName\":\"赵六\",\"totalAmount\":\"300\",\"income\":\"30\",\"state\":\"1\"}]}}");
        DistributionActivity orders = start(DistributionActivity.class, intent(DistributionActivity.class));
        RecyclerView list = (RecyclerView) orders.findViewById(R.id.rv_distribution_list);
        waitFor(shows(list, "乌镇一日游"));
        String first = texts(row(list, 0));
        assertTrue(first.contains("千岛湖两日游"));
        // The income is shown as given in the answer ("60" becomes ¥60), with no conversion from
        // cents.
        assertTrue(first.contains("收益：¥60"));
        assertEquals("42", server.last("GET_DISTRIBUTION_LIST").params.get("userId"));
    }

    /** 擅长领域：点选两个后保存，结果带回所选的领域。 */
    @Test
    @SuppressWarnings("unchecked")
    public void specialityReturnsPicked() throws Exception {
        // Three specialties come back with no retCode, and rows 0 to 2 are 摄影, 美食, 徒步.
        server.answer("GET_SPECIALTY", "{\"result\":[{\"spName\":\"摄影\"},{\"spName\":\"美食\"},{\"spName\":\"徒步\"}]}");
        SpecialityActivity pick = start(SpecialityActivity.class, intent(SpecialityActivity.class));
        RecyclerView list = (RecyclerView) pick.findViewById(R.id.recyclerView);
        waitFor(shows(list, "徒步"));
        // Clicks rows 0 and 2, which select 摄影 and 徒步.
        row(list, 0).performClick();
        row(list, 2).performClick();
        pick.findViewById(R.id.save_btn).performClick();
        // Saving sets result code 3 on the activity.
        assertEquals(3, shadowOf(pick).getResultCode());
        // The returned map is keyed by row position, so key 2 holds 徒步 and key 0 holds 摄影.
        Map<Integer, SpecialityBean.Spiciality> picked = (Map<Integer, SpecialityBean.Spiciality>)
                shadowOf(pick).getResultIntent().getSerializableExtra("selectSpeciality");
        assertEquals(2, picked.size());
        assertEquals("徒步", picked.get(2).getSpName());
    }

    /** 擅长领域：带着空的已选（之前全清掉了）打开，领域照样列出，点选后保存带回。 */
    @Test
    @SuppressWarnings("unchecked")
    public void specialityOpenedWithAnEmptyPickListsAndPicks() throws Exception {
        server.answer("GET_SPECIALTY", "{\"result\":[{\"spName\":\"摄影\"},{\"spName\":\"美食\"},{\"spName\":\"徒步\"}]}");
        // An empty map as the earlier selection must not stop the list from loading or from being
        // picked from.
        SpecialityActivity pick = start(SpecialityActivity.class, intent(SpecialityActivity.class)
                .putExtra("selectSpecialityList", new java.util.HashMap<Integer, SpecialityBean.Spiciality>()));
        RecyclerView list = (RecyclerView) pick.findViewById(R.id.recyclerView);
        waitFor(shows(list, "徒步"));
        row(list, 1).performClick();
        pick.findViewById(R.id.save_btn).performClick();
        Map<Integer, SpecialityBean.Spiciality> picked = (Map<Integer, SpecialityBean.Spiciality>)
                shadowOf(pick).getResultIntent().getSerializableExtra("selectSpeciality");
        assertEquals(1, picked.size());
        // The one pick, row 1, comes back under key 1 as 美食.
        assertEquals("美食", picked.get(1).getSpName());
    }

    /** 直播间的店铺橱窗列出主播的商品，点一件打开带分销人的详情页；订单的评价要写内容才提交。 */
    @Test
    public void shopWindowAndEvaluation() throws Exception {
        server.answer("GET_MY_PRODUCTS", "{\"retCode\":\"0\",\"totalPageNo\":1,\"result\":["
                + "{\"title\":\"茶叶礼盒\",\"salePrice\":\"10000\",\"destCitys\":\"杭州\",\"webUrl\":\"http://127.0.0.1/p?id=1\"},"
                + "{\"title\":\"手工折扇\",\"salePrice\":\"5000\",\"destCitys\":\"苏州\",\"webUrl\":\"http://127.0.0.1/p?id=2\"}]}");
        server.answer("ADD_COMMENT", "{\"retCode\":\"0\"}");
        // retailerId 9 is used as the `userId` of the product query, so the window lists the
        // retailer's products, not those of signed-in user 42.
        ShopActivity shop = start(ShopActivity.class, intent(ShopActivity.class).putExtra("retailerId", "9"));
        assertEquals("9", waitForRequest(server, "GET_MY_PRODUCTS").params.get("userId"));
        RecyclerView list = (RecyclerView) shop.findViewById(R.id.recyclerView);
        waitFor(shows(list, "手工折扇"));
        assertTrue(texts(row(list, 0)).contains("茶叶礼盒"));
        // A null view means the row itself is clicked, not a control inside it.
        clickItem(list, 1, null);
        // The detail URL is the product's webUrl with `userId=42` (the viewer) and `distUserId=9`
        // (the retailer) added. Because the webUrl already has `?id=2`, they are joined with `&`.
        assertEquals("http://127.0.0.1/p?id=2&userId=42&distUserId=9",
                shadowOf(shop).getNextStartedActivity().getStringExtra("url"));

        ShopEvaluateActivity evaluate = start(ShopEvaluateActivity.class,
                intent(ShopEvaluateActivity.class).putExtra("orderNo", "M1"));
        evaluate.findViewById(R.id.btn_shop_evaluate_submit).performClick();
        assertEquals("请输入评价内容", ShadowToast.getTextOfLatestToast());
        // With no comment text the submit is refused before any ADD_COMMENT request.
        assertNull(server.last("ADD_COMMENT"));
        ((android.widget.RatingBar) evaluate.findViewById(R.id.rb_shop_evaluate)).setRating(4);
        type(evaluate, R.id.et_shop_evaluate, "包装精美");
        evaluate.findViewById(R.id.btn_shop_evaluate_submit).performClick();
        PlatformServer.Recorded r = waitForRequest(server, "ADD_COMMENT");
        assertEquals("M1", r.params.get("orderNo"));
        // The star rating of 4 is sent as the string "4".
        assertEquals("4", r.params.get("score"));
        assertEquals("包装精美", r.params.get("commentContent"));
        waitFinished(evaluate);
    }
}
