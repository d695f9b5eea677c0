/*
 * Tests the guide service screen and its sub-editors against scripted answers. GET_USER_EXP with
 * SERVICE fills the screen, and GET_USER_IMG supplies the stored photos. Release opens a confirm
 * dialog whose positive button sends ADD_USER_IMG and then USER_EXP_SUBMIT. Sub-editors for fee,
 * car and fee explanation are started by hand from the intent the service screen fired. Each saves
 * through USER_MODIFY_EXP, which setUp answers with success, and its result is passed back with
 * receiveResult. openService waits for the service city text, which shows the GET_USER_EXP answer
 * has been applied.
 */
package com.solvodex.lingyou.activity.meui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.TestSupport;
import com.solvodex.lingyou.activity.order.SelectCityActivity;
import com.solvodex.lingyou.bean.CarInfo;
import com.solvodex.lingyou.localphoto.SelectPhotoActivity;
import com.solvodex.lingyou.localphoto.bean.PhotoInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import stubserver.PlatformServer;

import static com.solvodex.lingyou.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 发布向导服务：服务页显示已存的资料和保险，改服务费用后发布（ADD_USER_IMG 再 USER_EXP_SUBMIT）；服务用车、费用说明各自保存。 */
@RunWith(RobolectricTestRunner.class)
public class PublishGuideServiceTest {

    /**
     * Car fields spliced into SERVICE: only the seat count is set, and every other car field is an
     * empty string.
     */
    private static final String CAR = "\"carSeatNum\":\"5\",\"carValue\":\"\",\"carYear\":\"\",\"carDriver\":\"\",\"carInsurance\":\"\","
            + "\"carPrice\":\"\",\"carOvertime\":\"\",\"carOverpath\":\"\",\"carPriceDesc\":\"\",\"carUserDesc\":\"\",\"carOtherDesc\":\"\"";

    /**
     * Cities are joined with "|" and shown joined with 、; price 30000 cents shows as "300"; the
     * three price texts show joined with "/"; status "5" shows as 已修改，请提交审核.
     */
    private static final String SERVICE = "{\"retCode\":\"0\",\"result\":{\"status\":\"5\",\"maxNum\":\"10\",\"minNum\":\"2\","
            + "\"serviceAdd\":\"杭州|苏州\"," + CAR + ",\"price\":30000,\"serviceContent\":\"讲解\",\"other\":\"\","
            + "\"priceInclude\":\"车费\",\"priceExcept\":\"门票\",\"priceRefund\":\"提前一天可退\",\"insuAuditList\":["
            + "{\"ageType\":\"1\",\"days\":\"1\",\"id\":\"11\",\"name\":\"成人意外险\",\"price\":500},"
            + "{\"ageType\":\"2\",\"days\":\"1\",\"id\":\"13\",\"name\":\"儿童意外险\",\"price\":300}]}}";

    private PlatformServer server;

    @Before
    public void setUp() {
        server = TestSupport.server("u1");
        server.answer("USER_MODIFY_EXP", "{\"retCode\":\"0\",\"retMsg\":\"保存成功\"}");
    }

