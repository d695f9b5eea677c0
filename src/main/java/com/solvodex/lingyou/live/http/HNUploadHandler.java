package com.solvodex.lingyou.live.http;

/**
 * Answer handler of a file upload; the upload server answers in the same envelope.
 */
public abstract class HNUploadHandler<T extends BaseResponseModel> extends HNResponseHandler<T> {

    public HNUploadHandler(Class<T> clazz) {
        super(clazz);
    }
}
