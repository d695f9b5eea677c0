// Replaces com.ab.http.AbStringHttpResponseListener (AndBase): the callbacks of one AbHttpUtil request,
// all called on the main thread.
package com.ab.http;

public abstract class AbStringHttpResponseListener {

    /** Called before the request is sent. */
    public abstract void onStart();

    /** Called with the HTTP status and the body when the server answers 2xx. */
    public abstract void onSuccess(int statusCode, String content);

    /** Called with the status (0 when no answer came), the body if any, and the cause. */
    public abstract void onFailure(int statusCode, String content, Throwable error);

    /** Called last, after onSuccess or onFailure. */
    public abstract void onFinish();

    /** Upload progress of a POST body, in bytes. */
    public void onProgress(int bytesWritten, int totalSize) {
    }
}
