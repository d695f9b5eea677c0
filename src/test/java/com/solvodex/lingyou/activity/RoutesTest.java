/*
 * Robolectric tests for routes and trips against a stub server for user id 42. They cover choosing
 * a home province and city, browsing routes into a route's detail, evaluating an order, the
 * culture trip page, the subject list and a guide's trip detail. Most tests drive
 * RouteEvaluateActivity through tags, text length, image and video uploads and error answers,
 * feeding picker and editor results straight into onActivityResult. Several tests point
 * MyApplication.BASE_URL or upload_url at local port 1 so the next request cannot connect, and one
 * reads MyApplication.serviceAddName, so static state is shared across screens.
 */
package com.solvodex.lingyou.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.TestSupport;
import com.solvodex.lingyou.activity.guideui.MyStrokeDetailActivity;
import com.solvodex.lingyou.activity.meui.ChooseAreaActivity1;
import com.solvodex.lingyou.activity.meui.ChooseAreaActivity2;
import com.solvodex.lingyou.activity.touristui.AllRouteActivity;
import com.solvodex.lingyou.activity.touristui.CultureTripActivity;
import com.solvodex.lingyou.activity.touristui.ExposureActivity;
import com.solvodex.lingyou.activity.touristui.RouteDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import stubserver.PlatformServer;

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

/** 线路和行程：常驻地选择、游客线路及详情、行程评价、文明旅游、专题列表。 */
@RunWith(RobolectricTestRunner.class)
public class RoutesTest {

    private PlatformServer server;

    @Before
    public void setUp() {
        server = TestSupport.server("42");
    }

    @After
    public void tearDown() {
        // Runs after every test, whether it passed or failed.
        TestSupport.signOut();
    }

    /** 资料里的“常驻地”：先选省，再选市，选中的城市存为服务地。 */
    @Test
    public void areaPickerSavesCity() throws Exception {
        // Provinces are answered first; cities are set for the same action only after a province
        // is chosen and before the city screen asks.
        server.answer("GET_AREALIST", "{\"retCode\":\"0\",\"result\":[{\"id\":\"44\",\"areaName\":\"广东\"},{\"id\":\"33\",\"areaName\":\"浙江\"}]}");
        server.answer("USER_MODIFY", "{\"retCode\":\"0\",\"retMsg\":\"ok\"}");
        ChooseAreaActivity1 provinces = start(ChooseAreaActivity1.class, intent(ChooseAreaActivity1.class));
        final ListView list = (ListView) provinces.findViewById(R.id.choose_area1_listview);
        waitFor(shows(list, "浙江"));
        assertTrue(texts(row(list, 0)).contains("广东"));
        // Tapping 浙江, whose id is 33, starts the city screen with areaid 33.
        list.performItemClick(row(list, 1), 1, 1);
        Intent sent = shadowOf(provinces).getNextStartedActivity();
        assertEquals("33", sent.getStringExtra("areaid"));

        server.answer("GET_AREALIST", "{\"retCode\":\"0\",\"result\":[{\"id\":\"3301\",\"areaName\":\"杭州\"},{\"id\":\"3302\",\"areaName\":\"宁波\"}]}");
        ChooseAreaActivity2 cities = start(ChooseAreaActivity2.class, sent);
        final ListView list2 = (ListView) cities.findViewById(R.id.choose_area2_listview);
        waitFor(shows(list2, "宁波"));
        // The city screen requests its list with the province id it was given, 33, as parentId.
        assertEquals("33", server.last("GET_AREALIST").params.get("parentId"));
        // Choosing 杭州 sends USER_MODIFY with it as serviceAdd and the signed-in id, finishes the
        // screen, and leaves MyApplication.serviceAddName set to it.
        list2.performItemClick(row(list2, 0), 0, 0);
        PlatformServer.Recorded modify = waitForRequest(server, "USER_MODIFY");
        assertEquals("杭州", modify.params.get("serviceAdd"));
        assertEquals("42", modify.params.get("id"));
        waitFinished(cities);
        assertEquals("杭州", MyApplication.serviceAddName);
    }

