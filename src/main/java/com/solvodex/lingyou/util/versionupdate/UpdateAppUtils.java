/*
 * Checks a server for a newer app version and downloads the APK through the system
 * DownloadManager. checkUpdateVersion sends a GET_CURRENTVERNO request, compares the returned
 * version with the installed version name through compareVersionName, and reports through an
 * UpdateCallback. The caller can then pass that version entry to downloadApk, which enqueues the
 * download and records its ID in default shared preferences; the two steps share no state.
 */
package com.solvodex.lingyou.util.versionupdate;

import android.app.DownloadManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;

import com.solvodex.lingyou.bean.UpdateVersionBean;
import com.solvodex.lingyou.network.DataEngine;
import com.solvodex.lingyou.network.UserNetWorkService;
import com.solvodex.lingyou.util.FileUtil;
import com.solvodex.lingyou.util.ToolLog;
import com.solvodex.lingyou.util.ToolPhone;

import java.io.File;
import java.math.BigInteger;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateAppUtils {

    private static final String TAG = "DEBUG-WCL: "+UpdateAppUtils.class.getSimpleName();
    private Context mContext;

    /**
     * onSuccess receives the server's version entry only when it is newer; onError covers every
     * other outcome, including no update, a non-zero return code, an empty body and network
     * failure.
     */
    public interface UpdateCallback {
        void onSuccess(UpdateVersionBean.UploadVersion versionEntity);

        void onError();
    }

    public void checkUpdateVersion(Context mContext, final UpdateCallback updateCallback) {
        this.mContext = mContext;
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "GET_CURRENTVERNO");
        params.put("type", 1);

        //请求服务器检查应用版本
        Call<UpdateVersionBean> call = DataEngine.getServiceApiByClass(UserNetWorkService.class).updateVersion(params);
        call.enqueue(new Callback<UpdateVersionBean>() {
            @Override
            public void onResponse(Call<UpdateVersionBean> call, Response<UpdateVersionBean> response) {
                UpdateVersionBean body = response.body();
                if(body != null) {
                    // Only return code "0" means the response carries version data; any other code
                    // is treated like no update.
                    if ("0".equals(body.getRetCode())) {
                        UpdateVersionBean.UploadVersion version = body.getResult();

                        //取出当前版本号
                        String localversionCode = ToolPhone.getVersionName(mContext);

                        //取出服务器返回的版本号
                        String versionCode = version.getVerNo();

                        //如果当前版本号 < 服务器返回的版本号，就回调更新
                        if (compareVersionName(localversionCode, versionCode) < 0) {
                            // A negative comparison, for example installed 1.9 against server
                            // 1.10, is the only path to onSuccess.
                            updateCallback.onSuccess(version);
                        } else {
                            //无需更新
                            updateCallback.onError();
                        }
                    } else {
                        updateCallback.onError();
                    }
                }  else {
                    //无需更新
                    updateCallback.onError();
                }
            }

            @Override
            public void onFailure(Call<UpdateVersionBean> call, Throwable t) {
                ToolLog.e("返回版本更新错误:", t.getMessage());
                // The throwable is only logged above; the callback receives no error detail.
                onError(t, updateCallback);
            }
        });
    }

    /** 版本号按“.”分段比较，数字段按数值比较（1.10 比 1.9 新） */
    public static int compareVersionName(String a, String b) {
        // Segments are compared left to right and the first difference decides; missing segments
        // count as "0", so 1.2 equals 1.2.0.
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            String x = i < pa.length ? pa[i] : "0";
            String y = i < pb.length ? pb[i] : "0";
            int c;
            // Digit-only pairs compare numerically through BigInteger, so 10 beats 9 and long
            // segments cannot overflow; otherwise strings compare by character, so "10" against
            // "9a" is negative because '1' sorts before '9'.
            if (x.matches("\\d+") && y.matches("\\d+")) {
                c = new BigInteger(x).compareTo(new BigInteger(y));
            } else {
                c = x.compareTo(y);
            }
            if (c != 0) {
                // Only the sign matters, since string comparison can return magnitudes other than
                // 1.
                return c;
            }
        }
        return 0;
    }

    private static void onError(Throwable throwable, UpdateCallback updateCallback) {
        updateCallback.onError();
    }

    public static void downloadApk(Context context, UpdateVersionBean.UploadVersion updateInfo,
                                   String appName) {
        // Returns silently when the SDK level is below 9.
        if (!isDownloadManagerAvailable()) return;  //只支持Android 2.3或之后的版本

        String description = updateInfo.getContent();
        String appUrl = updateInfo.getDownloadUrl();
        if (appUrl == null || appUrl.isEmpty()) {
            Log.e(TAG, "请填写\"App下载地址\"");
            return;
        }

        appUrl = appUrl.trim();
        // Adds a scheme only when absent; a URL beginning with https already starts with "http"
        // and is left unchanged.
        if (!appUrl.startsWith("http"))
            appUrl = "http://" + appUrl;
        Log.e(TAG, "APK下载地址appUrl: "+appUrl);

        DownloadManager.Request request;
        try {
            // Request throws for URIs whose scheme is not http or https; the exception is printed
            // and no download is enqueued.
            request = new DownloadManager.Request(Uri.parse(appUrl));
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        request.setTitle(appName);  //设置下载中通知栏提示的标题
        request.setDescription(description);    //设置下载中通知栏提示的介绍
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {  //最好是加上版本号判断
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);  //下载中及完成后在通知栏可见
        }
        //sdcard目录下的download文件夹
        boolean isSdCardMounted = FileUtil.isMountedSDCard();
        // Without a mounted card no destination is set on the request, so the download manager
        // keeps its default location; the /download folder is created but not passed to the
        // request.
        if(isSdCardMounted){
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, CommonCons.STORE_APK_NAME);
        } else {
            File sdCardDir = new File(CommonCons.SAVE_APK_LOCATION);
            if(!sdCardDir.exists()){
                sdCardDir.mkdirs();
            }
        }

        //获得系统下载管理器服务
        Context appContext = context.getApplicationContext();
        DownloadManager manager = (DownloadManager) appContext.getSystemService(Context.DOWNLOAD_SERVICE);
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(appContext);
        // enqueue returns the download ID, stored under DOWNLOAD_APK_ID_PREFS; apply writes it
        // asynchronously, and each later download overwrites the previous ID.
        sp.edit().putLong(CommonCons.DOWNLOAD_APK_ID_PREFS, manager.enqueue(request)).apply();
    }

    /**
     * 判断系统是否已经启用Download Manager
     */
    private static boolean isDownloadManagerAvailable() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            return true;
        } else {
            return false;
        }
    }
}
