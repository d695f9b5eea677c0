// 代替 AndBase 的 com.ab.http.AbStringHttpResponseListener：一次 AbHttpUtil 请求的回调，都在主线程。
package com.ab.http;

public abstract class AbStringHttpResponseListener {

    /** 发请求之前 */
    public abstract void onStart();

    /** 服务器回 2xx 时，带状态码和正文 */
    public abstract void onSuccess(int statusCode, String content);

    /** 失败时，带状态码（没有回应为 0）、正文（如有）和原因 */
    public abstract void onFailure(int statusCode, String content, Throwable error);

    /** 最后调，在 onSuccess 或 onFailure 之后 */
    public abstract void onFinish();

    /** POST 正文的上传进度，字节 */
    public void onProgress(int bytesWritten, int totalSize) {
    }
}
