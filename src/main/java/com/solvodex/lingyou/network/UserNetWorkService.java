/*
 * Declares Retrofit endpoints that each return a Call, so nothing is sent until the caller runs
 * execute or enqueue, and a Call can run only once unless cloned. All but three methods target the
 * relative path get on the Retrofit base URL. The other three take a caller-supplied url that
 * replaces that path. Most requests put their parameters in the query string. Eight send a
 * form-encoded body instead, and two of those also carry a String-valued query map.
 */
package com.solvodex.lingyou.network;

import com.solvodex.lingyou.bean.ActivityDetailsBean;
import com.solvodex.lingyou.bean.ActivityListBean;
import com.solvodex.lingyou.bean.ActivityTypeBean;
import com.solvodex.lingyou.bean.AddProductResultBean;
import com.solvodex.lingyou.bean.AddShopBean;
import com.solvodex.lingyou.bean.AdvanceExperienceBean;
import com.solvodex.lingyou.bean.AuthCardBean;
import com.solvodex.lingyou.bean.CommunityBean;
import com.solvodex.lingyou.bean.CustomTripBean;
import com.solvodex.lingyou.bean.DeviceInfoBean;
import com.solvodex.lingyou.bean.GiveUpBean;
import com.solvodex.lingyou.bean.GuideDetailBean;
import com.solvodex.lingyou.bean.GuideInfoBean;
import com.solvodex.lingyou.bean.GuideLiveBean;
import com.solvodex.lingyou.bean.GuideSerciceBean;
import com.solvodex.lingyou.bean.GuideShopBean;
import com.solvodex.lingyou.bean.LingyouAmountBean;
import com.solvodex.lingyou.bean.LingyouPayBean;
import com.solvodex.lingyou.bean.MallProductsBean;
import com.solvodex.lingyou.bean.MyActivityApplyInfoBean;
import com.solvodex.lingyou.bean.MyProductBean;
import com.solvodex.lingyou.bean.MyProductsBean;
import com.solvodex.lingyou.bean.PersonalityBean;
import com.solvodex.lingyou.bean.PreOrderBean;
import com.solvodex.lingyou.bean.RecommendShopBean;
import com.solvodex.lingyou.bean.RouteEvaluateBean;
import com.solvodex.lingyou.bean.SendCodeBean;
import com.solvodex.lingyou.bean.ShareSuccessBean;
import com.solvodex.lingyou.bean.ShopBannerBean;
import com.solvodex.lingyou.bean.ShopDetailsBean;
import com.solvodex.lingyou.bean.ShopEvaluateBean;
import com.solvodex.lingyou.bean.ShopHomeBean;
import com.solvodex.lingyou.bean.ShopTypeBean;
import com.solvodex.lingyou.bean.SignBean;
import com.solvodex.lingyou.bean.SignOrBackBean;
import com.solvodex.lingyou.bean.SignStateBean;
import com.solvodex.lingyou.bean.SpecialityBean;
import com.solvodex.lingyou.bean.StartSignBean;
import com.solvodex.lingyou.bean.SubmitEvaluateBean;
import com.solvodex.lingyou.bean.TaskInfoBean;
import com.solvodex.lingyou.bean.TaskRewardBean;
import com.solvodex.lingyou.bean.TravelMallProductBean;
import com.solvodex.lingyou.bean.TravelProductsBean;
import com.solvodex.lingyou.bean.UpdateGuideCustomTrip;
import com.solvodex.lingyou.bean.UpdateGuideServiceBean;
import com.solvodex.lingyou.bean.UpdateUserInfo;
import com.solvodex.lingyou.bean.UpdateVersionBean;
import com.solvodex.lingyou.bean.UploadCard;
import com.solvodex.lingyou.bean.UploadImageBean;
import com.solvodex.lingyou.bean.UploadPwdBean;
import com.solvodex.lingyou.bean.UserInfoBean;
import com.solvodex.lingyou.bean.WXLoginResultUserInfo;
import com.solvodex.lingyou.bean.WxLoginBean;
import com.solvodex.lingyou.bean.WxTokenInfo;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Retrofit builds the implementation of this interface at runtime. Because so many methods share
 * the path get and take a bare map, the compiler cannot catch a missing or misspelled parameter.
 * The keys and values the caller puts in each map are the whole request contract, and a mismatch
 * with the server shows up only when the response is parsed.
 */
public interface UserNetWorkService {
    //发送验证码
    @GET("get")
    Call<SendCodeBean> sendVerificationCode(@QueryMap Map<String,Object> params);

    //更新版本
    @GET("get")
    Call<UpdateVersionBean> updateVersion(@QueryMap Map<String, Object> params);

