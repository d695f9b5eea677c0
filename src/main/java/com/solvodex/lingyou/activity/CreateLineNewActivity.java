/*
 * A two-page form for creating or editing a travel line. The first page collects a title, a cover
 * image, start and end cities and a day count. The second page holds one collapsible entry per
 * day, with a title, content and up to three photos. One popup serves both the cover and the photo
 * slots: a picked or captured image is rotated, saved as a JPEG and uploaded, and the returned URL
 * goes to the cover or to the slot given by groupPos and picPos, depending on currIndex. City
 * choice runs province first, then city, through cached lists in MyApplication. commit builds the
 * JSON, posts it on a worker thread, and the results come back through the handler.
 */
package com.solvodex.lingyou.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.image.AbImageLoader;
import com.ab.util.AbAppUtil;
import com.ab.util.AbToastUtil;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.adapter.AreaListAdapter;
import com.solvodex.lingyou.bean.LineImg;
import com.solvodex.lingyou.bean.LineInfo;
import com.solvodex.lingyou.bean.LineSec;
import com.solvodex.lingyou.bean.ResultBean;
import com.solvodex.lingyou.util.BitmapUtil;
import com.solvodex.lingyou.util.CustomerHttpClient;
import com.solvodex.lingyou.util.FileUtil;
import com.solvodex.lingyou.util.JSONparse;
import com.solvodex.lingyou.util.NoDataException;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreateLineNewActivity extends FragmentActivity implements View.OnClickListener {

	/**
	 * Message codes read by handler; UPLOAD_IMG_FAILURE also carries the commit failure text,
	 * since its case only toasts the string in msg.obj.
	 */
	private static final int UPLOAD_IMG_FAILURE = 0;
	private static final int UPLOAD_IMG_SUCCESS = 1;
	private static final int COMMIT_LINE_SUCCESS = 2;
	private static final int GET_AREA_LIST_SUCCESS = 3;
	/**
	 * Static, so it is shared by every instance: 0 means page one is shown, 1 means page two. It
	 * decides whether an uploaded image becomes the cover or a day photo.
	 */
	private static int currIndex = 0;

	/**
	 * Kept in step with daysEt by the text watcher; it sets how many day entries initExp builds
	 * and commit sends.
	 */
	private int days = 1;
	/**
	 * "0" asks the server for the province list; after a province is picked it holds that
	 * province's id, so the next request returns its cities.
	 */
	private String parentId = "0";
	/**
	 * "0" or empty means no city chosen yet, which the next-button check rejects.
	 */
	private String startCId = "0";
	private String endCId = "0";

	private Button cameraBtn;
	private Button photoBtn;
	private Button cancelBtn;
	private PopupWindow popup;
	private Button delBtn;

	/**
	 * mCurrentArea says which button opened the picker (0 start, 1 end); areaIndex says which step
	 * is showing (0 province, 1 city).
	 */
	private int mCurrentArea = 0;
	private int areaIndex = 0;
	private AlertDialog dialogArea;
	private ListView numListView;
	private AreaListAdapter areaListAdapter;
	private TextView areaTitleTv;
	private List<Map<String, String>> areaList;
	/**
	 * Set only when the intent carries linfo; it switches commit to MOD_LINE and adds the line id.
	 */
	private boolean isEdit = false;

	private Context context;
	private LinearLayout backbtn;
	private Button nextBtn;
	private EditText titleEt;
	private FrameLayout coverLayout;
	private ImageView coverIv;
	private ProgressBar coverBar;
	private Button startBtn;
	private Button endBtn;
	private ImageView plusIv;
	private ImageView minusIv;
	private EditText daysEt;
	private Button finishBtn;
	private LinearLayout listLayout;

	/**
	 * Scratch references that initExp reassigns for each inflated day; the lasting references live
	 * in the per-day lists below.
	 */
	TextView groupTv;
	LinearLayout childLayout;
	EditText ctitleEt;
	EditText contentEt;
	FrameLayout frame1;
	FrameLayout frame2;
	FrameLayout frame3;
	ImageView picIv1;
	ImageView picIv2;
	ImageView picIv3;
	private RelativeLayout relativeLayout;

	private Fragment oneFragment;
	private Fragment twoFragment;
	private MyApplication app;
	private TextView title;
	private String titleStr;
	private String coverUrl;
	/**
	 * Last decoded image, shared by onActivityResult and the upload-success case so the uploaded
	 * picture can be shown without decoding again.
	 */
	private Bitmap bitmap;
	/**
	 * Slot chosen by resPic (day index and photo index 0 to 2); read by the upload result, delete
	 * and refreshFrame.
	 */
	private int groupPos;
	private int picPos;
	/**
	 * Per-day parallel lists: index i in every list belongs to day i+1. They must grow and shrink
	 * together, or a day's title, photos and URLs would come apart.
	 */
	private List<TextView> groupList;
	List<Bitmap> picList;
	private List<List<Bitmap>> picsList;
	List<FrameLayout> frameList;
	private List<List<FrameLayout>> framesList;
	List<ImageView> ivList;
	private List<List<ImageView>> ivsList;
	private List<EditText> titleList;
	private List<EditText> contentList;
	private List<LinearLayout> childList;
	List<String> urlList;
	private List<List<String>> urlsList;

	private Dialog dialog;
	private AbHttpUtil mAbHttpUtil;
	private AbImageLoader loader;
	/**
	 * Maps a day index to whether its child area is expanded; its keys stay 0..n-1 because initExp
	 * only adds and removes at the end.
	 */
	private Map<Integer, Boolean> isExpMap;
	private String startCName;
	private String endCName;
	private LineInfo linfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or the window feature request throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.create_line_frament_layout);
		app = (MyApplication) this.getApplication();
		context = this;
		app.addActivity(this);
		context = this;
		// 获取AbHttpUtil
		mAbHttpUtil = AbHttpUtil.getInstance(context);
		// 设置超时时间
		mAbHttpUtil.setTimeout(30000);
		dialog = ProgressBarUtil.getProgressBar(context);
		// 判断savedInstanceState是否为空来设置
		if (savedInstanceState != null) {
			// 还原内存中转储的对象
			SaveInstanceStateUtil.restoreInstanceState(savedInstanceState);
		}
		// initUI creates the per-day lists and views that setData uses, and initpop creates the
		// popup that resPic and onClick open, so both run before setData.
		initUI();
		initController();
		initpop();

		// Edit mode starts only if the intent carries a LineInfo; the image loader is created only
		// here, for the URL-based thumbnails that setData fills in.
		linfo = (LineInfo) this.getIntent().getSerializableExtra("linfo");
		if (linfo!=null) {
			title.setText("编辑线路");
			isEdit = true;
			loader = AbImageLoader.newInstance(context);
			setData();
		}

	}

	@Override
	protected void onDestroy() {
		app.removeActivity(this);
		super.onDestroy();
	}

	/**
	 * 初始化两个Fragment，默认只显示第一个
	 */
	private void initController() {

		// Reset because the field is static and can still hold 1 from an earlier instance.
		currIndex = 0;
		FragmentManager fm = getSupportFragmentManager();
		oneFragment = fm.findFragmentById(R.id.oneFragment);
		twoFragment = fm.findFragmentById(R.id.twoFragment);

		FragmentTransaction ft = getSupportFragmentManager()
				.beginTransaction();
		// Hiding the second fragment leaves only page one visible at start.
		ft.hide(twoFragment);
		ft.commit();
		currIndex = 0;

	}

	private void initUI() {
		title = (TextView) findViewById(R.id.title);
		title.setText("创建线路");
		relativeLayout = (RelativeLayout) findViewById(R.id.myline_create_layout);
		backbtn = (LinearLayout) findViewById(R.id.backbtn);
		nextBtn = (Button) findViewById(R.id.myline_next_btn);
		titleEt = (EditText) findViewById(R.id.myline_create_title);
		coverLayout = (FrameLayout) findViewById(R.id.myline_cover_layout);
		coverIv = (ImageView) findViewById(R.id.myline_cover_iv);
		coverBar = (ProgressBar) findViewById(R.id.myline_cover_bar);
		startBtn = (Button) findViewById(R.id.myline_start_city_btn);
		endBtn = (Button) findViewById(R.id.myline_end_city_btn);
		plusIv = (ImageView) findViewById(R.id.myline_plus);
		minusIv = (ImageView) findViewById(R.id.myline_minus);
		daysEt = (EditText) findViewById(R.id.myline_days_et);
		// Starts the field at one day, the smallest count the minus button allows.
		daysEt.setText(days + "");

		// 监听天数输入的改变事件
		daysEt.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			// setText from the plus and minus buttons also lands here, so days is re-parsed from
			// the field each time. For example, typing 3 sets days to 3, and clearing the field
			// sets it back to 1.
			@Override
			public void afterTextChanged(Editable s) {
				String string = daysEt.getText().toString().trim();
				if (!string.equals("")) {
					days = Integer.parseInt(string);
				} else {
					days = 1;
				}
			}
		});

		finishBtn = (Button) findViewById(R.id.myline_finish_btn);
		listLayout = (LinearLayout) findViewById(R.id.myline_list_layout);
		backbtn.setOnClickListener(this);
		nextBtn.setOnClickListener(this);
		finishBtn.setOnClickListener(this);
		coverLayout.setOnClickListener(this);
		plusIv.setOnClickListener(this);
		minusIv.setOnClickListener(this);
		startBtn.setOnClickListener(this);
		endBtn.setOnClickListener(this);
		
		picsList = new ArrayList<List<Bitmap>>();
		framesList = new ArrayList<List<FrameLayout>>();
		ivsList = new ArrayList<List<ImageView>>();
		titleList = new ArrayList<EditText>();
		contentList = new ArrayList<EditText>();
		isExpMap = new HashMap<Integer, Boolean>();
		childList = new ArrayList<LinearLayout>();
		groupList = new ArrayList<TextView>();
		urlsList = new ArrayList<List<String>>();
		areaList = new ArrayList<Map<String, String>>();
	}

	View view;
	private View.OnClickListener MyOnClickListener;

	/**
	 * 按行程天数增减每日条目
	 */
	private void initExp() {
		// Grows or shrinks the day entries to match days. With 2 entries and days = 4, the loop
		// inflates Day3 and Day4 (i = 2 and 3).
		if (listLayout.getChildCount() < days) {
			for (int i = listLayout.getChildCount(); i < days; i++) {
				view = LayoutInflater.from(context).inflate(
						R.layout.create_line_fragment_two_item, null);

				groupTv = (TextView) view
						.findViewById(R.id.myline_exp_group_title);
				// Label uses i+1, so index 0 shows Day1.
				groupTv.setText("Day" + (i + 1));
				childLayout = (LinearLayout) view
						.findViewById(R.id.myline_child_layout);
				ctitleEt = (EditText) view
						.findViewById(R.id.myline_exp_child_title);
				contentEt = (EditText) view
						.findViewById(R.id.myline_exp_child_content);
				frame1 = (FrameLayout) view.findViewById(R.id.myline_layout_01);
				frame2 = (FrameLayout) view.findViewById(R.id.myline_layout_02);
				frame3 = (FrameLayout) view.findViewById(R.id.myline_layout_03);
				picIv1 = (ImageView) view.findViewById(R.id.myline_pic_01);
				picIv2 = (ImageView) view.findViewById(R.id.myline_pic_02);
				picIv3 = (ImageView) view.findViewById(R.id.myline_pic_03);

				// Positions 0 to 2 match the photo index passed to resPic, so a slot index
				// addresses the same frame, image view, bitmap and URL.
				frameList = new ArrayList<FrameLayout>();
				frameList.add(0, frame1);
				frameList.add(1, frame2);
				frameList.add(2, frame3);
				framesList.add(frameList);

				ivList = new ArrayList<ImageView>();
				ivList.add(0, picIv1);
				ivList.add(1, picIv2);
				ivList.add(2, picIv3);
				ivsList.add(ivList);

				picList = new ArrayList<Bitmap>();
				picsList.add(picList);

				urlList = new ArrayList<String>();
				urlsList.add(urlList);

				titleList.add(ctitleEt);
				contentList.add(contentEt);
				childList.add(childLayout);

				groupList.add(groupTv);
				// Only the first day starts expanded.
				if (i == 0) {
					isExpMap.put(i, true);
				} else {
					isExpMap.put(i, false);
				}

				// A final copy of i lets each day's listener keep its own day index; a new
				// listener is made per day.
				final int gPos = i;
				MyOnClickListener = new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						switch (v.getId()) {
							case R.id.myline_layout_01:
								AbAppUtil.closeSoftInput(context);
								resPic(gPos, 0);
								break;
							case R.id.myline_layout_02:
								AbAppUtil.closeSoftInput(context);
								resPic(gPos, 1);
								break;
							case R.id.myline_layout_03:
								AbAppUtil.closeSoftInput(context);
								resPic(gPos, 2);
								break;
							case R.id.myline_exp_group_title:
								revChild(gPos);
								break;

							default:
								break;
						}
					}
				};
				groupTv.setOnClickListener(MyOnClickListener);
				frame1.setOnClickListener(MyOnClickListener);
				frame2.setOnClickListener(MyOnClickListener);
				frame3.setOnClickListener(MyOnClickListener);

				listLayout.addView(view);

			}
			// Re-applies expanded state and arrows for every day, including the ones just added.
			refreshChild();
		} else if (listLayout.getChildCount() > days) {
			// Removes from the last index downward, so each removal leaves the lower indices of
			// every parallel list unchanged.
			for (int j = listLayout.getChildCount()-1; j >= (days); j--) {
				listLayout.removeViewAt(j);
				picsList.remove(j);
				framesList.remove(j);
				ivsList.remove(j);
				titleList.remove(j);
				contentList.remove(j);
				isExpMap.remove(j);
				childList.remove(j);
				groupList.remove(j);
				urlsList.remove(j);
			}
		}
	}

	/**
	 * Builds the shared photo popup once; its buttons route through onClick, which acts on the
	 * slot recorded by resPic or on the cover.
	 */
	public void initpop() {
		View view = getLayoutInflater().inflate(R.layout.popup_paizhao_view,
				null);
		cameraBtn = (Button) view.findViewById(R.id.btn_paizhao);
		photoBtn = (Button) view.findViewById(R.id.btn_tuku);
		cancelBtn = (Button) view.findViewById(R.id.btn_cancel);
		delBtn = (Button) view.findViewById(R.id.btn_del);
		cameraBtn.setOnClickListener(this);
		photoBtn.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);
		delBtn.setOnClickListener(this);

		popup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		popup.setBackgroundDrawable(getResources().getDrawable(
				R.color.transparent));
		// Focusable plus a background drawable lets a tap outside or the back key close the popup.
		popup.setFocusable(true);
		popup.setOutsideTouchable(true);
	}

	/**
	 * Toggles one day's child area and swaps the arrow: arrow_down when collapsed, arrow_top when
	 * expanded.
	 */
	public void revChild(int pos) {
		if (isExpMap.get(pos)) {
			childList.get(pos).setVisibility(View.GONE);
			isExpMap.put(pos, false);
			groupList.get(pos).setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.myline_arrow_down, 0);

		} else {
			childList.get(pos).setVisibility(View.VISIBLE);
			isExpMap.put(pos, true);
			groupList.get(pos).setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.myline_arrow_top, 0);
		}
	}

	public void refreshChild() {
		// Walks keys 0..size-1, which relies on isExpMap holding every index from 0 with no gaps.
		for (int i = 0; i < isExpMap.size(); i++) {
			if (isExpMap.get(i)) {
				childList.get(i).setVisibility(View.VISIBLE);
				groupList.get(i).setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.myline_arrow_top, 0);
			} else {
				childList.get(i).setVisibility(View.GONE);
				groupList.get(i).setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.myline_arrow_down, 0);

			}
		}

	}

	/**
	 * Redraws the three slots of day groupPos, so callers set groupPos first. Filled slots show
	 * their picture, the next slot shows empty as the add target, and the rest are hidden; with
	 * one photo, slot 0 shows it, slot 1 is empty and visible, and slot 2 is invisible.
	 */
	public void refreshFrame() {
		picList = picsList.get(groupPos);
		ivList = ivsList.get(groupPos);
		frameList = framesList.get(groupPos);
		urlList = urlsList.get(groupPos);
		int size = picList.size();
		for (int i = 0; i < 3; i++) {
			if (i < size) {
				frameList.get(i).setVisibility(View.VISIBLE);
				// A null bitmap marks an entry loaded by setData, so the thumbnail is fetched from
				// its URL instead.
				if (picList.get(i) != null) {
					ivList.get(i).setImageBitmap(picList.get(i));
				} else {
					loader.display(ivList.get(i), urlList.get(i));
				}
			} else if (i == size) {
				frameList.get(i).setVisibility(View.VISIBLE);
				ivList.get(i).setImageBitmap(null);
			} else {
				ivList.get(i).setImageBitmap(null);
				frameList.get(i).setVisibility(View.INVISIBLE);
			}
		}

	}

	/**
	 * Records the slot for the later camera, gallery or delete action, then toggles the popup.
	 * Delete shows only when both lists already hold that slot; with two photos, picPos 1 passes
	 * (2 >= 2) but picPos 2 does not.
	 */
	public void resPic(int groupPos, int picPos) {

		this.groupPos = groupPos;
		this.picPos = picPos;

		if (!popup.isShowing()) {
			if (picsList.get(groupPos).size() >= picPos + 1
					&& urlsList.get(groupPos).size() >= picPos + 1) {

				delBtn.setVisibility(View.VISIBLE);
			}else {
				delBtn.setVisibility(View.GONE);
			}
			popup.showAtLocation(relativeLayout, Gravity.BOTTOM, 0, 0);
			popup.update();
		} else {
			popup.dismiss();
		}
	}
	/**
	 * Fills both pages from linfo. The day count comes from the number of sections, initExp builds
	 * that many entries, and each section's images are placed slot by slot, pairing the bitmap
	 * field with the image URL, before that day is redrawn.
	 */
	public void setData() {

		titleStr = linfo.getLineTitle();
		titleEt.setText(titleStr);
		coverUrl = linfo.getImgUrl2();
		loader.display(coverIv, coverUrl);
		startCId = linfo.getStartArea();
		endCId = linfo.getEndArea();
		startCName = linfo.getStartAreaName();
		endCName = linfo.getEndAreaName();
		startBtn.setText("出发城市："+startCName);
		endBtn.setText("目的地："+endCName);
		ArrayList<LineSec> secList = linfo.getLineSecList();
		days = secList.size();
		daysEt.setText(days + "");
		initExp();
		for (int i = 0; i < secList.size(); i++) {
			groupPos = i;
			titleList.get(i).setText(secList.get(i).getEndAreas());
			contentList.get(i).setText(secList.get(i).getSecContent());
			ArrayList<LineImg> imgList = secList.get(i).getLineImgList();
			for (int j = 0; j < imgList.size(); j++) {
				picPos = j;
				// Replaces an existing slot rather than inserting, so both lists keep one entry
				// per slot index.
				if (picsList.get(groupPos).size() >= picPos + 1) {
					picsList.get(groupPos).remove(picPos);
				}
				picsList.get(groupPos).add(picPos, bitmap);
				if (urlsList.get(groupPos).size() > j) {
					urlsList.get(groupPos).remove(j);
				}
				urlsList.get(groupPos).add(j, imgList.get(j).getImgUrl2());
			}
			refreshFrame();
		}
	}
	/**
	 * Back goes through onBack so page two returns to page one; other keys report not handled.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isKeyDown = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBack();
			isKeyDown = true;
		}
		return isKeyDown;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.backbtn:
				onBack();
				break;
			// The cover cannot be removed, so delete is hidden; the upload result reaches the
			// cover because currIndex is 0 on this page.
			case R.id.myline_cover_layout:
				AbAppUtil.closeSoftInput(context);
				if (!popup.isShowing()) {
					delBtn.setVisibility(View.GONE);
					popup.showAtLocation(relativeLayout, Gravity.BOTTOM, 0, 0);
					popup.update();
				} else {
					popup.dismiss();
				}
				break;
			case R.id.myline_start_city_btn:
				// Each city button restarts the picker at the province step.
				mCurrentArea = 0;
				areaIndex = 0;
				getAreaList();
				break;
			case R.id.myline_end_city_btn:
				mCurrentArea = 1;
				areaIndex = 0;
				getAreaList();
				break;
			// setText fires the text watcher, which re-parses days from the field.
			case R.id.myline_plus:
				days++;
				daysEt.setText("" + days);
				break;
			case R.id.myline_minus:

				// Keeps the count at 1 or more.
				if (days > 1) {
					days--;
					daysEt.setText("" + days);
				}

				break;
			// Checks run in order and only the first failure is toasted; when all pass, initExp
			// resizes the day list to days before page two shows, and currIndex 1 sends later
			// uploads to day slots.
			case R.id.myline_next_btn:
				// 判断各个值是否存在，如果不存在则toast提示信息

				titleStr = titleEt.getText().toString();
				if (titleStr == null || "".equals(titleStr)) {
					AbToastUtil.showToast(context, "请输入线路名称");
				} else if (coverUrl == null || "".equals(coverUrl)) {
					AbToastUtil.showToast(context, "请添加封面图片");
				} else if ("0".equals(startCId) || "".equals(startCId)) {
					AbToastUtil.showToast(context, "请选择出发城市");
				} else if ("0".equals(endCId) || "".equals(endCId)) {
					AbToastUtil.showToast(context, "请选择目的地");
				} else if (days <= 0) {
					AbToastUtil.showToast(context, "行程天数不能少于1");
				} else {
					initExp();
					FragmentTransaction ft2 = getSupportFragmentManager()
							.beginTransaction();
					ft2.setCustomAnimations(R.anim.slide_right_in,
							R.anim.slide_left_out);
					ft2.show(twoFragment);
					ft2.hide(oneFragment);
					ft2.commit();
					currIndex = 1;
				}

				break;

			case R.id.myline_finish_btn:
				try {
					commit();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case R.id.btn_paizhao:
				// The camera writes to a fixed file, camera.jpg, which onActivityResult reads back
				// under request code 0.
				String path = MyApplication.PATH_STORAGE + "/myline/";
				String fileName = "camera.jpg";
				File file = FileUtil.getExpectFile(fileName, path);
				Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				it.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
				startActivityForResult(it, 0);
				popup.dismiss();
				break;
			// Gallery pick uses request code 1; the image is read from the returned Uri.
			case R.id.btn_tuku:
				Intent intent = new Intent();
				intent.setType("image/*");
				intent.setAction(Intent.ACTION_GET_CONTENT);
				startActivityForResult(intent, 1);
				popup.dismiss();
				break;
			case R.id.btn_del:
				// Removes the slot from both lists together, so later photos shift down: deleting
				// slot 0 of three moves the old slots 1 and 2 to 0 and 1.
				picsList.get(groupPos).remove(picPos);
				urlsList.get(groupPos).remove(picPos);
				refreshFrame();
				popup.dismiss();
				break;
			case R.id.btn_cancel:
				popup.dismiss();
				break;

			default:
				break;
		}
	}

	/* 处理拍照或相册选取返回的图片 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Decodes the chosen image (passing 1000 and 1000 to decodeUri), rotates it by its stored
		// orientation, saves it as a JPEG and uploads it; a cancelled request returns early.
		int degree = 0;
		if (requestCode == 0) {
			if (resultCode != RESULT_OK) {
				return;
			}
			File file = new File(MyApplication.PATH_STORAGE + "/myline/"
					+ "camera.jpg");

			degree = BitmapUtil.readPictureDegree(file.getAbsolutePath());
			Uri uri = Uri.fromFile(file);

			try {
				bitmap = BitmapUtil.decodeUri(context, uri, 1000, 1000);
			} catch (FileNotFoundException e1) {
				bitmap = null;
				e1.printStackTrace();
			}
		} else if (requestCode == 1) {

			if (resultCode != RESULT_OK) {
				return;
			}
			Uri uri = data.getData();
			// 仅在 API 19 以下读取图片旋转角度

			if (Integer.parseInt(Build.VERSION.SDK) < 19) {
				degree = BitmapUtil.readPictureDegree(context, uri);
			}
			try {
				bitmap = BitmapUtil.decodeUri(context, uri, 1000, 1000);
			} catch (FileNotFoundException e1) {
				bitmap = null;
				e1.printStackTrace();
			}

		}

		// If decoding failed, a toast asks for another image and nothing is uploaded.
		if (bitmap == null) {
			AbToastUtil.showToast(context, "无法获取改图片路径，请换张试试");
			return;
		} else {
			if (degree != 0)// 旋转照片角度
				bitmap = BitmapUtil.rotaingImageView(degree, bitmap);
			// 输出图片名称
			DateFormat formatter = new DateFormat();
			// The file name is the current time to the second, so two images saved in the same
			// second share a name and the second overwrites the first.
			String name = formatter.format("yyyyMMddHHmmss", Calendar.getInstance(Locale.CHINA))
					+ ".jpg";
			FileOutputStream fos = null;
			String fileDir = MyApplication.PATH_STORAGE + "/myline/";
			// 目录不存在则创建
			File fileRoot = new File(fileDir);
			// mkdir creates only the last directory level.
			if (!fileRoot.exists()) {
				fileRoot.mkdir();
			}
			String fileName = fileDir + name;
			File imageFile = new File(fileName);

			try {
				if (!imageFile.exists()) {
					imageFile.createNewFile();
				}
			} catch (IOException e1) {
				e1.printStackTrace();
			}

			try {
				fos = new FileOutputStream(fileName);
				// Quality 100 is the highest JPEG setting the API accepts.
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

			// The uploaded file is this saved copy, not the camera or gallery original.
			uploadingimg(fileName);

		}

	}

	// 上传图片的方法
	public void uploadingimg(String path) {

		// coverBar shows for every upload, day photos included. Both callbacks post to handler, so
		// the result is applied in handleMessage.
		File file = new File(path);
		coverBar.setVisibility(View.VISIBLE);
		CustomerHttpClient.saveimage(0, MyApplication.upload_url, null,
				context, file, new CustomerHttpClient.NetResponseListener() {

					@Override
					public void onException(Exception e, int tag) {
						Message msg = Message.obtain();
						msg.obj = ((NoDataException) e).getMessage();
						msg.what = UPLOAD_IMG_FAILURE;
						handler.sendMessage(msg);
						coverBar.setVisibility(View.GONE);
					}

					@Override
					public void onComplete(Object object, int tag) {
						Message msg = Message.obtain();
						msg.obj = object;
						msg.what = UPLOAD_IMG_SUCCESS;
						handler.sendMessage(msg);
						coverBar.setVisibility(View.GONE);
					}
				});

	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				// Shows the string in msg.obj; used for both upload and commit failures.
				case UPLOAD_IMG_FAILURE: {
					String str = (String) msg.obj;
					AbToastUtil.showToast(context, str);
				}
				break;

				// Only a "reason" of "success" is applied, taking the URL from "result"; other
				// replies and parse errors are ignored without notice.
				case UPLOAD_IMG_SUCCESS: {
					String json = (String) msg.obj;

					try {

						JSONObject jsonObject = new JSONObject(json);
						String mess = jsonObject.getString("reason");

						if ("success".equals(mess)) {

							String url = jsonObject.getString("result");
							if (currIndex == 0) {

								coverIv.setImageBitmap(bitmap);
								coverUrl = url;
							} else {
								// Replaces the slot if it exists, otherwise inserts at picPos;
								// with two photos and picPos 2, it appends as the third.
								if (picsList.get(groupPos).size() >= picPos + 1) {
									picsList.get(groupPos).remove(picPos);
								}
								picsList.get(groupPos).add(picPos, bitmap);
								if (urlsList.get(groupPos).size() >= picPos + 1) {
									urlsList.get(groupPos).remove(picPos);
								}
								urlsList.get(groupPos).add(picPos, url);
								refreshFrame();

							}
						}
					} catch (Exception e) {

					}

				}
				break;

				// retCode "0" sets result code 1 and closes the page; retMsg is toasted whether or
				// not it succeeded.
				case COMMIT_LINE_SUCCESS: {
					String jsons = (String) msg.obj;

					try {
						JSONObject jb = new JSONObject(jsons);
						if (jb.has("retCode")) {
							if ("0".equals(jb.getString("retCode"))) {
								setResult(1);
								app.removeActivity(CreateLineNewActivity.this);
								finish();
							}
							AbToastUtil
									.showToast(context, jb.getString("retMsg"));
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
					dialog.dismiss();
				}
				break;

				// With parentId "0" the reply replaces the cached province list; otherwise it is
				// cached in cityMap under that province. The dialog opens only for a non-empty
				// list, and a non-zero retCode resets the picker to the province step.
				case GET_AREA_LIST_SUCCESS:
					// 获取数据成功会调用这里
					String jsonStr = (String) msg.obj;
					Log.e("Area", "jsonStr = " + jsonStr);
					ResultBean beans = JSONparse.parseJSON(jsonStr);

					if (beans != null) {
						if ("0".equals(beans.getResultcodeMap().get("retCode"))) {
							if (beans.getResultlist().size() > 0) {
								if ("0".equals(parentId)) {
									MyApplication.proList.clear();
									MyApplication.proList
											.addAll(beans.getResultlist());
								} else {
									areaList = beans.getResultlist();
									MyApplication.cityMap.put(parentId,
											areaList);
								}

								showAreaDialog();
							}
						} else {
							areaIndex = 0;
							parentId = "0";
						}
					}

					break;

				default:
					break;
			}
		}

	};

	/**
	 * 省份列表和城市列表优先使用已缓存的数据，没有则请求接口。
	 * parentId=0表示请求省份列表
	 */
	public void getAreaList() {
		// Uses cached lists first: the province list at step 0, that province's cities at step 1;
		// it asks the server only when the cache is missing or empty.
		if (areaIndex == 0 && MyApplication.proList != null
				&& MyApplication.proList.size() > 0) {
			showAreaDialog();
		} else if (areaIndex == 1 && MyApplication.cityMap.containsKey(parentId)
				&& MyApplication.cityMap.get(parentId) != null
				&& MyApplication.cityMap.get(parentId).size() > 0) {
			areaList = MyApplication.cityMap.get(parentId);
			showAreaDialog();

		} else {
			// 请求地区列表
			AbRequestParams params = new AbRequestParams();
			try {
				params.put("cmd", "GET_AREALIST");
				params.put("parentId", parentId);

				// The progress dialog shows on start and closes on finish or failure; a success is
				// posted to handler.
				mAbHttpUtil.post(MyApplication.BASE_URL, params,
						new AbStringHttpResponseListener() {

							public void onSuccess(int statusCode, String content) {
								Message msg = Message.obtain();
								msg.obj = content;
								msg.what = GET_AREA_LIST_SUCCESS;
								handler.sendMessage(msg);
							}

							@Override
							public void onStart() {
								dialog.show();
							}

							@Override
							public void onProgress(int bytesWritten,
												   int totalSize) {
							}

							@Override
							public void onFinish() {
								dialog.dismiss();
							}

							@Override
							public void onFailure(int statusCode,
												  String content, Throwable error) {
								AbToastUtil.showToast(context, error.getMessage());
								dialog.dismiss();
							}
						});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * String --> InputStream
	 */
	public static InputStream getStringStream(String sInputString) {
		if (sInputString != null && !sInputString.trim().equals("")) {
			try {
				ByteArrayInputStream tInputStringStream = new ByteArrayInputStream(
						sInputString.getBytes());
				return tInputStringStream;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Builds a new bottom dialog on each call, titled for the current step.
	 */
	public void showAreaDialog() {
		String title = "选择省";
		if (areaIndex == 0) {
			title = "选择省";
		} else if (areaIndex == 1) {
			title = "选择市";
		}

		dialogArea = new AlertDialog.Builder(this).create();
		dialogArea.setCanceledOnTouchOutside(true);
		dialogArea.setCancelable(true);
		dialogArea.show();
		Window window = dialogArea.getWindow();
		// The content view is set after show(), and the title and list views are looked up from
		// the dialog only after that.
		window.setContentView(R.layout.area_select_layout);
		window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高
		android.view.WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
		// Height is 0.6 of the screen; on a 1920-pixel-tall screen that is 1152.
		p.height = (int) (d.getHeight() * 0.6); // 高度设置为屏幕的0.6
		p.width = d.getWidth(); // 宽度设置为屏幕宽度
		window.setAttributes(p);
		areaTitleTv = (TextView) dialogArea.findViewById(R.id.title_TextView);
		numListView = (ListView) dialogArea.findViewById(R.id.num_ListView);
		areaTitleTv.setText(title);
		if (areaIndex == 0) {
			areaListAdapter = new AreaListAdapter(context, MyApplication.proList);
		} else {
			areaListAdapter = new AreaListAdapter(context, areaList);
		}
		numListView.setAdapter(areaListAdapter);
		numListView.setOnItemClickListener(MyOnItemClickListener);
	}

	/**
	 * At the province step, the tap saves the province id as parentId, moves to the city step and
	 * reopens the picker. At the city step, it stores the id and name for the button that opened
	 * the picker, then resets to the province step.
	 */
	private AdapterView.OnItemClickListener MyOnItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {

			if (areaIndex == 0) {
				parentId = MyApplication.proList.get(position).get("id");
				if (mCurrentArea == 1) {

				} else if (mCurrentArea == 0) {

				}
				areaIndex = 1;
				dialogArea.dismiss();
				getAreaList();

			} else if (areaIndex == 1) {
				if (mCurrentArea == 0) {
					startCId = areaList.get(position).get("id");
					startCName = areaList.get(position).get("areaName");
					startBtn.setText("出发城市："+startCName);
				} else if (mCurrentArea == 1) {
					endCId = areaList.get(position).get("id");
					endCName = areaList.get(position).get("areaName");
					endBtn.setText("目的地："+endCName);
				}
				dialogArea.dismiss();
				areaIndex = 0;
				parentId = "0";
			}
		}
	};

	/**
	 * 返回：在第二页时回到第一页，否则关闭页面
	 */
	public void onBack() {
		// Closing the page plays the same slide animation in reverse as going back to page one.
		if (currIndex == 1) {
			FragmentTransaction ft = getSupportFragmentManager()
					.beginTransaction();
			ft.setCustomAnimations(R.anim.slide_left_in, R.anim.slide_right_out);
			ft.hide(twoFragment);
			ft.show(oneFragment);
			ft.commit();
			currIndex = 0;
		} else {
			finish();
			overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_right_out);
		}

	}

	/**
	 * Builds one section per day from the per-day lists and the form fields, then posts it as
	 * ADD_LINE, or MOD_LINE when editing. The loop relies on initExp having sized every per-day
	 * list to days.
	 */
	private void commit() throws JSONException {
		dialog.show();
		JSONObject obj = new JSONObject();
		JSONArray arr1 = new JSONArray();
		JSONObject obj1;
		JSONObject obj2;
		JSONArray arr2 = new JSONArray();
		List<String> urls = new ArrayList<String>();
		for (int i = 0; i < days; i++) {
			urls = urlsList.get(i);
			arr2 = new JSONArray();
			for (int j = 0; j < urls.size(); j++) {
				obj2 = new JSONObject();
				// Removes the upload_url text up to its last '/'. If upload_url were
				// base/path/upload, the prefix base/path/ would be removed, turning
				// base/path/a.jpg into a.jpg.
				obj2.put("imgUrl",
						urls.get(j).replace(
								MyApplication.upload_url.substring(
										0,
										MyApplication.upload_url
												.lastIndexOf("/") + 1),
								""));
				arr2.put(j, obj2);
			}
			obj1 = new JSONObject();
			// The day's title field fills both endAreas and secTitle.
			obj1.put("endAreas", titleList.get(i).getText().toString());
			obj1.put("secNum", (i + 1));
			obj1.put("secTitle", titleList.get(i).getText().toString());
			obj1.put("secContent", contentList.get(i).getText().toString());
			obj1.put("lineImgList", arr2);
			arr1.put(i, obj1);
		}
		obj = new JSONObject();
		if (isEdit) {
			obj.put("id",linfo.getId());
		}
		obj.put("lineTitle", titleStr);
		// The next-button check rejected an empty coverUrl, so it is set before page two can be
		// reached.
		obj.put("imgUrl", coverUrl.replace(MyApplication.upload_url.substring(
				0, MyApplication.upload_url.lastIndexOf("/") + 1), ""));
		obj.put("startArea", startCId);
		obj.put("endArea", endCId);
		obj.put("days", days);
		obj.put("lineDesc", "");
		obj.put("userId", MyApplication.userid);
		obj.put("lineSecList", arr1);
		final String jsonStr = obj.toString();
		Log.e("edit", "jsonStr = "+jsonStr);
		// The request runs on a new thread, and its outcome comes back to handler, which updates
		// the UI.
		new Thread(new Runnable() {
			public void run() {
				HttpURLConnection conn = null;
				BufferedReader buffer = null;
				try {
					String cmd = "ADD_LINE";
					if (isEdit) {
						cmd = "MOD_LINE";
					}
					// The command is appended straight onto BASE_URL.
					URL url = new URL(MyApplication.BASE_URL + "cmd=" + cmd);
					conn = (HttpURLConnection) url
							.openConnection();
					// 设置连接属性
					conn.setDoOutput(true);
					conn.setUseCaches(false);
					conn.setRequestMethod("POST"); // 设置请求类型为POST类型
					conn.setRequestProperty("Content-Type", "text/html");
					conn.setRequestProperty("Cache-Control", "no-cache");
					conn.setRequestProperty("Charsert", "UTF-8");
					conn.setConnectTimeout(10000);// 连接超时
					// Every request property must be set before connect().
					conn.connect(); // 连接，从上述URL.openConnection至此的配置必须要在connect之前完成

					OutputStream out = conn.getOutputStream();
					if (jsonStr != null) {
						out.write(jsonStr.getBytes("UTF-8"));
						out.close();
					}
					String resultData = "";
					conn.getInputStream();
					// 取得输入流，并使用Reader读取
					InputStreamReader in = new InputStreamReader(
							conn.getInputStream());
					buffer = new BufferedReader(in);
					String inputLine = null;
					// Joins the response lines, each ending in "\n", into the string
					// COMMIT_LINE_SUCCESS parses.
					while (((inputLine = buffer.readLine()) != null)) {
						resultData = resultData + inputLine + "\n";
					}
					conn.disconnect();
					Message msg = Message.obtain();
					msg.obj = resultData;
					msg.what = COMMIT_LINE_SUCCESS;
					handler.sendMessage(msg);
				} catch (Exception e) {
					// Any failure reuses the UPLOAD_IMG_FAILURE case so its message is toasted.
					dialog.dismiss();
					Log.e("LIne", "异常");
					e.printStackTrace();
					Message msg = Message.obtain();
					msg.obj = "提交失败，请稍后重试";
					msg.what = UPLOAD_IMG_FAILURE;
					handler.sendMessage(msg);
				} finally {
					if (buffer != null) {
						try {
							buffer.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					if (conn != null) {
						conn.disconnect();
					}
				}
			}
		}).start();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// State is written through SaveInstanceStateUtil, which onCreate restores from when a
		// saved Bundle is present.
		super.onSaveInstanceState(outState);
		// 调用转换内存中的数据
		SaveInstanceStateUtil.saveInstanceState(outState);
	}
}
