/*
 * Builds a multi-day travel route across two fragments in one layout, with `currIndex` tracking
 * which page is showing. The Next button, the back key and the back button move between the pages.
 * A bottom popup offers the camera or the gallery. The chosen picture is decoded into `bitmap` and
 * saved as a timestamped JPEG in the `myline` folder. That file is recompressed and uploaded, and
 * the handler then places `bitmap` as the cover on page one or into the day slot that `response`
 * recorded. On destroy, the folder's files are deleted.
 */
package com.solvodex.lingyou.activity.guideui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.adapter.ExpandableAdapter;
import com.solvodex.lingyou.util.PictureCompress;
import com.solvodex.lingyou.util.ProgressBarUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

@SuppressLint("ParserError")
public class CreateLineActivity extends FragmentActivity implements View.OnClickListener,
		ExpandableAdapter.OnUploadListener {
	private LinearLayout backbtn;
	/**
	 * 0 while the first fragment is showing and 1 after Next. It is static, so it is shared by
	 * every instance, and `initController` resets it to 0.
	 */
	private static int currIndex = 0;
	private Fragment oneFragment, twoFragment;
	private Context context;
	private MyApplication app;
	private Button nextBtn;
	private ImageView coverIv;
	/**
	 * Holds the picture most recently picked in `onActivityResult`, kept until the upload reply
	 * lets the handler display it.
	 */
	private Bitmap bitmap;
	private RelativeLayout relativeLayout;
	private PopupWindow popup;
	private Button paizhaoBtn;
	private Button tukuBtn;
	private Button finishBtn;
	private Button cancelBtn;
	private EditText titleTv;
	private FrameLayout coverLayout;
	private Dialog dialog;
	private ExpandableAdapter expAdapter;
	private List<Map<String, String>> expList;
	private ExpandableListView explv;
	private List<List<Bitmap>> picList;
	/**
	 * Day group and picture slot saved by `response()` and read by the handler when page two is
	 * showing.
	 */
	private int groupPos;
	private int picPos;
	private int days;
	private ProgressBar coverBar;
	private AbHttpUtil mAbHttpUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.create_line_frament_layout);
		app = (MyApplication) getApplication();
		this.context = this;
		app.addActivity(this);
		context = this;
		mAbHttpUtil = AbHttpUtil.getInstance(context);
		// The timeout is in milliseconds: 30 * 1000 = 30000, so 30 seconds.
		mAbHttpUtil.setTimeout(30 * 1000);
		dialog = ProgressBarUtil.getProgressBar(context);

		// `initExp` needs `explv`, which `initUI` finds, so this order must be kept.
		initUI();
		initExp();
		initController();
		initpop();
	}

	private void initController() {
		currIndex = 0;
		FragmentManager fm = getSupportFragmentManager();
		oneFragment = fm.findFragmentById(R.id.oneFragment);
		twoFragment = fm.findFragmentById(R.id.twoFragment);
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// Only the first page stays visible, matching `currIndex` 0.
		ft.hide(twoFragment);
		ft.commit();

		currIndex = 0;
	}

	private void initUI() {
		((TextView) findViewById(R.id.title)).setText("创建线路");
		relativeLayout = (RelativeLayout) findViewById(R.id.myline_create_layout);
		backbtn = (LinearLayout) findViewById(R.id.backbtn);
		nextBtn = (Button) findViewById(R.id.myline_next_btn);
		titleTv = (EditText) findViewById(R.id.myline_create_title);
		coverLayout = (FrameLayout) findViewById(R.id.myline_cover_layout);
		coverIv = (ImageView) findViewById(R.id.myline_cover_iv);
		coverBar = (ProgressBar) findViewById(R.id.myline_cover_bar);
		startBtn = (Button) findViewById(R.id.myline_start_city_btn);
		endBtn = (Button) findViewById(R.id.myline_end_city_btn);
		explv = (ExpandableListView) findViewById(R.id.myline_exp_lv);
		finishBtn = (Button) findViewById(R.id.myline_finish_btn);

		backbtn.setOnClickListener(this);
		nextBtn.setOnClickListener(this);
		finishBtn.setOnClickListener(this);
		coverLayout.setOnClickListener(this);
	}

	private void initExp() {
		days = 3;
		expList = new ArrayList<Map<String, String>>();
		picList = new ArrayList<List<Bitmap>>();
		List<String> groups = new ArrayList<String>();
		// With `days` = 3, this makes groups Day1 to Day3, each with an empty map and an empty
		// bitmap list, so indexes in `expList` and `picList` line up with group positions.
		for (int i = 0; i < days; i++) {
			groups.add("Day" + (i + 1));
			Map<String, String> map = new HashMap<String, String>();
			expList.add(map);
			List<Bitmap> pics = new ArrayList<Bitmap>();
			picList.add(pics);
		}
		expAdapter = new ExpandableAdapter(this, groups, expList, picList);
		expAdapter.setOnUploadListener(this);
		explv.setAdapter(expAdapter);
		explv.expandGroup(0);
	}

	public void initpop() {
		View view = getLayoutInflater().inflate(
				R.layout.popup_paizhao_view, null);
		paizhaoBtn = (Button) view.findViewById(R.id.btn_paizhao);
		tukuBtn = (Button) view.findViewById(R.id.btn_tuku);
		cancelBtn = (Button) view.findViewById(R.id.btn_cancel);

		paizhaoBtn.setOnClickListener(this);
		tukuBtn.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);

		// Full width and only as tall as its content. Focusable plus outside-touchable with a
		// background drawable lets a tap outside close it.
		popup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		popup.setBackgroundDrawable(getResources().getDrawable(
				R.color.transparent));
		popup.setFocusable(true);
		popup.setOutsideTouchable(true);
		popup.setAnimationStyle(R.style.anim_menu_bottombar);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes through `onBack` so page two returns to page one instead of closing. Other
		// keys return false without calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBack();
			return true;
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backbtn:
			onBack();
			break;
		case R.id.myline_next_btn:
			FragmentTransaction ft = getSupportFragmentManager()
					.beginTransaction();
			ft.setCustomAnimations(R.anim.slide_right_in,
					R.anim.slide_left_out);
			ft.show(twoFragment);
			ft.hide(oneFragment);
			ft.commit();
			// Lets `onBack` and the handler know that page two is showing.
			currIndex = 1;
			break;
		case R.id.myline_finish_btn:
			AbToastUtil.showToast(context, "完成");
			break;
		case R.id.myline_cover_layout:
			// The cover tap does not change `groupPos` or `picPos`; the handler chooses cover
			// versus day slot from `currIndex` alone.
			if (!popup.isShowing()) {
				popup.showAtLocation(relativeLayout, Gravity.BOTTOM, 0, 0);
				popup.update();
			} else {
				popup.dismiss();
			}
			break;
		case R.id.btn_paizhao:
			// Request code 0 is the camera and 1 is the gallery; `onActivityResult` branches on
			// these values.
			Intent it = new Intent("android.media.action.IMAGE_CAPTURE");
			startActivityForResult(it, 0);
			popup.dismiss();
			break;
		case R.id.btn_tuku:
			Intent intent = new Intent();
			/* 开启Pictures画面Type设定为image */
			intent.setType("image/*");
			/* 使用Intent.ACTION_GET_CONTENT这个Action */
			intent.setAction(Intent.ACTION_GET_CONTENT);
			/* 取得相片后返回本画面 */
			startActivityForResult(intent, 1);
			popup.dismiss();
			break;
		case R.id.btn_cancel:
			popup.dismiss();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 0) { // 摄影完成后回到此画面
			// With no returned intent, nothing is changed and no upload starts.
			if (data == null) {
				return;
			}
			Bundle bundle = data.getExtras();
			if (bundle == null) {
				return;
			}
			// The camera result is read from the "data" extra as a `Bitmap`; if it is absent,
			// `bitmap` becomes null and the toast below is shown.
			bitmap = (Bitmap) bundle.get("data");
		} else if (requestCode == 1) { // 图库选取完成后回到此画面
			if (data == null) {
				return;
			}
			Uri uri = data.getData();
			if (uri != null) {
				Log.e("uri", uri.toString());
				ContentResolver cr = getContentResolver();
				try {
					bitmap = BitmapFactory.decodeStream(cr
							.openInputStream(uri));
				} catch (Exception e) {
					bitmap = null;
					Log.e("Exception", e.getMessage(), e);
				}

			}
		}
		if (bitmap == null) {
			AbToastUtil.showToast(context, "无法获取改图片路径，请换张试试");
		} else {
			DateFormat df = new DateFormat();
			// The name is fourteen digits of year, month, day, hour, minute and second plus
			// ".jpg", so two picks within the same second write to the same file.
			String name = df.format("yyyyMMddHHmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
			FileOutputStream fos = null;
			String path = MyApplication.PATH_STORAGE + "/myline/";
			File p = new File(path);
			if (!p.exists()) {
				// `mkdir` creates only the last level, so `PATH_STORAGE` must already exist.
				p.mkdir();
			}
			path = path + name;
			File file = new File(path);
			try {
				if (!file.exists()) {
					file.createNewFile();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				fos = new FileOutputStream(path);
				// Writes the full-quality JPEG first so that `PictureCompress` can read it back
				// from `path`.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} finally {

				try {
					if (fos != null) {
						fos.flush();
						fos.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			try {
				// The bytes returned here overwrite the same file, so the uploaded file is the
				// `PictureCompress` output, not the quality-100 copy.
				byte[] by = PictureCompress.getimage(path, 150);
				FileOutputStream FOS = new FileOutputStream(path);
				FOS.write(by, 0, by.length);
				FOS.flush();
				if (FOS != null) {
					FOS.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Only the path is sent; the `bitmap` field still holds the decoded image the handler
			// shows after success.
			uploadingimg(path); // 上传图片
		}
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// `what` 1 carries the raw response body posted by `onSuccess`.
			case 1:
				String json = (String) msg.obj;
				try {
					JSONObject jsonObject = new JSONObject(json);
					String mess = jsonObject.getString("reason");
					if ("success".equals(mess)) {
						String name = jsonObject.getString("result");
						// 返回图片名称
					} else {
						return;
					}
				} catch (Exception e) {
					return;
				}
				// This runs only when the reply parses and "reason" is "success", so only
				// accepted uploads place the picture.
				if (currIndex == 0) {
					coverIv.setImageBitmap(bitmap);
				} else {
					// An existing picture in the slot is replaced, otherwise one is inserted. For
					// example, with `picPos` 0 and size 1, the check 1 >= 1 removes the old one
					// and adds the new one at 0. `add` needs `picPos` no greater than the list
					// size.
					if (picList.get(groupPos).size() >= (picPos + 1)) {
						picList.get(groupPos).remove(picPos);
					}
					picList.get(groupPos).add(picPos, bitmap);
					// Refreshes `expList` from the adapter's maps before redrawing the list.
					expList = expAdapter.getMapList();
					expAdapter.notifyDataSetChanged();
				}
				break;
			}
		}
	};

	public void uploadingimg(String p) {
		AbRequestParams params = new AbRequestParams();
		try {
			// `data1` is URL-encoded as UTF-8 before being put, `data2` is a fixed "100", and
			// "file" carries the saved JPEG.
			params.put("data1", URLEncoder.encode("中文的处理", "UTF-8"));
			params.put("data2", "100");
			File file = new File(p);
			params.put("file", file);
			mAbHttpUtil.post(MyApplication.upload_url, params,
					new AbStringHttpResponseListener() {
						@Override
						public void onSuccess(int statusCode, String content) {
							// The reply is handed to the handler instead of being parsed here, and
							// `what` = 1 selects its single case.
							Message msg = Message.obtain();
							msg.obj = content;
							msg.what = 1;
							handler.sendMessage(msg);
						}

						@Override
						public void onStart() {
							coverBar.setVisibility(View.VISIBLE);
						}

						@Override
						public void onFailure(int statusCode, String content,
								Throwable error) {
							// Shows the error's message. `onFinish` also hides the progress bar,
							// so it is hidden on both paths.
							AbToastUtil.showToast(context, error.getMessage());
							coverBar.setVisibility(View.GONE);
						}

						@Override
						public void onProgress(int bytesWritten, int totalSize) {
						}

						@Override
						public void onFinish() {
							coverBar.setVisibility(View.GONE);
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onBack() {
		// From page two, slides back to page one and resets `currIndex`; from page one, closes the
		// activity with the reverse slide.
		if (currIndex == 1) {
			FragmentTransaction ft = getSupportFragmentManager()
					.beginTransaction();
			ft.setCustomAnimations(R.anim.slide_left_in,
					R.anim.slide_right_out);
			ft.hide(twoFragment);
			ft.show(oneFragment);
			ft.commit();
			currIndex = 0;
		} else {
			finish();
			// Must follow `finish()` so that the exit uses these animations.
			overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_right_out);
		}
	}

	private Button startBtn;
	private Button endBtn;

	@Override
	public void response(int groupPos, int picPos) {
		this.groupPos = groupPos;
		this.picPos = picPos;
		if (!popup.isShowing()) {
			popup.showAtLocation(relativeLayout, Gravity.BOTTOM, 0, 0);
			popup.update();
		} else {
			popup.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		app.removeActivity(this);
		super.onDestroy();
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
			System.gc();
		}
		// Deletes every file directly inside the `myline` folder, including pictures saved during
		// this session.
		String path = MyApplication.PATH_STORAGE + "/myline/";
		File file = new File(path);
		if (file.exists()) {
			for (File f : file.listFiles()) {
				f.delete();
			}
		}
	}
}