    //获取活动类型
    @GET("get")
    Call<ActivityTypeBean> getActivityType(@QueryMap Map<String,Object> params);

    //上传图片
    @GET("get")
    Call<UploadImageBean> uploadImage(@QueryMap Map<String, Object> params);

    //获取活动列表
    @GET("get")
    Call<ActivityListBean> getActivityList(@QueryMap Map<String,Object> params);

    //获取活动详情信息
    @GET("get")
    Call<ActivityDetailsBean> getActivityDetails(@QueryMap Map<String,Object> params);

    //报名活动
    @GET("get")
    Call<StartSignBean> startSign(@QueryMap Map<String,Object> params);

    //获取报名/候补状态
    @GET("get")
    Call<SignStateBean> getSignState(@QueryMap Map<String,Object> params);

    //获取报名信息
    @GET("get")
    Call<SignBean> getSignInfo(@QueryMap Map<String,Object> params);

    //获取个人信息
    @GET("get")
    Call<UserInfoBean> getUserInfo(@QueryMap Map<String,Object> params);

    //报名或者候补
    @GET("get")
    Call<SignOrBackBean> signOrBack(@QueryMap Map<String,Object> map);

    //上传身份证,护照
    @FormUrlEncoded
    @POST("get")
    Call<UploadCard> uploadCard(@FieldMap Map<String,Object> params);

    //上传修改信息数据
    @FormUrlEncoded
    @POST("get")
    Call<UpdateUserInfo> updateUserInfo(@FieldMap Map<String,Object> fieldMap,@QueryMap Map<String,String> queryMap);

    /**
     * This sends a String-valued map like the query part of updateUserInfo, but as a plain GET
     * with no form body, so every value travels in the URL. The map is Map of String to String
     * rather than the Object-valued maps most methods take, so callers must turn values into
     * strings themselves.
     */
    @GET("get")
    Call<UpdateUserInfo> updateUserInfo2(@QueryMap Map<String,String> queryMap);

    //修改密码（密码放在表单正文里，不放进查询串）
    @FormUrlEncoded
    @POST("get")
    Call<UploadPwdBean> updatePwd(@FieldMap Map<String,Object> params);

    //加油
    @GET("get")
    Call<LingyouPayBean> getLingyouPay(@QueryMap Map<String,Object> params);

    /**
     * Shares its request shape with getLingyouPay above; only the response type, and whatever the
     * caller puts in params, differ.
     */
    @GET("get")
    Call<LingyouAmountBean> getLingyouAmount(@QueryMap Map<String,Object> params);

    //意见反馈
    @GET("get")
    Call<UploadPwdBean> feedback(@QueryMap Map<String,Object> params);

    //微信登录第二步
    @GET("get")
    Call<WxLoginBean> wxLogin(@QueryMap Map<String,Object> params);

    //微信登录第六部获取用户信息
    @GET
    Call<WXLoginResultUserInfo> getWxLoginUserInfo(@Url String url,@QueryMap Map<String,Object> params);
    /**
     * Like getWxLoginUserInfo, url replaces the base path, or the whole base URL when absolute,
     * and params are appended as its query string. Retrofit rejects a null value in params when
     * the request is built.
     */
    @GET
    Call<WxTokenInfo> getAccessToken(@Url String url, @QueryMap Map<String,Object> params);

    /**
     * This uses the shared GET get request shape with a query map. Nothing in the signature
     * distinguishes it from its neighbours, so a wrong params map is found only at runtime.
     */
    @GET("get")
    Call<AuthCardBean> getAuthCard(@QueryMap Map<String,Object> params);

    //获取预支付订单号
    @GET("get")
    Call<PreOrderBean> getPreOrderId(@QueryMap Map<String,Object> params);

    //上传设备推送信息
    @GET("get")
    Call<DeviceInfoBean> getDeviceInfo(@QueryMap Map<String,Object> params);

    //获取任务列表
    @GET("get")
    Call<TaskInfoBean> getTaskInfo(@QueryMap Map<String,Object> params);

    //获取任务的奖励
    @GET("get")
    Call<TaskRewardBean> getTaskReward(@QueryMap Map<String,Object> params);

    //获取推荐特色商品
    @GET("get")
    Call<MallProductsBean> getProductsNum(@QueryMap Map<String,Object> params);

    //设置商城中我的推荐商品
    @GET("get")
    Call<RecommendShopBean> setRecommendShop(@QueryMap Map<String,Object> params);

    //获取我的产品列表
    @GET("get")
    Call<MyProductsBean> getMyProducts(@QueryMap Map<String,Object> params);

    //我的产品分享成功
    @GET("get")
    Call<ShareSuccessBean> shareSuccess(@QueryMap Map<String,Object> params);

