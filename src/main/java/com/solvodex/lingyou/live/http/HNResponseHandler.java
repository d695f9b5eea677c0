/*
 * Async HTTP handler that decodes every live API response into the subclass type T with Gson and
 * routes it by result code. Code 1 goes to hnSuccess with the raw body, and any other code goes to
 * hnErr with that code and the message. An unparsable body gives ERR_PARSE, and a transport
 * failure gives ERR_NETWORK. The parsed model stays in the model field, so hnSuccess can read it
 * instead of parsing the body again.
 */
package com.solvodex.lingyou.live.http;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.solvodex.lingyou.live.utils.HNUtil;

import cz.msebera.android.httpclient.Header;

/**
 * 把直播接口应答解析为 model：结果码 1 交给 hnSuccess（带原文），其他交给 hnErr（结果码和消息）；网络或解析失败以 ERR_NETWORK、ERR_PARSE 交给 hnErr
 */
public abstract class HNResponseHandler<T extends BaseResponseModel> extends AsyncHttpResponseHandler {

    public static final int SUCCESS = 1;
    /**
     * Local error codes, negative so they are not confused with server result codes.
     */
    public static final int ERR_NETWORK = -1;
    public static final int ERR_PARSE = -2;

    protected T model;
    protected OnRequestErrCallBack errCallBack;
    /**
     * Target type for Gson, passed explicitly because T is not available at run time.
     */
    private Class<T> clazz;

    public HNResponseHandler(OnRequestErrCallBack errCallBack, Class<T> clazz) {
        this.errCallBack = errCallBack;
        this.clazz = clazz;
    }

    public HNResponseHandler(Class<T> clazz) {
        this(null, clazz);
    }

    public abstract void hnSuccess(String response);

    public abstract void hnErr(int errCode, String msg);

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // A null body becomes "", which Gson turns into a null model, so it is reported as
        // ERR_PARSE.
        String body = responseBody == null ? "" : new String(responseBody);
        HNUtil.log("HNResponseHandler", body);
        try {
            model = new Gson().fromJson(body, clazz);
        } catch (Exception e) {
            model = null;
        }
        // For ERR_PARSE the message is the raw body, not a server message.
        if (model == null) {
            hnErr(ERR_PARSE, body);
        } else if (model.getC() == SUCCESS) {
            hnSuccess(body);
        } else {
            hnErr(model.getC(), model.getM());
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // With no exception the HTTP status code, such as "500", stands in for the message.
        hnErr(ERR_NETWORK, error == null ? "" + statusCode : error.getMessage());
    }
}
