/*
 * Response handler for uploads, with the same result-code routing as HNResponseHandler plus
 * progress reports.
 */
package com.solvodex.lingyou.live.http;

/**
 * 文件上传的应答处理：上传服务器的应答格式相同，上传中已发送的字节数报给 hnProgress
 */
public abstract class HNUploadHandler<T extends BaseResponseModel> extends HNResponseHandler<T> {

    public HNUploadHandler(Class<T> clazz) {
        super(clazz);
    }

    public abstract void hnProgress(long bytesWritten, long totalSize);

    @Override
    public void onProgress(long bytesWritten, long totalSize) {
        // Called repeatedly during the transfer; totalSize can be used to compute the fraction,
        // for example 512000 of 1024000 bytes is half.
        hnProgress(bytesWritten, totalSize);
    }
}
