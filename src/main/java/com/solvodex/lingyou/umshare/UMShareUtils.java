/*
 * Shares a web link through the Umeng share SDK and turns each share callback into a toast. Both
 * share methods build a UMWeb card from a url, title, description and thumbnail, then start a
 * ShareAction on one platform. The callbacks move to the UI thread, map the platform's enum name
 * to a label kept in the static shareType, and show a success, failure or cancel message. A
 * successful WEIXIN_CIRCLE share also calls shareWXcircleSuccess to report it to the server when
 * MyApplication.userId is non-empty. shareWeb2 additionally passes the result, error and cancel
 * callbacks on to a caller's listener.
 */
package com.solvodex.lingyou.umshare;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.bean.ShareSuccessBean;
import com.solvodex.lingyou.network.DataEngine;
import com.solvodex.lingyou.network.UserNetWorkService;
import com.solvodex.lingyou.util.ToolLog;
import com.qd.recorder.utils.ToolSaveData;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UMShareUtils {

	/**
	 * Each callback of both share methods overwrites this one static field. A platform other than
	 * the four mapped ones leaves the previous label in place, or null if none was ever set, and
	 * that value is what the toast shows.
	 */
	public static String shareType;

	public static void shareWeb(final Activity activity, String WebUrl, String title, String description,
			String imageUrl, int imageID, SHARE_MEDIA platform) {
		UMWeb web = new UMWeb(WebUrl);
		web.setTitle(title);
		web.setDescription(description);
		// A null or empty imageUrl falls back to the drawable resource imageID, so a caller
		// without a remote picture must pass a valid resource id.
		if (TextUtils.isEmpty(imageUrl)) {
			web.setThumb(new UMImage(activity, imageID));
		} else {
			web.setThumb(new UMImage(activity, imageUrl));
		}
		new ShareAction(activity).setPlatform(platform).withMedia(web).setCallback(new UMShareListener() {
			@Override
			public void onStart(SHARE_MEDIA share_media) {
			}

			@Override
			public void onResult(final SHARE_MEDIA share_media) {
				// Toast needs the UI thread; runOnUiThread runs the block at once if already on it
				// and posts it otherwise.
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if ("WEIXIN".equals(share_media.name())) {
							shareType = "微信";
						} else if ("WEIXIN_CIRCLE".equals(share_media.name())) {
							shareType = "朋友圈";
							// Only a WEIXIN_CIRCLE success triggers the server report, and only
							// when a user id is known; shareWeb2 has the same check.
							if (!TextUtils.isEmpty(MyApplication.userId)) {
								shareWXcircleSuccess(MyApplication.userId, activity);
							}
						} else if ("QQ".equals(share_media.name())) {
							shareType = "QQ";
							// MyApplication.share becomes "1" after a QQ or QZONE success or
							// cancel, but not after an error.
							MyApplication.share = "1";
						} else if ("QZONE".equals(share_media.name())) {
							shareType = "QQ空间";
							MyApplication.share = "1";
						}

						// The favorite target has no entry in the mapping above, so its toast
						// prints the enum value itself instead of shareType.
						if (share_media.name().equals("WEIXIN_FAVORITE")) {
							Toast.makeText(activity, share_media + " 收藏成功", Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(activity, shareType + " 分享成功", Toast.LENGTH_SHORT).show();
						}
					}
				});

			}

			@Override
			public void onError(final SHARE_MEDIA share_media, Throwable throwable) {
				if (throwable != null) {
					Log.d("throw", "throw:" + throwable.getMessage());
				}

				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if ("WEIXIN".equals(share_media.name())) {
							shareType = "微信";
						} else if ("WEIXIN_CIRCLE".equals(share_media.name())) {
							shareType = "朋友圈";
						} else if ("QQ".equals(share_media.name())) {
							shareType = "QQ";
						} else if ("QZONE".equals(share_media.name())) {
							shareType = "QQ空间";
						}

						Toast.makeText(activity, shareType + " 分享失败", Toast.LENGTH_SHORT).show();
					}
				});
			}

			// 分享取消的回调
			@Override
			public void onCancel(final SHARE_MEDIA share_media) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if ("WEIXIN".equals(share_media.name())) {
							shareType = "微信";
						} else if ("WEIXIN_CIRCLE".equals(share_media.name())) {
							shareType = "朋友圈";
						} else if ("QQ".equals(share_media.name())) {
							shareType = "QQ";
							MyApplication.share = "1";
						} else if ("QZONE".equals(share_media.name())) {
							shareType = "QQ空间";
							MyApplication.share = "1";
						}

						Toast.makeText(activity, shareType + " 分享取消", Toast.LENGTH_SHORT).show();
					}
				});
			}
		}).share();
	}

	/**
	 * Sends cmd SHARE_SUCCESS with the user id and a saved type, asynchronously through Retrofit
	 * enqueue; the activity is only used for the toast in the reply.
	 */
	public static void shareWXcircleSuccess(String userId, final Activity activity) {

		// This local reads the value stored under the key "shareType" and hides the static field,
		// so the label the share callback just set is not what is sent.
		String shareType = ToolSaveData.getData(activity, "shareType");
		Map<String, Object> params = new HashMap<String, Object>();

		params.put("cmd", "SHARE_SUCCESS");
		params.put("userId", userId);
		params.put("type", shareType);

		Call<ShareSuccessBean> call = DataEngine.getServiceApiByClass(UserNetWorkService.class).shareSuccess(params);
		call.enqueue(new Callback<ShareSuccessBean>() {

			@Override
			public void onResponse(Call<ShareSuccessBean> call, Response<ShareSuccessBean> response) {
				ShareSuccessBean share = response.body();
				// A toast appears only for a parsed body whose retCode is "0"; any other code, or
				// a null body, passes silently.
				if (share != null && "0".equals(share.getRetCode())) {
					Toast.makeText(activity, share.getRetMsg(), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(Call<ShareSuccessBean> call, Throwable t) {
				// Network or conversion failures are only logged, with no message to the user.
				ToolLog.e("返回分享到朋友圈数据错误:", t.getMessage());
			}
		});

	}

	/**
	 * Same flow as shareWeb, plus an optional outer listener; onStart is not forwarded to it.
	 */
	public static void shareWeb2(final Activity activity, final String WebUrl, String title, String description,
			String imageUrl, int imageID, SHARE_MEDIA platform, final UMShareListener listener) {
		UMWeb web = new UMWeb(WebUrl);
		web.setTitle(title);
		web.setDescription(description);
		if (TextUtils.isEmpty(imageUrl)) {
			web.setThumb(new UMImage(activity, imageID));
		} else {
			web.setThumb(new UMImage(activity, imageUrl));
		}
		UMShareListener shareListener = new UMShareListener() {
			@Override
			public void onStart(SHARE_MEDIA share_media) {
			}

			@Override
			public void onResult(final SHARE_MEDIA share_media) {
				// The caller's listener runs first, on the thread the callback arrives on, before
				// the toast is queued; a null listener is allowed.
				if (listener != null) {
					listener.onResult(share_media);
				}

				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if ("WEIXIN".equals(share_media.name())) {
							shareType = "微信";
						} else if ("WEIXIN_CIRCLE".equals(share_media.name())) {
							shareType = "朋友圈";
							if (!TextUtils.isEmpty(MyApplication.userId)) {
								shareWXcircleSuccess(MyApplication.userId, activity);
							}
						} else if ("QQ".equals(share_media.name())) {
							shareType = "QQ";
							MyApplication.share = "1";
						} else if ("QZONE".equals(share_media.name())) {
							shareType = "QQ空间";
							MyApplication.share = "1";
						}

						if (share_media.name().equals("WEIXIN_FAVORITE")) {
							Toast.makeText(activity, share_media + " 收藏成功", Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(activity, shareType + " 分享成功", Toast.LENGTH_SHORT).show();
						}
					}
				});

			}

			@Override
			public void onError(final SHARE_MEDIA share_media, Throwable throwable) {
				if (listener != null) {
					listener.onError(share_media, throwable);
				}

				if (throwable != null) {
					Log.d("throw", "throw:" + throwable.getMessage());
				}

				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if ("WEIXIN".equals(share_media.name())) {
							shareType = "微信";
						} else if ("WEIXIN_CIRCLE".equals(share_media.name())) {
							shareType = "朋友圈";
						} else if ("QQ".equals(share_media.name())) {
							shareType = "QQ";
						} else if ("QZONE".equals(share_media.name())) {
							shareType = "QQ空间";
						}

						Toast.makeText(activity, shareType + " 分享失败", Toast.LENGTH_SHORT).show();
					}
				});
			}

			// 分享取消的回调
			@Override
			public void onCancel(final SHARE_MEDIA share_media) {
				if (listener != null) {
					listener.onCancel(share_media);
				}

				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if ("WEIXIN".equals(share_media.name())) {
							shareType = "微信";
						} else if ("WEIXIN_CIRCLE".equals(share_media.name())) {
							shareType = "朋友圈";
						} else if ("QQ".equals(share_media.name())) {
							shareType = "QQ";
							MyApplication.share = "1";
						} else if ("QZONE".equals(share_media.name())) {
							shareType = "QQ空间";
							MyApplication.share = "1";
						}

						Toast.makeText(activity, shareType + " 分享取消", Toast.LENGTH_SHORT).show();
					}
				});
			}
		};
		// Only the wrapping listener is registered with the SDK, so the caller's listener is
		// reached solely through it.
		new ShareAction(activity).setPlatform(platform).withMedia(web).setCallback(shareListener).share();
	}

}