    @After
    public void tearDown() {
        TestSupport.signOut();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void serviceIsShownEditedAndReleased() throws Exception {
        // The photo is stored as a full address, while release sends only its path, guide/g1.jpg.
        server.answer("GET_USER_IMG", "{\"retCode\":\"0\",\"result\":[{\"imgUrls1\":\"http://127.0.0.1/guide/g1.jpg\"}]}");
        server.answer("GET_USER_EXP", SERVICE);
        server.answer("ADD_USER_IMG", "{\"retCode\":\"0\",\"retMsg\":\"ok\"}");
        server.answer("USER_EXP_SUBMIT", "{\"retCode\":\"0\",\"retMsg\":\"ok\"}");
        final Activity service = TestSupport.start(GuideServiceActivity.class, TestSupport.intent(GuideServiceActivity.class));
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "杭州、苏州".equals(text(service, R.id.tv_service_city));
            }
        });
        // This label comes from status "5" in SERVICE.
        assertEquals("已修改，请提交审核", text(service, R.id.tv_check_text));
        assertEquals("300", text(service, R.id.tv_price_fee));
        assertEquals("车费/门票/提前一天可退", text(service, R.id.tv_fee_explanation));
        // The first row of the insurance list holds the adult policy from insuAuditList.
        assertTrue(TestSupport.texts(TestSupport.row((ListView) service.findViewById(R.id.lv_insurances_day_person), 0)).contains("成人意外险"));

        // 服务费用在通用编辑页改，按分保存
        service.findViewById(R.id.rl_service_fee).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(service).getNextStartedActivityForResult();
        // The fee is edited in the shared CommonActivity, which is titled from the intent the
        // service screen built.
        Activity fee = TestSupport.start(CommonActivity.class, edit.intent);
        assertEquals("服务费用", text(fee, R.id.title));
        type(fee, R.id.edit_text_common, "350");
        fee.findViewById(R.id.rightbtn).performClick();
        // 350 yuan is sent as 35000 cents.
        assertEquals("35000", TestSupport.waitForRequest(server, "USER_MODIFY_EXP").params.get("price"));
        TestSupport.waitFinished(fee);
        shadowOf(service).receiveResult(edit.intent, shadowOf(fee).getResultCode(), shadowOf(fee).getResultIntent());
        assertEquals("350", text(service, R.id.tv_price_fee));

        service.findViewById(R.id.btn_release).performClick();
        // Release only proceeds through the confirm dialog's positive button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("guide/g1.jpg", TestSupport.waitForRequest(server, "ADD_USER_IMG").params.get("imgUrl1"));
        // USER_EXP_SUBMIT follows ADD_USER_IMG, and both are awaited in that order.
        assertEquals("u1", TestSupport.waitForRequest(server, "USER_EXP_SUBMIT").params.get("id"));
        TestSupport.waitFinished(service);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
    }

    /** 打开服务页，等已存的资料显示出来。 */
    private Activity openService() throws Exception {
        server.answer("GET_USER_EXP", SERVICE);
        final Activity service = TestSupport.start(GuideServiceActivity.class, TestSupport.intent(GuideServiceActivity.class));
        // The city text appears only after GET_USER_EXP is applied, so callers get a screen that
        // is already filled.
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "杭州、苏州".equals(text(service, R.id.tv_service_city));
            }
        });
        return service;
    }

    /** 服务器拒绝最后的提交（retCode 非 0）：显示服务器的原因，不报“发布成功”，页面不关。 */
    @Test
    public void refusedSubmitIsNotReportedAsPublished() throws Exception {
        server.answer("GET_USER_IMG", "{\"retCode\":\"0\",\"result\":[{\"imgUrls1\":\"http://127.0.0.1/guide/g1.jpg\"}]}");
        server.answer("ADD_USER_IMG", "{\"retCode\":\"0\",\"retMsg\":\"ok\"}");
        // retCode "1" refuses the submit even though the image step succeeded.
        server.answer("USER_EXP_SUBMIT", "{\"retCode\":\"1\",\"retMsg\":\"资料不完整\"}");
        Activity service = openService();
        service.findViewById(R.id.btn_release).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitForRequest(server, "USER_EXP_SUBMIT");
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "资料不完整".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // On refusal the screen stays open, and the server's retMsg is the toast.
        assertFalse(service.isFinishing());
    }

    /** 刚从图库加的照片还没上传好（上传失败）就确认发布：不崩溃，提示等上传，不发图片地址。 */
    @Test
    public void photoNotUploadedHoldsTheRelease() throws Exception {
        server.answer("GET_USER_IMG", "{\"retCode\":\"0\",\"result\":[{\"imgUrls1\":\"http://127.0.0.1/guide/g1.jpg\"}]}");
        // Every gallery upload fails, so the added photo never gets a server path.
        server.answer("/upload/", "{\"reason\":\"fail\"}");
        Activity service = openService();
        GridView grid = (GridView) service.findViewById(R.id.gridview_add_picture);
        TestSupport.waitAdapter(grid, 2);
        // Position 1, after the one stored photo, opens the photo source popup.
        grid.performItemClick(null, 1, 1);
        TestSupport.clickInPopup(R.id.btn_tuku);
        ArrayList<PhotoInfo> picked = new ArrayList<PhotoInfo>();
        picked.add(new PhotoInfo(TestSupport.jpeg().getAbsolutePath()));
        // The photo picker returns RESULT_SELECTED with a PhotoInfo list in "list", which adds a
        // third grid entry.
        shadowOf(service).receiveResult(shadowOf(service).getNextStartedActivityForResult().intent, SelectPhotoActivity.RESULT_SELECTED,
                new Intent().putExtra("list", picked));
        TestSupport.waitAdapter(grid, 3);
        service.findViewById(R.id.btn_release).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running pending main-looper tasks lets the release path finish before the toast and
        // request count are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("图片正在上传，请稍后再发布", ShadowToast.getTextOfLatestToast());
        assertEquals(0, TestSupport.count(server, "ADD_USER_IMG"));
    }

    /** 清空人数框后再点加减：不崩溃；最大人数减到 1 为止。 */
    @Test
    public void clearedCountKeepsTheButtonsWorking() throws Exception {
        Activity service = openService();
        // The maximum-count field is emptied, so the buttons must handle a blank value.
        type(service, R.id.btn_person_num2, "");
        // Adding to a blank count gives 1, and removing at 1 leaves 1.
        service.findViewById(R.id.btn_person_add2).performClick();
        assertEquals("1", text(service, R.id.btn_person_num2));
        service.findViewById(R.id.btn_person_remove2).performClick();
        assertEquals("1", text(service, R.id.btn_person_num2));
    }

    /** 服务用车：从选项页选座位数，填价格（元）后按分保存，车辆信息交回服务页。 */
    @Test
    public void carIsChosenAndSavedInCents() throws Exception {
        CarInfo car = new CarInfo();
        car.setCarSeatNum("5座");
        car.setCarValue("10-19万");
        car.setCarYear("3年");
        car.setCarDriver("导游");
        car.setCarInsurance("全险");
        Bundle bundle = new Bundle();
        // The car is passed as a Serializable in a Bundle under the "bundle" extra.
        bundle.putSerializable("car", car);
        Activity activity = TestSupport.start(GuideCarActivity.class, TestSupport.intent(GuideCarActivity.class)
                .putExtra("bundle", bundle).putExtra("status", "5"));
        assertEquals("10-19万", text(activity, R.id.tv_car_price_text));

        activity.findViewById(R.id.rl_car_seat).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // The seat picker reuses SelectCityActivity, and the choice comes back in its "city"
        // extra.
        assertEquals(SelectCityActivity.class.getName(), pick.intent.getComponent().getClassName());
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("city", "7座"));
        assertEquals("7座", text(activity, R.id.tv_car_seat_text));
        type(activity, R.id.edit_price_number, "150.5");
        type(activity, R.id.edit_out_time, "20");
        type(activity, R.id.edit_out_path, "3");
        type(activity, R.id.edit_other_desc, "含油费");
        activity.findViewById(R.id.rightbtn).performClick();

        PlatformServer.Recorded r = TestSupport.waitForRequest(server, "USER_MODIFY_EXP");
        // Unit suffixes are stripped before sending: 7座 becomes "7", and 10-19万 becomes "10-19".
        assertEquals("7", r.params.get("carSeatNum"));
        assertEquals("10-19", r.params.get("carValue"));
        // 150.5 yuan times 100 is sent as the decimal string "15050.0".
        assertEquals("15050.0", r.params.get("carPrice"));
        TestSupport.waitFinished(activity);
        assertEquals(GuideCarActivity.RESULTCODE_CAR, shadowOf(activity).getResultCode());
    }

    /** 费用说明：三段各自显示字数，保存后以“/”连起交回。 */
    @Test
    public void feeExplanationIsSavedInThreeParts() throws Exception {
        Activity activity = TestSupport.start(FeeExplanationActivity.class, TestSupport.intent(FeeExplanationActivity.class)
                .putExtra("status", "5").putExtra("text", "车费/门票/提前一天可退"));
        // Each counter shows characters used out of 150: 车费 is 2.
        assertEquals("2/150", text(activity, R.id.tv_fee_contain));
        type(activity, R.id.edit_fee_not_contain, "门票和餐费");
        assertEquals("5/150", text(activity, R.id.tv_fee_not_contain));
        activity.findViewById(R.id.rightbtn).performClick();

        PlatformServer.Recorded r = TestSupport.waitForRequest(server, "USER_MODIFY_EXP");
        assertEquals("车费", r.params.get("priceInclude"));
        assertEquals("门票和餐费", r.params.get("priceExcept"));
        TestSupport.waitFinished(activity);
        // The three fields are joined with "/" into the text handed back.
        assertEquals("车费/门票和餐费/提前一天可退", shadowOf(activity).getResultIntent().getStringExtra("text"));
    }

    /** 费用说明里写了“/”：保存后再打开，三段仍各回各的框。 */
    @Test
    public void feeExplanationWithASlashReopensInTheSameFields() throws Exception {
        Activity service = openService();
        service.findViewById(R.id.rl_fee_explanation).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(service).getNextStartedActivityForResult();
        Activity fee = TestSupport.start(FeeExplanationActivity.class, edit.intent);
        // A slash inside the first part makes the combined text hold three slashes.
        type(fee, R.id.edit_fee_contain, "车费/油费");
        fee.findViewById(R.id.rightbtn).performClick();
        TestSupport.waitFinished(fee);
        shadowOf(service).receiveResult(edit.intent, shadowOf(fee).getResultCode(), shadowOf(fee).getResultIntent());

        service.findViewById(R.id.rl_fee_explanation).performClick();
        Activity again = TestSupport.start(FeeExplanationActivity.class, shadowOf(service).getNextStartedActivity());
        // Even so, the reopened editor puts the whole first part in the first field and 门票 in the
        // second.
        assertEquals("车费/油费", text(again, R.id.edit_fee_contain));
        assertEquals("门票", text(again, R.id.edit_fee_not_contain));
    }
}