    /** 首页“全部线路”：列表画出各条线路，点一条打开它的详情并显示标题、导游和价格。 */
    @Test
    public void touristRoutesOpenDetail() throws Exception {
        server.answer("GET_ACTILIST2", "{\"retCode\":\"0\",\"totalPageNo\":\"1\",\"currentPageNo\":\"1\",\"result\":["
                + "{\"actiId\":\"a1\",\"actiTitle\":\"西湖一日游\",\"userName\":\"小王\",\"level\":\"3\",\"startTime\":\"2024-05-01 08:00\"},"
                + "{\"actiId\":\"a2\",\"actiTitle\":\"黄山三日游\",\"userName\":\"小李\",\"level\":\"2\",\"startTime\":\"2024-06-01 08:00\"}]}");
        // pricesRef 12990 is what the header price below is built from.
        server.answer("GET_ACTIDESC", "{\"retCode\":\"0\",\"result\":{\"actiId\":\"a2\",\"actiTitle\":\"黄山三日游\",\"userId\":\"7\","
                + "\"userName\":\"小李\",\"level\":\"2\",\"startTime\":\"2024-06-01 08:00\",\"pricesRef\":\"12990\",\"notice\":\"带好雨衣\","
                + "\"actiUserList\":[]}}");
        server.answer("GET_ACTI", "{\"retCode\":\"0\",\"result\":{\"id\":\"a2\",\"actiSecList\":[]}}");
        AllRouteActivity all = start(AllRouteActivity.class, intent(AllRouteActivity.class));
        ListView list = (ListView) all.findViewById(R.id.allroute_listview);
        waitFor(shows(list, "黄山三日游"));
        assertTrue(texts(row(list, 0)).contains("西湖一日游"));
        assertTrue(texts(row(list, 1)).contains("小李"));
        list.performItemClick(row(list, 1), 1, 1);
        Intent sent = shadowOf(all).getNextStartedActivity();
        // The route's id travels to the detail screen as the actiId extra, and GET_ACTIDESC
        // repeats it.
        assertEquals("a2", sent.getStringExtra("actiId"));

        RouteDetailActivity detail = start(RouteDetailActivity.class, sent);
        assertEquals("a2", waitForRequest(server, "GET_ACTIDESC").params.get("actiId"));
        final TextView title = (TextView) detail.findViewById(R.id.route_title_tv);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "黄山三日游".equals(title.getText().toString());
            }
        });
        assertEquals("小李", ((TextView) detail.findViewById(R.id.route_detail_guidename)).getText().toString());
        // 12990 is expected as ¥129, with the last two digits dropped and no decimals.
        assertEquals("¥129", ((TextView) detail.findViewById(R.id.route_detail_guideheadimg_actiprice)).getText().toString());
    }

    /** 订单页的“去评价”：选标签、写够五个字才提交，评论前带上标签。 */
    @Test
    public void routeEvaluationSendsTagsAndText() throws Exception {
        server.answer("ADD_COMMENT_TAGS", "{\"retCode\":\"0\",\"result\":[\"好玩\",\"导游专业\"]}");
        server.answer("ADD_COMMENT", "{\"retCode\":\"0\",\"result\":\"http://127.0.0.1/comment\"}");
        RouteEvaluateActivity evaluate = start(RouteEvaluateActivity.class,
                intent(RouteEvaluateActivity.class).putExtra("orderNo", "NO1"));
        final View grid = evaluate.findViewById(R.id.gridView);
        waitFor(shows(grid, "导游专业"));
        // Tapping the name in the second tag cell selects 导游专业, which must lead the comment.
        row((android.view.ViewGroup) grid, 1).findViewById(R.id.tv_name).performClick();

        // 很好 has two characters, under the minimum of five, so submit shows a toast and sends
        // nothing.
        type(evaluate, R.id.tv_content, "很好");
        TestSupport.click(evaluate, R.id.submit_btn);
        assertEquals("评论字数不能少于五个字", ShadowToast.getTextOfLatestToast());
        assertNull(server.last("ADD_COMMENT"));

        type(evaluate, R.id.tv_content, "导游讲解很细致");
        TestSupport.click(evaluate, R.id.submit_btn);
        PlatformServer.Recorded r = waitForRequest(server, "ADD_COMMENT");
        assertEquals("NO1", r.params.get("orderNo"));
        // Expected format: the selected tag wrapped in #, followed by the text, giving
        // #导游专业#导游讲解很细致.
        assertEquals("#导游专业#导游讲解很细致", r.params.get("commentContent"));
    }

    /** 评价页：标签被拒（没有 result）、提交得到没有内容的应答（HTTP 出错），页面不崩、留在本页。 */
    @Test
    public void routeEvaluationSurvivesErrorAnswers() throws Exception {
        // The tag answer has retCode 1 and no result, and the comment answer body is the literal
        // null; the page must stay open and show the failure toast.
        server.answer("ADD_COMMENT_TAGS", "{\"retCode\":\"1\",\"retMsg\":\"暂无标签\"}");
        server.answer("ADD_COMMENT", "null");
        RouteEvaluateActivity evaluate = start(RouteEvaluateActivity.class,
                intent(RouteEvaluateActivity.class).putExtra("orderNo", "NO1"));
        waitForRequest(server, "ADD_COMMENT_TAGS");
        type(evaluate, R.id.tv_content, "导游讲解很细致");
        TestSupport.click(evaluate, R.id.submit_btn);
        waitForRequest(server, "ADD_COMMENT");
        // 等两个应答回到主线程处理完
        final long end = System.currentTimeMillis() + 1000;
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return System.currentTimeMillis() > end;
            }
        });
        assertFalse(evaluate.isFinishing());
        assertEquals("提交失败，请稍后重试", ShadowToast.getTextOfLatestToast());
    }

    /** 评价被拒（带视频）、提交时连不上（不带视频）：提示提交失败，不去传视频，留在本页可再提交。 */
    @Test
    public void routeEvaluationReportsARefusedOrUnsentComment() throws Exception {
        // Only a refusing ADD_COMMENT is answered; no token answer is set, and the test checks
        // that the token endpoint is never called.
        server.answer("ADD_COMMENT", "{\"retCode\":\"1\",\"retMsg\":\"已评价过\"}");
        RouteEvaluateActivity evaluate = start(RouteEvaluateActivity.class,
                intent(RouteEvaluateActivity.class).putExtra("orderNo", "NO1"));
        // Hands back an empty temp video with a length of 15300, so the first submit includes a
        // video.
        evaluate.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("path", File.createTempFile("evaluate", ".mp4").getPath())
                .putExtra("videoLeng", "15300"));
        type(evaluate, R.id.tv_content, "导游讲解很细致");
        // Round one sends the refused comment with a video; round two deletes the video and points
        // BASE_URL at port 1, so the comment cannot connect. Each round must show the same failure
        // toast.
        for (int i = 0; i < 2; i++) {
            // Reset so the wait matches a toast from this round, not one from the previous round.
            ShadowToast.reset();
            TestSupport.click(evaluate, R.id.submit_btn);
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return "提交失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast());
                }
            });
            evaluate.findViewById(R.id.deleteVideo).performClick();
            MyApplication.BASE_URL = "http://127.0.0.1:1/"; // 第二次提交时连不上
        }
        // The token endpoint was never requested, so a refused or unsent comment never leads on to
        // a video upload.
        assertNull(server.last("/app/1/getCommentVideoUploadToken"));
        assertFalse(evaluate.isFinishing());
    }

    /** 评价的图片：第一张没传上去、第二张传上去了，删掉第一张后提交带的是第二张的网址。 */
    /** 评价页从相册选回一张图片，它随即上传 */
    private static void pickImage(RouteEvaluateActivity evaluate) throws Exception {
        // The item points at a JPEG from TestSupport; request code 120 with RESULT_CODE_ITEMS
        // delivers it as a gallery pick.
        ImageItem item = new ImageItem();
        item.path = TestSupport.jpeg().getPath();
        ArrayList<ImageItem> items = new ArrayList<ImageItem>();
        items.add(item);
        evaluate.onActivityResult(120, ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra("extra_result_items", items));
    }

    @Test
    public void routeEvaluationDropsTheUrlOfTheDeletedImage() throws Exception {
        server.answer("ADD_COMMENT_TAGS", "{\"retCode\":\"0\",\"result\":[\"好玩\"]}");
        server.answer("ADD_COMMENT", "{\"retCode\":\"0\",\"result\":\"http://127.0.0.1/comment\"}");
        RouteEvaluateActivity evaluate = start(RouteEvaluateActivity.class,
                intent(RouteEvaluateActivity.class).putExtra("orderNo", "NO1"));
        // The first upload answers resultcode 0, a failure; the second answers 1 with a path, so
        // only the second image gets a URL.
        for (String answer : new String[]{"{\"resultcode\":\"0\"}", "{\"resultcode\":\"1\",\"result\":\"img/b.jpg\"}"}) {
            server.answer("/upload/", answer);
            // The upload count is taken before the pick; the wait needs a new upload and a closed
            // progress dialog before the next pick, so each answer is consumed by its own upload.
            int uploads = TestSupport.count(server, "/upload/");
            pickImage(evaluate);
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return TestSupport.count(server, "/upload/") > uploads && !ShadowDialog.getLatestDialog().isShowing();
                }
            });
        }
        // Deleting cell 0, the failed first image, leaves only img/b.jpg to be sent as imgUrl.
        row((android.view.ViewGroup) evaluate.findViewById(R.id.gridView2), 0).findViewById(R.id.iv_nine_pictures_delete).performClick();
        type(evaluate, R.id.tv_content, "导游讲解很细致");
        TestSupport.click(evaluate, R.id.submit_btn);
        assertEquals("img/b.jpg", waitForRequest(server, "ADD_COMMENT").params.get("imgUrl"));
    }

    /** 评价的图片没传上去（结果码不是 1、网络出错）：关掉进度框并提示失败。 */
    @Test
    public void routeEvaluationReportsAFailedImageUpload() throws Exception {
        // The same resultcode 0 answer serves both rounds; in the second round upload_url points
        // at port 1, so that upload cannot connect instead.
        server.answer("/upload/", "{\"resultcode\":\"0\"}");
        RouteEvaluateActivity evaluate = start(RouteEvaluateActivity.class,
                intent(RouteEvaluateActivity.class).putExtra("orderNo", "NO1"));
        for (int i = 0; i < 2; i++) {
            // Reset so each round waits for its own failure toast.
            ShadowToast.reset();
            pickImage(evaluate);
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return "图片上传失败，请删除后重新选择".equals(ShadowToast.getTextOfLatestToast())
                            && !ShadowDialog.getLatestDialog().isShowing();
                }
            });
            MyApplication.upload_url = "http://127.0.0.1:1/upload/"; // 第二张上传时连不上
        }
    }

    /** 评价带视频：上传凭证不被接受、视频没传上去时提示失败，不报成功。 */
    @Test
    public void routeEvaluationReportsAFailedVideoUpload() throws Exception {
        server.answer("ADD_COMMENT_TAGS", "{\"retCode\":\"0\",\"result\":[\"好玩\"]}");
        server.answer("ADD_COMMENT", "{\"retCode\":\"0\",\"result\":\"http://127.0.0.1/comment\"}");
        // c is 1 here, unlike the refused-token test below, but the token in d cannot be used, so
        // the video upload that follows fails.
        server.answer("/app/1/getCommentVideoUploadToken", "{\"c\":1,\"m\":\"\",\"d\":\"过期的凭证\"}");
        RouteEvaluateActivity evaluate = start(RouteEvaluateActivity.class,
                intent(RouteEvaluateActivity.class).putExtra("orderNo", "NO1"));
        File video = File.createTempFile("evaluate", ".mp4");
        FileOutputStream out = new FileOutputStream(video);
        // 2048 zero bytes give the upload a non-empty file.
        out.write(new byte[2048]);
        out.close();
        // 剪辑页交回剪好的视频
        evaluate.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("path", video.getPath()).putExtra("videoLeng", "15300"));
        type(evaluate, R.id.tv_content, "导游讲解很细致");
        TestSupport.click(evaluate, R.id.submit_btn);
        // videoLeng 15300 is expected as duration 15, that is whole seconds with the remainder
        // dropped.
        assertEquals("15", waitForRequest(server, "/app/1/getCommentVideoUploadToken").params.get("duration"));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "视频上传失败，请重试".equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** 评价带视频：评论已存下、上传凭证被拒（结果码不是 1）时关掉进度框并提示视频上传失败。 */
    @Test
    public void routeEvaluationReportsARefusedVideoToken() throws Exception {
        server.answer("ADD_COMMENT", "{\"retCode\":\"0\",\"result\":\"http://127.0.0.1/comment\"}");
        // c 0 is the refused case; ADD_COMMENT succeeds first, so the failure comes only after the
        // comment is saved.
        server.answer("/app/1/getCommentVideoUploadToken", "{\"c\":0,\"m\":\"订单不存在\",\"d\":\"\"}");
        final RouteEvaluateActivity evaluate = start(RouteEvaluateActivity.class,
                intent(RouteEvaluateActivity.class).putExtra("orderNo", "NO1"));
        evaluate.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("path", File.createTempFile("evaluate", ".mp4").getPath())
                .putExtra("videoLeng", "15300"));
        type(evaluate, R.id.tv_content, "导游讲解很细致");
        TestSupport.click(evaluate, R.id.submit_btn);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The token request must also be recorded, so that the toast is known to come
                // after it.
                return "视频上传失败，请重试".equals(ShadowToast.getTextOfLatestToast())
                        && server.last("/app/1/getCommentVideoUploadToken") != null;
            }
        });
    }

    /** 文明旅游页的“不文明行为曝光”打开曝光台（第一版的曝光台不调用 initView，页面是空的）。 */
    @Test
    public void cultureTripOpensExposure() throws Exception {
        CultureTripActivity trip = start(CultureTripActivity.class, intent(CultureTripActivity.class));
        trip.findViewById(R.id.culturetrip_exposurebtn).performClick();
        // Under Robolectric the click only records the intent, which is then used to start the
        // exposure screen by hand.
        Intent sent = shadowOf(trip).getNextStartedActivity();
        assertEquals(ExposureActivity.class.getName(), sent.getComponent().getClassName());
        ExposureActivity exposure = start(ExposureActivity.class, sent);
        assertEquals("曝光台", ((TextView) exposure.findViewById(R.id.title)).getText().toString());
    }

    /** 商城的“查看更多”专题：列表画出专题，点一个打开它的网页。 */
    @Test
    public void subjectListOpensSubject() throws Exception {
        // Two subjects, each with a title and a webUrl; a tapped item passes both on as title and
        // url extras.
        server.answer("GET_SPECIAL_LIST", "{\"retCode\":\"0\",\"currentPageNo\":1,\"totalPageNo\":1,\"result\":["
                + "{\"title\":\"春季踏青\",\"webUrl\":\"http://127.0.0.1/s1\"},{\"title\":\"海岛度假\",\"webUrl\":\"http://127.0.0.1/s2\"}]}");
        SubjectListActivity subjects = start(SubjectListActivity.class, intent(SubjectListActivity.class));
        final RecyclerView list = (RecyclerView) subjects.findViewById(R.id.personal_product_list);
        waitFor(shows(list, "海岛度假"));
        // The regex reduces the row's joined texts to 春季踏青|, so the check needs the title followed
        // directly by a bar and ignores any other text in the row.
        assertEquals("春季踏青|", texts(row(list, 0)).replaceAll("^.*?(春季踏青\\|).*$", "$1"));
        // Clicks item 1, 海岛度假, whose url and title must go out as extras.
        TestSupport.clickItem(list, 1, null);
        Intent sent = shadowOf(subjects).getNextStartedActivity();
        assertEquals("http://127.0.0.1/s2", sent.getStringExtra("url"));
        assertEquals("海岛度假", sent.getStringExtra("title"));
    }

    /** 专题列表第 2 页没要到，点“加载失败，点击重试”：再要的还是第 2 页，不跳页。 */
    @Test
    public void subjectListRetriesTheFailedPage() throws Exception {
        // Page 1 of 3 holding 20 titles, 专题1 to 专题20, so adapter position 20 is the row after the
        // last subject.
        StringBuilder page = new StringBuilder("{\"retCode\":\"0\",\"currentPageNo\":1,\"totalPageNo\":3,\"result\":[");
        for (int i = 1; i <= 20; i++) {
            page.append(i > 1 ? "," : "").append("{\"title\":\"专题").append(i).append("\"}");
        }
        server.answer("GET_SPECIAL_LIST", page + "]}");
        SubjectListActivity subjects = start(SubjectListActivity.class, intent(SubjectListActivity.class));
        final RecyclerView list = (RecyclerView) subjects.findViewById(R.id.personal_product_list);
        waitFor(shows(list, "专题1"));
        // Page requests from now on get a non-JSON body, so loading page 2 fails.
        server.answer("GET_SPECIAL_LIST", "服务器出错");
        // 滑到底，加载更多去要第 2 页，失败后尾部换成重试
        list.scrollToPosition(20);
        waitFor(shows(list, "加载失败，点击重试"));
        // pageNo 2 shows the failed request was for the page after the first.
        assertEquals("2", server.last("GET_SPECIAL_LIST").params.get("pageNo"));
        // Resets the stub so that the waitForRequest below can only match a request made after
        // this point.
        server.reset();
        // The retry row is brought back into view, and its first child is clicked to ask again.
        list.scrollToPosition(20);
        row(list, 0);
        ((android.view.ViewGroup) list.findViewHolderForAdapterPosition(20).itemView).getChildAt(0).performClick();
        // The retry must ask for page 2 again, not skip to page 3.
        assertEquals("2", waitForRequest(server, "GET_SPECIAL_LIST").params.get("pageNo"));
    }

    /** 导游的行程详情没能解析（缺行程段）时，点“更多”里的“行程团友”不应崩溃。 */
    @Test
    public void strokeDetailWithoutDataKeepsTheMoreMenuSafe() throws Exception {
        // The result has no actiSecList, and the test waits for the 获取失败 toast that follows.
        server.answer("GET_ACTI", "{\"retCode\":\"0\",\"result\":{\"id\":\"a1\"}}");
        MyStrokeDetailActivity detail = start(MyStrokeDetailActivity.class,
                intent(MyStrokeDetailActivity.class).putExtra("actiId", "a1"));
        assertEquals("a1", waitForRequest(server, "GET_ACTI").params.get("id"));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "获取失败".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // rightbtn opens the more menu as a popup; its first item is clicked while nothing was
        // parsed, and it must start no activity.
        detail.findViewById(R.id.rightbtn).performClick();
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.pop_list);
        menu.performItemClick(row(menu, 0), 0, 0);
        // Runs pending main-thread work so that any activity the click posts would be started
        // before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(detail).getNextStartedActivity());
    }
}
