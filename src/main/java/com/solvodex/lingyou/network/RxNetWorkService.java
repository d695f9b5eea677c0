/*
 * Declares Retrofit endpoints that return RxJava 1 Observables, so the Retrofit instance needs an
 * RxJava call adapter. A request is sent only when something subscribes, and a fresh one goes out
 * for each subscription. Requests take a few shapes: a caller-given url with or without a
 * RequestParam query map, a form-encoded POST of a field map to the relative path get, a
 * form-encoded POST to a caller-given url, and one GET to get with a query map.
 */
package com.solvodex.lingyou.network;

import com.solvodex.lingyou.bean.BindPhoneBean;
import com.solvodex.lingyou.bean.BinderResult;
import com.solvodex.lingyou.bean.CommentListModel;
import com.solvodex.lingyou.bean.ConfirmApplyInfoBean;
import com.solvodex.lingyou.bean.DistributionBean;
import com.solvodex.lingyou.bean.EventModel;
import com.solvodex.lingyou.bean.IntroduceProductListResult;
import com.solvodex.lingyou.bean.LineListResult;
import com.solvodex.lingyou.bean.LiveClassModel;
import com.solvodex.lingyou.bean.LiveHeaderAD;
import com.solvodex.lingyou.bean.MallPermissionBean;
import com.solvodex.lingyou.bean.NewPersonalProductListResult;
import com.solvodex.lingyou.bean.NewPersonalStoreList;
import com.solvodex.lingyou.bean.PersonalInfoResult;
import com.solvodex.lingyou.bean.PersonalProductResult;
import com.solvodex.lingyou.bean.SendVerificationCodeBean;
import com.solvodex.lingyou.bean.SoldoutProductBean;
import com.solvodex.lingyou.bean.SubjectListResult;
import com.solvodex.lingyou.bean.TravelProductsBean;
import com.solvodex.lingyou.bean.UserInfoBean;
import com.solvodex.lingyou.bean.UserMallAuthBean;
import com.solvodex.lingyou.bean.VideoDetailModel;
import com.solvodex.lingyou.bean.VideoListModel;
import com.solvodex.lingyou.bean.VolunteerActivityDetailResult;
import com.solvodex.lingyou.bean.VolunteerActivityListResult;
import com.solvodex.lingyou.live.http.RequestParam;
import com.solvodex.lingyou.live.model.HnSettingFocusMode;
import com.solvodex.lingyou.live.model.HotLiveListModel;
import com.solvodex.lingyou.live.model.HotLiveListModel2;
import com.solvodex.lingyou.live.model.LiveRecommendModel;
import com.solvodex.lingyou.live.model.PersonalLiveMode;
import com.solvodex.lingyou.live.model.SmallVideoMode;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

/**
 * Retrofit builds the implementation at runtime and checks each method's annotations when that
 * method is first used. A wrong parameter type therefore fails at that point rather than at
 * compile time.
 */
public interface RxNetWorkService {
    //请求验证码
    @GET
    Observable<SendVerificationCodeBean> sendVerificationCode(@Url String url, @QueryMap RequestParam requestParam);

    //手机号绑定
    @GET
    Observable<BindPhoneBean> bingPhone(@Url String url, @QueryMap RequestParam requestParam);

    //va认证
    @FormUrlEncoded
    @POST("get")
    Observable<BinderResult> bindVolunteerResult(@FieldMap Map<String, Object> map);

    //获取导览认证信息
    @FormUrlEncoded
    @POST("get")
    Observable<ConfirmApplyInfoBean> confirmApplyInfo(@FieldMap Map<String, Object> map);

    /**
     * With only a url parameter, any query string must already be part of url. The same request is
     * also declared as a Call in CustomNetWorkService.
     */
    @GET
    Observable<LiveHeaderAD> getLiveHeaderImags(@Url String url);

    //获取热门直播列表
    @GET
    Observable<HotLiveListModel> getLiveHotList(@Url String url, @QueryMap RequestParam requestParam);

    //获取热门直播列表
    @GET
    Observable<HotLiveListModel2> getLiveHotList2(@Url String url, @QueryMap RequestParam requestParam);

    /**
     * Like getLiveHeaderImags, this takes nothing beyond the url, so the caller builds the full
     * address.
     */
    @GET
    Observable<LiveClassModel> getLiveclass(@Url String url);

