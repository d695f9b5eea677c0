/*
 * Runs a two-step form that creates a new travel route or edits an existing one. The first
 * fragment collects the title, cover image, start and end areas, notice, reference price and day
 * count. The second fragment holds one expandable block per day, each with a title, content and up
 * to three pictures. Per-day state lives in parallel lists indexed by day, which initExp grows or
 * shrinks to match days. Each captured or picked image is saved as a JPEG and uploaded, and the
 * handler stores the returned URL in the cover or in the slot chosen by groupPos and picPos.
 * commit posts everything as JSON on a worker thread, and currIndex records which fragment is
 * showing.
 */
package com.solvodex.lingyou.activity.guideui;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.image.AbImageLoader;
import com.ab.util.AbAppUtil;
import com.ab.util.AbToastUtil;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.activity.meui.ChooseAreaActivity1;
import com.solvodex.lingyou.bean.LineImg;
import com.solvodex.lingyou.bean.LineInfo;
import com.solvodex.lingyou.bean.LineSec;
import com.solvodex.lingyou.util.BitmapUtil;
import com.solvodex.lingyou.util.CustomerHttpClient;
import com.solvodex.lingyou.util.CustomerHttpClient.NetResponseListener;
import com.solvodex.lingyou.util.FileUtil;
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
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建线路
 */