    //宣讲并提前分享体验
    @GET("get")
    Call<AdvanceExperienceBean> advanceExperience(@QueryMap Map<String,Object> params);

    //放弃接单
    @GET("get")
    Call<GiveUpBean> giveUp(@QueryMap Map<String,Object> params);

    //获取个性标签
    @GET("get")
    Call<PersonalityBean> getPersonalityShow(@QueryMap Map<String,Object> params);

    //获取专长
    @GET("get")
    Call<SpecialityBean> userSpeciality(@QueryMap Map<String,Object> params);

    //申请修改自定义行程
    @FormUrlEncoded
    @POST("get")
    Call<UpdateGuideCustomTrip> updateGuideCustomTrip(@FieldMap Map<String,Object> params);

    //获取自定义行程
    @GET("get")
    Call<CustomTripBean> getCustomTrip(@QueryMap Map<String,Object> params);

    //修改服务
    @FormUrlEncoded
    @POST("get")
    Call<UpdateGuideServiceBean> updateGuideSercice(@FieldMap Map<String,Object> fieldMap,@QueryMap Map<String,String> queryMap);

    //获取服务列表
    @GET("get")
    Call<GuideSerciceBean> getGuideSercice(@QueryMap Map<String,Object> params);

    //旅途互动
    @GET("get")
    Call<GuideLiveBean> getGuideLive(@QueryMap Map<String,Object> params);

    //策划路线
    @GET("get")
    Call<GuideDetailBean> getGuideDetail(@QueryMap Map<String,Object> params);

    //魔蛋商城分类
    @GET("get")
    Call<ShopTypeBean> getShopType(@QueryMap Map<String,Object> params);

    /**
     * The only parameter is url, so any query must already be encoded in it. Retrofit requires the
     * url argument because the GET annotation gives no path.
     */
    @GET
    Call<CommunityBean> getCommunityType(@Url String url);

    //商品详情List
    @GET("get")
    Call<ShopDetailsBean> getShpDetails(@QueryMap Map<String,Object> params);

    //商品详情头部banner
    @GET("get")
    Call<ShopBannerBean> getShopBanner(@QueryMap Map<String,Object> params);

    //商品详情评论
    @GET("get")
    Call<ShopEvaluateBean> getShopEvaluate(@QueryMap Map<String,Object> params);

    //导览商城界面list数据
    @GET("get")
    Call<ShopHomeBean> getShopHome(@QueryMap Map<String,Object> params);

    //分销商品列表
    @GET("get")
    Call<TravelProductsBean> getTravelProducts(@QueryMap Map<String,Object> params);

    //我的商城商品列表
    @GET("get")
    Call<TravelMallProductBean> getProductData(@QueryMap Map<String,Object> params);

    //提交评论
    @FormUrlEncoded
    @POST("get")
    Call<SubmitEvaluateBean> submitEvaluate(@FieldMap Map<String,Object> params);

    //查询评价
    @GET("get")
    Call<RouteEvaluateBean> getRouteEvaluate(@QueryMap Map<String,Object> params);

    //上传添加商品数据
    @FormUrlEncoded
    @POST("get")
    Call<AddShopBean> submitAddShop(@FieldMap Map<String,Object> params);

    /**
     * Unlike submitAddShop and editShop, which post a form body and return AddShopBean, this sends
     * everything in the query string and returns AddProductResultBean.
     */
    @GET("get")
    Call<AddProductResultBean> addProduct(@QueryMap Map<String, Object> map);

    //修改商品数据
    @FormUrlEncoded
    @POST("get")
    Call<AddShopBean> editShop(@FieldMap Map<String,Object> params);

    /**
     * Map values are converted with toString before going into the query. A null key or value
     * makes Retrofit throw when the request is built on execute or enqueue.
     */
    @GET("get")
    Call<MyActivityApplyInfoBean> getMyActivityApplyInfo(@QueryMap Map<String, Object> map);

    //我的产品询价列表
    @GET("get")
    Call<MyProductBean> getMyProductList(@QueryMap Map<String, Object> map);
    //设置某个产品为活动推荐
    @GET("get")
    Call<RecommendShopBean> setRecommendProduct(@QueryMap Map<String, Object> map);

    /**
     * This returns GuideInfoBean through the same GET get path as getGuideDetail, getGuideLive and
     * getGuideShop; only params and the response type separate them.
     */
    @GET("get")
    Call<GuideInfoBean> getGuideInfo(@QueryMap Map<String,Object> params);

    //商品推荐
    @GET("get")
    Call<GuideShopBean> getGuideShop(@QueryMap Map<String,Object> params);
}
