/*
 * Declares Retrofit endpoints that return Call objects, so nothing is sent until the caller
 * executes or enqueues the call, and each Call can run only once. All but one method target the
 * relative path get, resolved against the Retrofit base URL. Those methods differ only in the map
 * the caller fills and the response type they declare. The exception swaps the path for a
 * caller-supplied URL. Among the rest, one posts a JSON body and one sends form fields alongside
 * query parameters.
 */
package com.solvodex.lingyou.network;

import com.solvodex.lingyou.bean.DiscountCouponModel;
import com.solvodex.lingyou.bean.EventModel;
import com.solvodex.lingyou.bean.LiveHeaderAD;
import com.solvodex.lingyou.bean.MemberModel;
import com.solvodex.lingyou.bean.ProductLineResult;
import com.solvodex.lingyou.bean.ServiceTimeModel;
import com.solvodex.lingyou.bean.SetPrimaryPhotoResult;
import com.solvodex.lingyou.bean.TalentDetailBean;
import com.solvodex.lingyou.bean.VolunteerProfileModel;
import com.solvodex.lingyou.bean.WalletResult;
import com.solvodex.lingyou.bean.other.BeenReceivedOrderBean;
import com.solvodex.lingyou.bean.other.CommonADResult;
import com.solvodex.lingyou.bean.other.CommonResult;
import com.solvodex.lingyou.bean.other.FindTalentBean;
import com.solvodex.lingyou.bean.other.GetUserIconResult;
import com.solvodex.lingyou.bean.other.SelectPlayItemResult;
import com.solvodex.lingyou.bean.other.StartAdBean;
import com.solvodex.lingyou.bean.other.TravelLibsResult;
import com.solvodex.lingyou.bean.other.WonderfulRouteBean;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface CustomNetWorkService {
    /**
     * Retrofit rejects a null map, or a null key or value in it, with IllegalArgumentException
     * when the request is built. Each value is sent as its toString form.
     */
    @GET("get")
    Call<ServiceTimeModel> getAllVolunteerService(@QueryMap Map<String, Object> map);

    @GET("get")
    Call<GetUserIconResult> getUserIcon(@QueryMap Map<String, Object> map);

    @GET("get")
    Call<CommonResult> saveData(@QueryMap Map<String, Object> map);

    @GET("get")
    Call<WalletResult> getMyWallet(@QueryMap Map<String, Object> map);

    @GET("get")
    Call<SetPrimaryPhotoResult> setPrimaryPhoto(@QueryMap Map<String, Object> map);

    /**
     * The Content-Type listed here overrides the media type carried by the RequestBody. The query
     * map rides on the URL while the body holds the payload.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("get")
    Call<CommonResult> saveTravelData(@Body RequestBody body, @QueryMap Map<String, String> map);

    /**
     * The caller-supplied url replaces the base path, and an absolute URL bypasses the base URL
     * entirely.
     */
    @GET
    Call<LiveHeaderAD> getLiveHeaderImags(@Url String url);

    @GET("get")
    Call<ProductLineResult> getProductLine(@QueryMap Map<String, Object> map);

    @GET("get")
    Call<TravelLibsResult> getTravelLibs(@QueryMap Map<String, Object> map);

    @GET("get")
    Call<WonderfulRouteBean> getRouteLineList(@QueryMap Map<String, Object> map);

    @GET("get")
    Call<SelectPlayItemResult> getPlayList(@QueryMap Map<String, Object> map);

    @GET("get")
    Call<EventModel> getEventList(@QueryMap Map<String, Object> map);

    /**
     * This has the same path, parameter type and response type as getEventList, so only the query
     * map the caller builds tells the two apart.
     */
    @GET("get")
    Call<EventModel> getMyEventList(@QueryMap Map<String, Object> map);

    @GET("get")
    Call<StartAdBean> getStartAdInfo(@QueryMap Map<String, Object> map);

    @GET("get")
    Call<VolunteerProfileModel> getVolunteerProfile(@QueryMap Map<String, Object> map);

    @GET("get")
    Call<CommonADResult> getCommonADList(@QueryMap Map<String, Object> map);

    @GET("get")
    Call<DiscountCouponModel> getDiscountCouponList(@QueryMap Map<String, Object> map);

    @GET("get")
    Call<MemberModel> getEventMemberList(@QueryMap Map<String, Object> map);

    @GET("get")
    Call<TalentDetailBean> getTalentDetail(@QueryMap Map<String,Object> params);

    @GET("get")
    Call<FindTalentBean> getGuideList(@QueryMap Map<String, Object> map);

    @GET("get")
    Call<BeenReceivedOrderBean> getGuideReceivedDetail(@QueryMap Map<String, Object> map);

    /**
     * Overloads the GET getGuideList: map goes into the form-encoded body and map2 into the query
     * string. Retrofit refuses a form-encoded method that has no field parameter, so the field map
     * must stay.
     */
    @FormUrlEncoded
    @POST("get")
    Call<FindTalentBean> getGuideList(@FieldMap Map<String, Object> map, @QueryMap Map<String, Object> map2);
}