public class CreateLineNewActivity extends FragmentActivity implements OnClickListener {
	/**
	 * Set to this activity in onCreate and used for inflation, toasts, broadcasts and the HTTP
	 * helpers.
	 */
	private Context context;
	/**
	 * groupPos is the day index and picPos the picture slot (0 to 2) last chosen in resPic. The
	 * upload handler and the delete button both act on this pair, so it must stay unchanged until
	 * the upload result arrives.
	 */
	private int groupPos;
	private int picPos;
	private LinearLayout listLayout;
	LinearLayout childLayout;
	private LineInfo linfo;
	List<FrameLayout> frameList;
	List<ImageView> ivList;
	/**
	 * Day count; the minus button never takes it below 1 and an empty text field resets it to 1,
	 * but any typed number, including 0, is stored as is.
	 */
	private int days = 1;
	private String titleStr, startCName, endCName, coverUrl,price;
	private boolean isEdit = false;
	private String notice = "";
	private int addrtype;
	private RelativeLayout relativeLayout;
	private LinearLayout backbtn;
	private Button nextBtn, finishBtn, cameraBtn, photoBtn, delBtn, cancelBtn,startBtn, endBtn,noticeBtn;
	private FrameLayout coverLayout;
	private ProgressBar coverBar;
	private ImageView coverIv;
	private ImageView plusIv, minusIv;
	private TextView title;
	TextView groupTv;
	private EditText titleEt, pricEdit;
	EditText ctitleEt, contentEt;
	private EditText daysEt;
	private Dialog dialog;
	private Bitmap bitmap;
	/**
	 * "0" marks an area that has not been chosen yet; the next button rejects "0" or "" for both
	 * start and end.
	 */
	private String startCId = "0";
	private String endCId = "0";
	View view;
	private AbHttpUtil mAbHttpUtil = null;
	private PopupWindow popup;
	FrameLayout frame1, frame2, frame3;
	ImageView picIv1, picIv2, picIv3;
	/**
	 * picList and urlList, like frameList and ivList, are scratch references that initExp and
	 * refreshFrame point at the current day's inner lists.
	 */
	List<Bitmap> picList;
	List<String> urlList;
	/**
	 * This list and the five below it are parallel: index i always belongs to day i. initExp adds
	 * and removes entries in all of them together so their indices never drift apart.
	 */
	private List<List<Bitmap>> picsList;
	private List<List<String>> urlsList;
	private List<List<FrameLayout>> framesList;
	private List<List<ImageView>> ivsList;
	private List<EditText> titleList;
	private List<EditText> contentList;
	private List<TextView> groupList;
	private List<LinearLayout> childList;
	/**
	 * Expansion flag per day index. refreshChild walks keys 0 to size-1, so the keys must stay
	 * contiguous from 0.
	 */
	private Map<Integer, Boolean> isExpMap;
	private OnClickListener MyOnClickListener; // 监听展开详情的点击事件
	private AbImageLoader loader;
	/**
	 * Handler message codes; UPLOAD_IMG_FAILURE is also reused to report a failed commit, and both
	 * failure paths carry the toast text in msg.obj.
	 */
	private static final int UPLOAD_IMG_FAILURE = 0;
	private static final int UPLOAD_IMG_SUCCESS = 1;
	private static final int COMMIT_LINE_SUCCESS = 2;
	private Fragment oneFragment, twoFragment;
	/**
	 * 0 while the first fragment is shown, 1 for the second. It decides where an upload result
	 * lands and what back does; because it is static it is shared by every instance and is reset
	 * in initController.
	 */
	private static int currIndex = 0;
	private MyApplication app;
	// 系统默认的主机名校验器
	private static final HostnameVerifier DEFAULT_HOSTNAME_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature must be requested before setContentView or the window rejects it.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.create_line_frament_layout);
		app = (MyApplication) this.getApplication();
		this.context = this;
		app.addActivity(this);
		context = this;
		mAbHttpUtil = AbHttpUtil.getInstance(context);
		//设置请求参数的超时时间为30秒
		mAbHttpUtil.setTimeout(30000);
		// 创建加载对话框
		dialog = ProgressBarUtil.getProgressBar(context);
		// Restores the application-wide values that onSaveInstanceState stored, before any view or
		// request uses them.
		if (savedInstanceState!=null) {
			SaveInstanceStateUtil.restoreInstanceState(savedInstanceState);
		}
		// Registered before the area picker can broadcast a choice; onDestroy unregisters it.
		registReceiver();
		initUI();
		initController();
		initpop();
		// A LineInfo extra switches the screen to edit mode. The image loader is created only
		// here, and refreshFrame uses it only for slots with a null bitmap, which setData
		// produces.
		linfo = (LineInfo) this.getIntent().getSerializableExtra("linfo");
		if (linfo != null) {
			title.setText("编辑线路");
			isEdit = true;
			loader = AbImageLoader.newInstance(context);
			setData();
		}
	}

	private void initController() {
		currIndex = 0;
		// Both fragments are declared in the layout and found by id; hiding the second leaves only
		// the first page visible.
		FragmentManager fm = getSupportFragmentManager();
		oneFragment = fm.findFragmentById(R.id.oneFragment);
		twoFragment = fm.findFragmentById(R.id.twoFragment);
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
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
		noticeBtn = (Button) findViewById(R.id.myline_create_notice);
		pricEdit = (EditText) findViewById(R.id.myline_create_referprice);
		plusIv = (ImageView) findViewById(R.id.myline_plus);
		minusIv = (ImageView) findViewById(R.id.myline_minus);
		daysEt = (EditText) findViewById(R.id.myline_days_et);
		daysEt.setText(days + "");
		daysEt.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Re-parses whenever the field changes, including the setText calls made by the
				// plus and minus buttons, which simply store the same value again.
				String string = daysEt.getText().toString().trim();
				if (!string.equals("")) {
					days = Integer.parseInt(string);
				} else {
					days=1;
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
		noticeBtn.setOnClickListener(this);

		//配置list集合
		picsList =new ArrayList<List<Bitmap>>();
		framesList = new ArrayList<List<FrameLayout>>();
		ivsList = new ArrayList<List<ImageView>>();
		titleList = new ArrayList<EditText>();
		contentList = new ArrayList<EditText>();
		isExpMap = new HashMap<Integer, Boolean>();
		childList = new ArrayList<LinearLayout>();
		groupList = new ArrayList<TextView>();
		urlsList = new ArrayList<List<String>>();
	}

	/**
	 * Reconciles the day blocks with days. For example, with 2 blocks and days 4 it inflates
	 * "Day3" and "Day4" at indices 2 and 3; with days 1 it removes index 1 and every list entry at
	 * that index.
	 */
	private void initExp() {
		if (listLayout.getChildCount() < days) { // 如果展开详情少于当前天数则补足至当前天数
			// Each pass inflates one day block and appends its views, plus an empty bitmap list
			// and URL list, at index i in every parallel list.
			for (int i = listLayout.getChildCount(); i < days; i++) {
				view = LayoutInflater.from(context).inflate(
						R.layout.create_line_fragment_two_item, null);
				groupTv = (TextView) view
						.findViewById(R.id.myline_exp_group_title);
				groupTv.setText("Day" + (i + 1));
				childLayout = (LinearLayout) view
						.findViewById(R.id.myline_child_layout);
				ctitleEt = (EditText) view
						.findViewById(R.id.myline_exp_child_title);
				contentEt = (EditText) view
						.findViewById(R.id.myline_exp_child_content);
				frame1 = (FrameLayout)view
						.findViewById(R.id.myline_layout_01);
				frame2 = (FrameLayout)view
						.findViewById(R.id.myline_layout_02);
				frame3 = (FrameLayout)view
						.findViewById(R.id.myline_layout_03);
				picIv1 = (ImageView)view
						.findViewById(R.id.myline_pic_01);
				picIv2 = (ImageView)view
						.findViewById(R.id.myline_pic_02);
				picIv3 = (ImageView)view
						.findViewById(R.id.myline_pic_03);

				frameList = new ArrayList<FrameLayout>();
				frameList.add(frame1);
				frameList.add(frame2);
				frameList.add(frame3);

				framesList.add(frameList);

				ivList = new ArrayList<ImageView>();
				ivList.add(picIv1);
				ivList.add(picIv2);
				ivList.add(picIv3);

				ivsList.add(ivList);

				picList = new ArrayList<Bitmap>();
				picsList.add(picList);
				
				urlList = new ArrayList<String>();
				urlsList.add(urlList);

				titleList.add(ctitleEt);
				contentList.add(contentEt);
				childList.add(childLayout);
				groupList.add(groupTv);
				// Only the first day starts expanded; later days start collapsed.
				if (i == 0) {
					isExpMap.put(i, true);
				} else {
					isExpMap.put(i, false);
				}
				// The final copy gives each block's listener its own day index, since the loop
				// variable cannot be captured.
				final int gPos = i;
				MyOnClickListener = new OnClickListener() {

					@Override
					public void onClick(View v) {
						switch (v.getId()) {
						case R.id.myline_layout_01:
							AbAppUtil.closeSoftInput(context);
							resPic(gPos,0);
							break;
						case R.id.myline_layout_02:
							AbAppUtil.closeSoftInput(context);
							resPic(gPos,1);
							break;
						case R.id.myline_layout_03:
							AbAppUtil.closeSoftInput(context);
							resPic(gPos,2);
							break;
						case R.id.myline_exp_group_title:
							// 展开或关闭子列表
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
			// Reapplies the expansion state to every block, older ones included, so arrows and
			// visibility match isExpMap.
			refreshChild();
		} else if (listLayout.getChildCount() > days) { // 如果展开详情大于当前天数则删除多余的
			// Removes from the highest index downward so the indices still to be removed stay
			// valid; isExpMap removes by key, which here equals the index.
			for (int i = listLayout.getChildCount() - 1; i >= days; i--) {
				listLayout.removeViewAt(i);
				picsList.remove(i);
				framesList.remove(i);
				ivsList.remove(i);
				titleList.remove(i);
				contentList.remove(i);
				isExpMap.remove(i);
				childList.remove(i);
				groupList.remove(i);
				urlsList.remove(i);
			}
		}
	}

	/**
	 * Builds the single bottom popup shared by the cover and all day pictures; callers decide
	 * whether its delete button is visible.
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

		popup = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// With a background drawable set plus focusable and outside-touchable, a tap outside the
		// popup dismisses it.
		popup.setBackgroundDrawable(getResources().getDrawable(
				R.color.transparent));
		popup.setFocusable(true);
		popup.setOutsideTouchable(true);
		popup.setAnimationStyle(R.style.anim_menu_bottombar);
	}

	/*
	 * 展开或收起子列表
	 */
	public void revChild(int pos) {
		// Toggles one day: it hides or shows the child layout, flips the flag and swaps the arrow.
		// The lookup unboxes the map value, so pos must be an existing day.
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

	/*
	 * 按展开状态刷新子列表
	 */
	public void refreshChild() {
		// Applies every stored flag to its block; used after initExp adds days.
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

	/*
	 * 刷新图片视图
	 */
	public void refreshFrame() {
		// Redraws the three slots of day groupPos from its bitmap and URL lists. For example, with
		// 1 picture, slot 0 shows it, slot 1 is visible and empty as the add target, and slot 2 is
		// hidden. Hidden slots cannot be tapped, so picPos never exceeds the list size.
		picList = picsList.get(groupPos);
		ivList = ivsList.get(groupPos);
		frameList = framesList.get(groupPos);
		urlList = urlsList.get(groupPos);
		int size = picList.size();
		for (int i = 0; i < 3; i++) {
			if (i < size) {
				frameList.get(i).setVisibility(View.VISIBLE);
				if (picList.get(i) != null) {
					ivList.get(i).setImageBitmap(picList.get(i));
				} else {
					// A null bitmap means the picture is known only by URL, as after setData, so
					// it is loaded remotely instead.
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

	/*
	 * 录入或删除图片
	 */
	public void resPic(int groupPos,int picPos) {
		// Stores the chosen slot for the later upload or delete. Delete is offered only when both
		// lists already hold an entry there; for example, picPos 1 with 2 entries shows it.
		this.groupPos=groupPos;
		this.picPos=picPos;
		// A tap while the popup is open closes it instead of reopening it.
		if (!popup.isShowing()) {
			if (picsList.get(groupPos).size() >= picPos + 1 && urlsList.get(groupPos).size() >= picPos + 1) {
				delBtn.setVisibility(View.VISIBLE);
			} else {
				delBtn.setVisibility(View.GONE);
			}
			popup.showAtLocation(relativeLayout, Gravity.BOTTOM, 0, 0);
			popup.update();
		} else {
			popup.dismiss();
		}
	}

	/**
	 * 设置更新数据
	 */
	public void setData() {
				// Fills both pages from linfo. The reference price is kept in hundredths and shown
				// by integer division, so 12300 shows 123 and 12350 also shows 123.
				titleStr = linfo.getLineTitle();
				titleEt.setText(titleStr);

				coverUrl = linfo.getImgUrl2();
				loader.display(coverIv, coverUrl);

				startCId = linfo.getStartArea();
				endCId = linfo.getEndArea();
				startCName = linfo.getStartAreaName();
				endCName = linfo.getEndAreaName();
				notice=linfo.getNotice();
				price =""+linfo.getPricesRef();
				startBtn.setText("出发城市："+startCName);
				endBtn.setText("目的地："+endCName);
				noticeBtn.setText("线路须知："+notice);
				if (!"".equals(price)&&price!=null) {
					pricEdit.setText(""+Integer.parseInt(price)/100);
				}

				ArrayList<LineSec> secList = linfo.getLineSecList();
				// The day count comes from the number of sections, and initExp builds exactly that
				// many blocks before they are filled.
				days = secList.size();
				daysEt.setText(days + "");
				initExp();
				for (int i = 0; i < secList.size(); i++) {
					// groupPos is pointed at day i so the refreshFrame call at the end of this
					// pass draws that day.
					groupPos=i;
					titleList.get(i).setText(secList.get(i).getEndAreas());
					contentList.get(i).setText(secList.get(i).getSecContent());
					ArrayList<LineImg> imgList = secList.get(i).getLineImgList();
					for (int j = 0; j < imgList.size(); j++) {
						picPos = j;
						if (picsList.get(groupPos).size() >= picPos + 1) {
							picsList.get(groupPos).remove(picPos);
						}
						// Called from onCreate before any image is decoded, bitmap is still null
						// here. Each slot therefore gets a null bitmap, and refreshFrame loads its
						// URL instead.
						picsList.get(groupPos).add(picPos, bitmap);
						if (urlsList.get(groupPos).size() > j) {
							urlsList.get(groupPos).remove(j);
						}
						urlsList.get(groupPos).add(j, imgList.get(j).getImgUrl2());
					}
					refreshFrame();
				}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is consumed and sent to onBack; other keys return false and are not
		// passed to the superclass.
		boolean consume = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBack();
			consume = true;
		}
		return consume;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backbtn:
			onBack();
			break;
		case R.id.btn_paizhao:
			// The camera writes to the fixed file myline/camera.jpg, and onActivityResult reads
			// that same path under request code 0.
			String path = MyApplication.PATH_STORAGE + "/myline/";
			String fileName = "camera.jpg";
			File file = FileUtil.getExpectFile(fileName, path);
			Intent it = new Intent("android.media.action.IMAGE_CAPTURE");
			it.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
			startActivityForResult(it, 0);
			popup.dismiss();
			break;
		case R.id.btn_tuku:
			// The gallery pick uses request code 1; its result arrives as a content URI in the
			// returned intent.
			Intent intent = new Intent();
			/* 只选择图片 */
			intent.setType("image/*");
			/* 使用Intent.ACTION_GET_CONTENT这个Action */
			intent.setAction(Intent.ACTION_GET_CONTENT);
			/* 取得相片后返回本画面 */
			startActivityForResult(intent, 1);
			popup.dismiss();
			break;
		case R.id.btn_del:
			// Removes the slot from both lists so they stay aligned, and later pictures shift
			// down; for example, deleting slot 0 of [a, b] leaves [b].
			picsList.get(groupPos).remove(picPos);
			urlsList.get(groupPos).remove(picPos);
			refreshFrame();
			popup.dismiss();
			break;
		case R.id.btn_cancel:
			popup.dismiss();
			break;
		// The cover reuses the same popup with delete hidden. The upload lands on the cover
		// because currIndex is still 0 on this page.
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
		case R.id.myline_next_btn:
			// Fields are checked in order and only the first missing one is reported.
			titleStr = titleEt.getText().toString();
			price = pricEdit.getText().toString().trim();
			if (titleStr == null || "".equals(titleStr)) {
				AbToastUtil.showToast(context, "请输入线路名称");
			} else if (coverUrl == null || "".equals(coverUrl)) {
				AbToastUtil.showToast(context, "请添加封面图片");
			} else if ("0".equals(startCId) || "".equals(startCId)) {
				AbToastUtil.showToast(context, "请选择出发城市");
			} else if ("0".equals(endCId) || "".equals(endCId)) {
				AbToastUtil.showToast(context, "请选择目的地");
			} else if (coverUrl == null || "".equals(coverUrl)) {
				AbToastUtil.showToast(context, "请添加封面图片");
			} else if (notice==null||"".equals(notice)) {
				AbToastUtil.showToast(context, "请添加线路须知");
			} else if (price == null||"".equals(price)) {
				AbToastUtil.showToast(context, "请添写线路参考价格");
			} else {
				// initExp runs before the second page is shown, so one block exists per day by the
				// time it becomes visible.
				if (days <= 0) {
					AbToastUtil.showToast(context, "行程天数不能少于1");
				} else {
					initExp();
					FragmentTransaction ft = getSupportFragmentManager()
							.beginTransaction();
					ft.setCustomAnimations(R.anim.slide_right_in,
							R.anim.slide_left_out);
					ft.show(twoFragment);
					ft.hide(oneFragment);
					ft.commit();
					// From now on, uploads fill day slots and back returns to the first page.
					currIndex = 1;
				}
			}
			break;
		case R.id.myline_finish_btn:
			// Only building the request body can throw JSONException here; network errors are
			// handled inside commit's thread.
			try {
				commit();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case R.id.myline_plus:
			// There is no upper limit on days; setText triggers the watcher, which stores the same
			// value again.
			days++;
			daysEt.setText("" + days);
			break;
		case R.id.myline_minus:
			if (days > 1) {
				days--;
				daysEt.setText("" + days);
			}
			break;
		case R.id.myline_start_city_btn:
			// addrtype records which button opened the picker. The picker is started without a
			// result and replies through the broadcast that receiver handles, which reads
			// addrtype.
			addrtype = 1;
			Intent start = new Intent(context,ChooseAreaActivity1.class);
			start.putExtra("type", 1);
			startActivity(start);
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			break;
		case R.id.myline_end_city_btn:
			addrtype = 2;
			Intent end = new Intent(context,ChooseAreaActivity1.class);
			end.putExtra("type", 2);
			startActivity(end);
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			break;
		case R.id.myline_create_notice:
			// The notice editor uses request code 5 and returns the text under result code 10.
			Intent its = new Intent(context, NoticeTouristsActivity.class);
			its.putExtra("notice", notice);
			startActivityForResult(its, 5);
			overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
			break;
		default:
			break;
		}
	}

	/**
	 * 将图片上传至服务器，再获取图片的外链；
	 */
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode,Intent data) {
		// 线路须知
		if (requestCode == 5) {
			// Only result code 10 carries a new notice; any other result leaves the current notice
			// unchanged.
			if (resultCode == 10) {
				if (data != null) {
					notice = data.getStringExtra("notice");
					noticeBtn.setText("线路须知："+notice);
				} else {
					return;
				}
			}
			// 相册选取或是拍照
		} else if (requestCode == 1 || requestCode == 0) {
			// Rotation is read from the camera file's metadata; for gallery picks it is read only
			// on systems older than KitKat.
			int degree = 0;
			if (requestCode == 0) {
				if (resultCode == RESULT_OK) {

				} else {
					return;
				}
				File file = new File(MyApplication.PATH_STORAGE
						+ "/myline/camera.jpg");
				degree=BitmapUtil.readPictureDegree(file.getAbsolutePath());
				Uri uri = Uri.fromFile(file);
				try {
					// Camera images are decoded with 1000 bounds and gallery images with 1200, so
					// both are shrunk before saving.
					bitmap = BitmapUtil.decodeUri(context, uri, 1000, 1000,
							400);
				} catch (FileNotFoundException e) {
					bitmap = null;
					e.printStackTrace();
				}
			} else if (requestCode == 1) {
				if (resultCode == RESULT_OK) {

				} else {
					return;
				}
				Uri uri = data.getData();
				if (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.KITKAT) {
					degree=BitmapUtil.readPictureDegree(context,uri);
				}
				try {
					bitmap = BitmapUtil.decodeUri(context, uri, 1200, 1200,
							400);
				} catch (FileNotFoundException e) {
					bitmap = null;
					e.printStackTrace();
				}
			}

			// Both a failed decode and an unreadable source end here with a toast and no upload.
			if (bitmap == null) {
				AbToastUtil.showToast(context, "无法获取改图片路径，请换张试试");
				return;
			}
			if (degree!=0) {
				bitmap=BitmapUtil.rotaingImageView(degree,bitmap);
			}
				// Each upload is re-encoded at JPEG quality 100 into myline under a yyyyMMddHHmmss
				// timestamp name, separate from camera.jpg.
				DateFormat formatter = new DateFormat();
				String timesymbol = formatter.format("yyyyMMddHHmmss",
						Calendar.getInstance(Locale.CHINA))
						+ ".jpg";
				FileOutputStream b = null;
				String fileName = MyApplication.PATH_STORAGE + "/myline/";
				File files = new File(fileName);
				// mkdir creates only the last folder, so PATH_STORAGE itself must already exist.
				if (!files.exists()) {
					files.mkdir();
				}
				fileName = fileName + timesymbol;
				File files1 = new File(fileName);
				try {
					if (!files1.exists()) {
						files1.createNewFile();
					}
				} catch (IOException e1) {

					e1.printStackTrace();
				}
				try {
					b = new FileOutputStream(fileName);
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, b);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} finally {
					if (b != null) {
						try {
							b.flush();
							b.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
				// The upload result comes back through the handler, which still reads the bitmap
				// field decoded above.
				uploadingimg(fileName);
		}
	}

	/*
	 * 上传图片
	 */
	public void uploadingimg(String path) {
		// 上传至服务器
		// 真实文件
		File file = new File(path);
		// 显示进度条
		coverBar.setVisibility(View.VISIBLE);
		// Sends the file with tag 0. On failure the exception is treated as a NoDataException and
		// its message becomes the toast text; on success the raw result is passed to the handler.
		CustomerHttpClient.saveimage(0, MyApplication.upload_url,
				null, context, file, new NetResponseListener() {

					@Override
					public void onException(Exception paramException, int tag) {
						Message msg = Message.obtain();
						msg.obj = ((NoDataException) paramException).getMessage();
						msg.what = UPLOAD_IMG_FAILURE;
						handler.sendMessage(msg);
						coverBar.setVisibility(View.GONE);
					}

					@Override
					public void onComplete(Object paramResultBean, int tag) {
						Message msg = Message.obtain();
						msg.obj = paramResultBean;
						msg.what = UPLOAD_IMG_SUCCESS;
						handler.sendMessage(msg);
						coverBar.setVisibility(View.GONE);
					}
				});
	}

	/*
	 * 数据录入完成，开始提交
	 */
	private void commit() throws JSONException {
		// The progress dialog stays up until the handler processes COMMIT_LINE_SUCCESS or the
		// worker's catch block dismisses it.
		dialog.show();
		JSONObject obj0 = new JSONObject();
		JSONArray arr1 = new JSONArray();
		JSONObject obj1 = new JSONObject();
		JSONArray arr2 = new JSONArray();
		// Builds one section per day. It relies on initExp having created at least days entries,
		// which the next button ensures.
		for (int i = 0; i < days; i++) {
			List<String> urls = urlsList.get(i);
			arr2 = new JSONArray();
			for (int j = 0; j < urls.size(); j++) {
				obj0 = new JSONObject();
				// Strips everything up to and including the last slash of upload_url, so only the
				// relative part is sent; with upload_url P/x, P/img/a.jpg becomes img/a.jpg.
				obj0.put("imgUrl", urls.get(j).replace(MyApplication.upload_url.substring(0,MyApplication.upload_url.lastIndexOf("/")+1),""));
				arr2.put(j, obj0);
			}
			obj1 = new JSONObject();
			// endAreas and secTitle both take the same per-day title field.
			obj1.put("endAreas", titleList.get(i).getText().toString());
			obj1.put("secNum", i + 1);
			obj1.put("secTitle", titleList.get(i).getText().toString());
			obj1.put("secContent",contentList.get(i).getText().toString());
			obj1.put("lineImgList", arr2);
			arr1.put(i, obj1);
		}
		JSONObject obj = new JSONObject();
		if (isEdit) {
			obj.put("id", linfo.getId());
		}
		obj.put("lineTitle", titleStr);
		obj.put("notice",notice);
		// Converts back to hundredths as a string, the inverse of setData; for example, 123
		// becomes "12300".
		obj.put("pricesRef", Integer.parseInt(price)*100 +"");
		obj.put("imgUrl", coverUrl.replace(MyApplication.upload_url.substring(0,MyApplication.upload_url.lastIndexOf("/")+1),""));
		obj.put("startArea", startCId);
		obj.put("endArea", endCId);
		obj.put("days", days);
		obj.put("lineDesc", "");
		obj.put("userId",MyApplication.userid);
		obj.put("lineSecList", arr1);
		final String jsonStr = obj.toString();
		Log.e("edit", "jsonStr = "+jsonStr);
		new Thread(new Runnable() {
			@Override
			public void run() {
				HttpURLConnection conn = null;
				BufferedReader buffer = null;
				try {
					// The command chooses between creating a new route and updating the one whose
					// id was added above.
					String cmd = "ADD_LINE";
					if (isEdit) {
						cmd = "MOD_LINE";
					}
					// An empty BASE_URL is reloaded through the state utility before the URL is
					// built.
					if (TextUtils.isEmpty(MyApplication.BASE_URL)) {
						SaveInstanceStateUtil.setData(context);
					}
					// For https, SSHAuth replaces the process-wide default socket factory and
					// hostname verifier. This affects this connection and every later
					// HttpsURLConnection in the process.
					if (MyApplication.BASE_URL.contains("https")) {
					URL url = new URL(MyApplication.BASE_URL+ "cmd="+ cmd);
					SSHAuth();
						String resultData="";
					conn = (HttpsURLConnection) url
							.openConnection();
					conn.setInstanceFollowRedirects(false);
					// The body is the raw JSON as UTF-8 bytes in a POST. The response is read line
					// by line with a newline appended after each line, then handed to the handler.
					conn.setDoOutput(true);
					conn.setDoInput(true);
					conn.setUseCaches(false);
					conn.setRequestMethod("POST");
					conn.setRequestProperty("Content-Type", "text/html");
					conn.setRequestProperty("Cache-Control", "no-cache");
					conn.setRequestProperty("Charsert", "UTF-8");
					conn.setConnectTimeout(10000);
					conn.connect();
					OutputStream out = conn.getOutputStream();
					if (jsonStr != null) {
						out.write(jsonStr.getBytes("UTF-8"));
						out.close();
					}
					InputStream is = conn.getInputStream();

					InputStreamReader in = new InputStreamReader(
							conn.getInputStream());
					buffer = new BufferedReader(in);
					String inputLine = null;
								while ((inputLine = buffer.readLine()) != null) {
									resultData += inputLine + "\n";
								}
					conn.disconnect();
									Message msg = Message.obtain();
									msg.obj = resultData;
									msg.what = COMMIT_LINE_SUCCESS;
									handler.sendMessage(msg);

					} else {
						URL url = new URL(MyApplication.BASE_URL + "cmd="+ cmd);
						String resultData = "";
						conn = (HttpURLConnection) url.openConnection();
						conn.setInstanceFollowRedirects(false);
						conn.setDoOutput(true);
						conn.setDoInput(true);
						conn.setUseCaches(false);
						conn.setRequestMethod("POST");
						conn.setRequestProperty("Content-Type", "text/html");
						conn.setRequestProperty("Cache-Control", "no-cache");
						conn.setRequestProperty("Charsert", "UTF-8");
						conn.setConnectTimeout(10000);
						conn.connect();
						OutputStream out = conn.getOutputStream();
						if (jsonStr != null) {
							out.write(jsonStr.getBytes("UTF-8"));
							out.close();
						}
						InputStream is = conn.getInputStream();

						InputStreamReader in = new InputStreamReader(conn.getInputStream());
						buffer = new BufferedReader(in);
						String inputLine = null;
						while ((inputLine = buffer.readLine()) != null) {
							resultData += inputLine + "\n";
						}
						conn.disconnect();
						Message msg = Message.obtain();
						msg.obj = resultData;
						msg.what = COMMIT_LINE_SUCCESS;
						handler.sendMessage(msg);
					}
				} catch (Exception e) {
					// This runs on the worker thread. On any failure the dialog is closed and a
					// failure message is posted to the handler.
					dialog.dismiss();
					Log.e("LIne",  "异常");
					e.printStackTrace();
					// 告诉用户保存失败
					Message msg = Message.obtain();
					msg.obj = "提交失败，请稍后重试";
					msg.what = UPLOAD_IMG_FAILURE;
					handler.sendMessage(msg);
				} finally {
					// 出错时也关闭读取流并断开连接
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
	/**
	 * 处理图片上传和线路提交的返回结果
	 */
	Handler handler = new Handler() {
		// The handler is created while the activity is constructed on the main thread, so these
		// cases run on the UI thread even when posted from the worker or upload callbacks.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case UPLOAD_IMG_SUCCESS:
				// A successful upload reply must be JSON whose reason is "success" and whose
				// result holds the picture URL; any other reply is ignored.
				String json = (String) msg.obj;
				try {
					JSONObject jsonObject = new JSONObject(json);
					String mess = jsonObject.getString("reason");
					if ("success".equals(mess)) {
						String url =  jsonObject.getString("result");
						// currIndex decides the target: on the first page the cover, on the second
						// the slot stored by resPic.
						if (currIndex == 0) {
							coverIv.setImageBitmap(bitmap);
							coverUrl = url;
						} else {
							// Replacing works as remove then insert at picPos. For a new slot,
							// picPos equals the list size, so the insert appends; for example, a
							// day with 1 picture and picPos 1 ends up with 2.
							if (picsList.get(groupPos).size() >= picPos+1) {
							picsList.get(groupPos).remove(picPos);
							}
							picsList.get(groupPos).add(picPos, bitmap);
							if (urlsList.get(groupPos).size() >= picPos +1) {
								urlsList.get(groupPos).remove(picPos);
							}
							urlsList.get(groupPos).add(picPos, url);
							refreshFrame();
						}
					}
				} catch (Exception e) {
				}
				break;
			case UPLOAD_IMG_FAILURE:
				String str = (String) msg.obj;
				AbToastUtil.showToast(context,str);
				break;
			case COMMIT_LINE_SUCCESS:
				String jsons = (String) msg.obj;
				try {
					JSONObject jb = new JSONObject(jsons);
				  // retCode "0" sets result 1 and finishes the activity. retMsg is shown whenever
				  // retCode is present, successful or not.
				  if (jb.has("retCode")) {
					  if ("0".equals(jb.getString("retCode"))) {
						  setResult(1);
						  app.removeActivity(CreateLineNewActivity.this);
						  finish();
						}
					  AbToastUtil.showToast(context,jb.getString("retMsg"));
				}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				dialog.dismiss();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Wraps the string's bytes, in the platform default charset, as a stream; null or blank input
	 * returns null.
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
	 * On the second page, back slides to the first page with the reverse animations; on the first
	 * page it closes the activity.
	 */
	public void onBack() {
		if (currIndex == 1) {
			FragmentTransaction ft = getSupportFragmentManager()
					.beginTransaction();
			ft.setCustomAnimations(R.anim.slide_left_in, R.anim.slide_right_out);
			ft.hide(twoFragment);
			ft.show(oneFragment);
			ft.commit();
			currIndex = 0;
		} else {
			CreateLineNewActivity.this.finish();
			overridePendingTransition(R.anim.slide_left_in,R.anim.slide_right_out);
		}
	}


	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the application-wide values that onCreate restores after recreation.
		SaveInstanceStateUtil.saveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		app.removeActivity(this);
		super.onDestroy();
		// Recycles only the last decoded bitmap; slot bitmaps held in picsList are not touched
		// here.
		if (bitmap!=null) {
			bitmap.recycle();
			bitmap=null;
		}
		// 清除缓存的临时照片
		String fileName = MyApplication.PATH_STORAGE + "/myline/";
		File files = new File(fileName);
		if (files.exists()) {
			for (File file : files.listFiles()) {
				file.delete();
			}
		}
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
	}


	public void registReceiver(){
		//创建过滤器
		IntentFilter filter = new IntentFilter();
		// 选择地区成功广播
		filter.addAction("com.solvodex.lingyou.choosearea_success");
		context.registerReceiver(receiver, filter);
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// 选择地区成功后更新出发城市或目的地
			if ("com.solvodex.lingyou.choosearea_success".equals(intent.getAction())) {
				// The picker sends the area id and display name; addrtype decides whether they
				// become the start or the end area.
				String areaid = intent.getStringExtra("areaid");
				String areaName = intent.getStringExtra("areaName");
				if (addrtype == 1 ) {
					startCId = areaid;
					startBtn.setText("出发城市："+areaName);
				} else if(addrtype == 2) {
					endCId = areaid;
					endBtn.setText("目的地："+areaName);
				}
			}
		}
	};
	
	// HostnameVerifier的实现类，交给系统默认校验器校验
	class myHostnameVerifier implements HostnameVerifier {
		/**
		 * Logs both host names, then returns whatever the system default verifier decides.
		 */
		@Override
		public boolean verify(String hostname, SSLSession session) {
			
			System.out.println("Warning: URL Host: " + hostname + " vs. "
					+ session.getPeerHost());
			return DEFAULT_HOSTNAME_VERIFIER.verify(hostname, session);
		}

	}

	// X509TrustManager的实现类，服务器证书交给系统默认的TrustManager校验
	class myX509TrustManager implements X509TrustManager {

		/**
		 * Builds a default TrustManagerFactory on a null keystore, which uses the platform's
		 * trusted certificates, and returns its first X509TrustManager. A new one is built on
		 * every call.
		 */
		private X509TrustManager systemTrustManager() throws CertificateException {
			try {
				TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
				tmf.init((KeyStore) null);
				for (TrustManager tm : tmf.getTrustManagers()) {
					if (tm instanceof X509TrustManager) {
						return (X509TrustManager) tm;
					}
				}
			} catch (GeneralSecurityException e) {
				throw new CertificateException(e);
			}
			throw new CertificateException("No default X509TrustManager");
		}

		@Override
		public X509Certificate[] getAcceptedIssuers() {
			// Returns an empty array when no system trust manager can be obtained.
			try {
				return systemTrustManager().getAcceptedIssuers();
			} catch (CertificateException e) {
				return new X509Certificate[0];
			}
		}

		@Override
		public void checkServerTrusted(X509Certificate[] chain,
				String authType) throws CertificateException {
			// Logs the leaf certificate, then lets the system trust manager accept or reject the
			// chain.
			System.out.println("cert: " + (chain[0].toString())
					+ ", authType: " + authType);
			systemTrustManager().checkServerTrusted(chain, authType);
		}

		@Override
		public void checkClientTrusted(X509Certificate[] chain,
				String authType) {
			
		}

	}

	/**
	 * Builds an "SSL" context around myX509TrustManager and installs it, along with
	 * myHostnameVerifier, as process-wide defaults. If context creation fails, only the verifier
	 * is installed.
	 */
	public void SSHAuth() {
		SSLContext sslContext = null;
		// 定义SSLContext实例
		myX509TrustManager xtm = new myX509TrustManager();
		myHostnameVerifier hnv = new myHostnameVerifier();
		try {
			sslContext = SSLContext.getInstance("SSL");
			X509TrustManager[] xtmArray = new X509TrustManager[] { xtm };
			sslContext.init(null, xtmArray, new SecureRandom());
		} catch (GeneralSecurityException e) {
			e.printStackTrace();
		}
		if (sslContext != null) {
			HttpsURLConnection.setDefaultSSLSocketFactory(sslContext
					.getSocketFactory());
		}
		HttpsURLConnection.setDefaultHostnameVerifier(hnv);
	}
}
