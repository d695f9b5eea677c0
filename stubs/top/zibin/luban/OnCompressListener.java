// 代替 Luban 的 top.zibin.luban.OnCompressListener：一次压缩的回调，在主线程。
package top.zibin.luban;

import java.io.File;

/**
 * Callbacks that Luban posts to the main looper.
 */
public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