    //获取推荐列表
    @GET
    Observable<LiveRecommendModel> getRecommendList(@Url String url);

    //删除回放历史
    @GET
    Observable<String> deleteLiveBackItem(@Url String url, @QueryMap RequestParam requestParam);

    //获取分销列表
    @GET
    Observable<DistributionBean> getDistributionList(@Url String url, @QueryMap RequestParam obt);

    //活动列表
    @FormUrlEncoded
    @POST("get")
    Observable<VolunteerActivityListResult> getActivityList(@FieldMap Map<String, Object> map);

    //活动详情
    @FormUrlEncoded
    @POST("get")
    Observable<VolunteerActivityDetailResult> getCommonResult(@FieldMap Map<String, Object> map);

    /**
     * RequestParam works as a query map only because it is a Map with String keys; Retrofit
     * rejects any other type when the method is first used. Its entries are appended to url as
     * query parameters.
     */
    @GET
    Observable<VideoDetailModel> getVideoDetail(@Url String url, @QueryMap RequestParam obt);

    @GET
    Observable<VideoListModel> getVideoList(@Url String url, @QueryMap RequestParam obt);

    /**
     * This is the only method here that uses the fixed relative path get with a query map. The
     * same request is declared as a Call in UserNetWorkService.
     */
    @GET("get")
    Observable<UserInfoBean> getUserInfo(@QueryMap Map<String,Object> params);

    @GET
    Observable<UserMallAuthBean> userMallAuth(@Url String url,@QueryMap RequestParam params);

    @GET
    Observable<MallPermissionBean> queryMallPermission(@Url String url, @QueryMap RequestParam params);

    //获取产品线列表
    @FormUrlEncoded
    @POST("get")
    Observable<LineListResult> getPersonalLineList(@FieldMap Map<String, Object> params);
    /**
     * In a form-encoded POST the params become the request body, and Retrofit refuses a null key
     * or value in the map just as it does for query maps.
     */
    @FormUrlEncoded
    @POST("get")
    Observable<NewPersonalStoreList> getNewPersonalStoreList(@FieldMap Map<String, Object> params);
    @FormUrlEncoded
    @POST("get")
    Observable<PersonalProductResult> getPersonalStoreList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("get")
    Observable<NewPersonalProductListResult> getPersonalProductList(@FieldMap Map<String, Object> params);

    @GET
    Observable<CommentListModel> getVideoCommentList(@Url String url,@QueryMap RequestParam params);

    /**
     * This has the same request shape and response type as getVideoCommentList, so which action
     * runs depends only on the url and params the caller passes.
     */
    @GET
    Observable<CommentListModel> commentVideo(@Url String url,@QueryMap RequestParam params);

    @FormUrlEncoded
    @POST("get")
    Observable<SubjectListResult> getSubjectList(@FieldMap Map<String,Object> params);

    @FormUrlEncoded
    @POST("get")
    Observable<IntroduceProductListResult> getIntroduceProductList(@FieldMap Map<String, Object> commParmas);

    @FormUrlEncoded
    @POST("get")
    Observable<PersonalInfoResult> getPersonalUserInfo(@FieldMap Map<String, Object> commParmas);

    /**
     * The POST annotation gives no path, so url supplies it. Retrofit requires a url parameter
     * whenever the method annotation has no path.
     */
    @FormUrlEncoded
    @POST
    Observable<PersonalLiveMode> getPersonalLiveList(@Url String url, @FieldMap Map<String, Object> commParmas);

    @FormUrlEncoded
    @POST
    Observable<SmallVideoMode> getPersonalVideoList(@Url String url, @FieldMap Map<String, Object> commParmas);

    //添加取消关注
    @FormUrlEncoded
    @POST
    Observable<HnSettingFocusMode> addCancelFocus(@Url String url, @FieldMap Map<String, Object> commParmas);

    //获取事件列表
    @FormUrlEncoded
    @POST("get")
    Observable<EventModel> getEventList(@FieldMap Map<String, Object> commParmas);

    //分销商品列表
    @GET
    Observable<TravelProductsBean> getTravelProducts(@Url String url,@QueryMap RequestParam params);

    //下架商品
    @GET
    Observable<SoldoutProductBean> soldoutProduct(@Url String url,@QueryMap RequestParam params);
}
