package com.solvodex.lingyou.live.http;

/**
 * Answer handler of a file upload; the upload server answers in the same envelope, and the
 * bytes sent so far are reported to hnProgress while the file goes up.
 */
public abstract class HNUploadHandler<T extends BaseResponseModel> extends HNResponseHandler<T> {

    public HNUploadHandler(Class<T> clazz) {
        super(clazz);
    }

    public abstract void hnProgress(long bytesWritten, long totalSize);

    @Override
    public void onProgress(long bytesWritten, long totalSize) {
        hnProgress(bytesWritten, totalSize);
    }
}
