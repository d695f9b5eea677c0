/*
 * Builds the form for booking a guide. It takes the guide's details and car terms from the
 * launching intent or from saved state, loads the guide's order dates and insurance options from
 * the server, and lets the user pick days, city, party size, tourists and optional car service.
 * Network callbacks post Message objects to one Handler, which updates the calendar, the insurance
 * list and the submit result. The total shown in tvMenoyTotal is recomputed from the selected day
 * count and the car checkbox, and commet later reads that text back as the order total. Submission
 * checks the form in a fixed sequence, asks for confirmation, then posts the order with Volley.
 */
package com.solvodex.lingyou.activity.order;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.image.AbImageLoader;
import com.ab.util.AbStrUtil;
import com.ab.util.AbToastUtil;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.ralrazo.library.DateView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.activity.ggui.utils.AlertDialogUtil;
import com.solvodex.lingyou.activity.WebViewActivity2;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.activity.meui.MyOrderListActivity;
import com.solvodex.lingyou.activity.msgui.activity.ShowBigImageActivity;
import com.solvodex.lingyou.activity.order.adapter.InsuranceTypeAdapter;
import com.solvodex.lingyou.activity.order.adapter.SelectedSouristAdapter;
import com.solvodex.lingyou.activity.order.bean.InsuranceListBean;
import com.solvodex.lingyou.activity.order.bean.SelectContactsListBean;
import com.solvodex.lingyou.util.ToolPhone;
import com.solvodex.lingyou.activity.order.widget.CheckBox;
import com.solvodex.lingyou.util.FastJsonUtil;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;
import com.solvodex.lingyou.view.CircleImageView;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 约单界面
 */
@SuppressLint("SimpleDateFormat")
public class OrderFromGuideActivity extends Activity implements View.OnClickListener, DateView.OnDateReturnListener {

	private Context context;
	private String guideName;
	private String guideImgUrl;
	private String sex;

	/**
	 * car is "1" when car service is offered; any other value hides the car row in initUI.
	 */
	private String car;
	private String carSeatNum;
	private String carInsurance;
	private String carPrice;
	/**
	 * Set to "1" or "0" in commet from the car checkbox and sent as the car parameter.
	 */
	private String needcar = "";
	private String carAmount = "";
	private String carOvertime;
	private String carOverpath;
	private String carPriceDesc;
	private String carUserDesc;
	private String carOtherDesc;
	
	private ImageView imgSex;
	/**
	 * 选择服务城市
	 */
	private TextView service_city;
	private DateView dateView;
	private EditText editUserName, editPhone, editOrderMsg;
	private TextView tvName, tvPrice, tvMenoyTotal, tvLevel;
	private CircleImageView imgHeader;

	/**
	 * Text captured in beforeTextChanged and checked in afterTextChanged against charMaxNum.
	 */
	private CharSequence temp;
	private TextView eTextStartDate;
	private TextView eTextEndDate;
	private TextView show_select_days;
    private RelativeLayout     show_selectDays_Layout;
	private RelativeLayout layoutStartDate;
	private RelativeLayout layoutEndDate;
	private int editStart;
	private int editEnd;
	private TextView show_number;//剩余可输入字数
	/**
	 * Selected dates as yyyyMMdd strings, rebuilt by commet on each submission. Its size is also
	 * the day count given to the first insurance adapter, so that count is 0 until a submission
	 * fills it.
	 */
	private List<String> list;
	private int year, month, day; // 系统当前时间
	private RelativeLayout userCarServerLayout;

	private EditText chengren_input;// 成人
	private EditText ertong_input;// 儿童
	private AbHttpUtil mAbHttpUtil;
	private Dialog dialog;
	private AbStrUtil strUtil;
	private AbImageLoader loader;
	private ImageLoader imageLoader;
	private MyApplication app;
	private String guideId;

	private Button btnOrderCommet;
	private ListView insurance_listView;// 保险类型
	private String currentDate;// 当前时间
	
	private String level;
	private Button chengren_jianhao;//成人减号
	private Button chengren_jiahao;//成人加号
	private Button ertong_jianhao;//儿童减号
	private Button ertong_jiahao;//儿童加号
	/**
	 * Request codes for startActivityForResult; onActivityResult switches on them to tell the
	 * contact picker, tourist picker and city picker apart.
	 */
	private static final int CHOICE_PHONE=1;
	private static final int CHOICE_TOURIST=2;
	private static final int CHOICE_CITY=3;
	private TextView userCarText2;
	private TextView userCarPrice;
	
	private String city;
	private InsuranceTypeAdapter insuranceTypeAdapter;
	private SelectedSouristAdapter selectedSouristAdapter;
	/**
	 * Filled by response with the yyyy-MM-dd form of each selected calendar day.
	 */
	private List<String>  timeLists=new ArrayList<String>();
	private int defaultAdultCount=1; //默认的成人份数
	private int defaultChildCount=0; //默认的儿童份数
	private String adultValue;
	private String childValue;
	/**
	 * Working counts behind the plus and minus buttons; the setters keep adults at 1 or more and
	 * children at 0 or more.
	 */
	private int adultPlayCount=1;
	private int childPlayCount=0;
	/**
	 * Day count from the latest calendar callback, passed to the insurance adapter whenever the
	 * party counts change.
	 */
	private int selectCalendarDays;  //选择日历的天数
	private ListView selectTouristListView;
	private LinearLayout selctTouristLayout;//选择联系人
	private LinearLayout phoneAddressLayout; //选择通讯录里的联系人
	/**
	 * Party size limits as strings from the intent; initUI and commet run them through
	 * Integer.parseInt, so they must hold integers.
	 */
	private String maxNum;
	private String minNum;
	/**
	 * Tourists returned by SelectTouristActivity. Each result replaces the whole list, and the
	 * list is sent back to that screen so it can show the current picks.
	 */
	private List<SelectContactsListBean.SelectContacts> selectContactsLists=new ArrayList<SelectContactsListBean.SelectContacts>();
	/**
	 * Null until the insurance reply arrives as message 2; commet refuses to submit while it is
	 * null or empty.
	 */
	private ArrayList<InsuranceListBean.InsuranceBean> insuranceList;
	private int adultCount;
	private int childCount;
	/**
	 * Limit for the order message, shared by the counter, the text watcher and the length check in
	 * commet.
	 */
	private final int charMaxNum=150;
	
	private CheckBox checkBox;  //同意领游的服务协议
	
	/**
	 * Held at one hundred times the displayed amount: onCreate divides it by 100 into total, so
	 * 30000 shows as ￥300元/天, while commet sends it unchanged as amount.
	 */
	private double price;  //从上个界面获取的每天的收费
	private CheckBox useCar;  // 是否使用车辆服务
	// 用户车辆服务费用
	private double caruse = 0;
	// 总费用
	private double total = 0;
	private final String TAG="OrderFromActivity";
	/**
	 * Formats each selected day as yyyy-MM-dd in response.
	 */
	SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");  

	/**
	 * Restores the guide and car fields from the saved Bundle when recreated, otherwise reads them
	 * from the launching intent. The keys, including the spelling gudieName, must match those
	 * written in onSaveInstanceState and by the caller.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_order_form_guide);
		context = this;
		// Any exception during setup is swallowed here. For example, a null or non-numeric
		// carPrice makes Float.parseFloat throw, so initUI and getDateList are skipped and the
		// views get no listeners.
		try {
			if (savedInstanceState != null) {
				guideName = savedInstanceState.getString("gudieName");
				guideImgUrl = savedInstanceState.getString("guideImgUrl");
				level=savedInstanceState.getString("level");
				sex = savedInstanceState.getString("sex");
				price = savedInstanceState.getDouble("price");
				guideId = savedInstanceState.getString("guideId");
				city=savedInstanceState.getString("city");
				maxNum=savedInstanceState.getString("maxNum");
				minNum=savedInstanceState.getString("minNum");
				car=savedInstanceState.getString("car");
				carSeatNum=savedInstanceState.getString("carSeatNum");
				carInsurance = savedInstanceState.getString("carInsurance");
				carPrice=savedInstanceState.getString("carPrice");
				carOvertime=savedInstanceState.getString("carOvertime");
				carOverpath=savedInstanceState.getString("carOverpath");
				carPriceDesc=savedInstanceState.getString("carPriceDesc");
				carUserDesc=savedInstanceState.getString("carUserDesc");
				carOtherDesc=savedInstanceState.getString("carOtherDesc");
				// Also restores the shared application data that SaveInstanceStateUtil wrote in
				// onSaveInstanceState.
				SaveInstanceStateUtil.restoreInstanceState(savedInstanceState);
			} else {
				Intent intent = getIntent();
				guideName = intent.getStringExtra("gudieName");
				guideImgUrl = intent.getStringExtra("guideImgUrl");
				price = intent.getDoubleExtra("price", 0);
				level=intent.getStringExtra("level");
				sex = intent.getStringExtra("sex");
				guideId = intent.getStringExtra("guideId");
				city=intent.getStringExtra("city");
				maxNum=intent.getStringExtra("maxNum");
				minNum=intent.getStringExtra("minNum");
				car=intent.getStringExtra("car");
				carSeatNum=intent.getStringExtra("carSeatNum");
				carInsurance = intent.getStringExtra("carInsurance");
				carPrice=intent.getStringExtra("carPrice");
				carOvertime=intent.getStringExtra("carOvertime");
				carOverpath=intent.getStringExtra("carOverpath");
				carPriceDesc=intent.getStringExtra("carPriceDesc");
				carUserDesc=intent.getStringExtra("carUserDesc");
				carOtherDesc=intent.getStringExtra("carOtherDesc");
				Log.e(TAG, "传递的参数是:guideName=" + guideName + "; guideImgUrl="
						+ guideImgUrl + "; price=" + price + "; level=" + level
						+ "; sex=" + sex+ "; guideId=" + guideId
						       + "; city=" +city + "; maxNum=" + maxNum + "; minNum="
						+ minNum);
			}
			strUtil = new AbStrUtil();
			mAbHttpUtil = AbHttpUtil.getInstance(context);
			// A 30000 ms timeout for the three GET requests below, which share this client.
			mAbHttpUtil.setTimeout(30000); // 设置连接超时和 Socket 超时
			// One progress dialog shared by requestGuideInsurance and requestGuideServeCount,
			// shown on start and dismissed on finish.
			dialog = ProgressBarUtil.getProgressBar(context);

			app = MyApplication.getInstance();
			// Registers with the application's activity list; the back button and onDestroy remove
			// it again.
			app.addActivity(this);

			loader = AbImageLoader.newInstance(context);
			loader.setMaxWidth(150);
			loader.setMaxHeight(150);
			imageLoader = MyApplication.getImageLoader();
			
			// Both amounts become per-day display units: a carPrice of "20000" gives caruse 200.0,
			// and a price of 30000 gives total 300.0.
			caruse = Float.parseFloat(carPrice)/100;
			total = price/100;
			// initUI must run before getDateList because the date reply is drawn into the DateView
			// that initUI binds.
			initUI();
			getDateList(); // 获取领游预约的日期
		} catch (Exception e) {
		}
	}

	/**
	 * Binds every view and listener, fills in the booker's name and phone from the signed-in user,
	 * sets the adult count from minNum, then starts the insurance and service-count requests.
	 * Views used by setDate and by the listeners must be bound before they run, so the order of
	 * the lookups matters.
	 */
	private void initUI() {
		list = new ArrayList<String>();
		findViewById(R.id.backbtn).setOnClickListener(this);
		((TextView) findViewById(R.id.title)).setText("约单填写");
		TextView tvInfo = (TextView) findViewById(R.id.tv_gudie_info);
		tvInfo.setFocusable(true);
		tvInfo.setFocusableInTouchMode(true);
		// Pulling focus to the info label keeps the edit fields from taking focus when the screen
		// opens.
		tvInfo.requestFocus();
		
		//头像显示输入头像
		imgHeader = (CircleImageView) findViewById(R.id.img_guide_header);
		// Skips the image request when no avatar URL was passed.
		if (null != guideImgUrl && !"".equals(guideImgUrl)) {
			imageLoader.displayImage(guideImgUrl, imgHeader, MyApplication
					.getContext().option(0));
		}

		tvName = (TextView) findViewById(R.id.tv_guide_name);
		
		if (!"".equals(guideName) && null != guideName) {
			tvName.setText(guideName);
		}

		tvPrice = (TextView) findViewById(R.id.tv_guide_price);

		// The int cast drops the fraction after dividing, so a price of 30050 shows as ￥300元/天.
		tvPrice.setText("￥" + ((int) (price/100)) + "元/天");

		layoutStartDate = (RelativeLayout) findViewById(R.id.ll_start_date);
		layoutStartDate.setOnClickListener(this);
		layoutEndDate =(RelativeLayout) findViewById(R.id.ll_end_date);
		layoutEndDate.setOnClickListener(this);

		eTextStartDate = (TextView) findViewById(R.id.ed_start_date);
		eTextEndDate = (TextView) findViewById(R.id.ed_end_date);

		// 选择天数虚拟输入框
		show_select_days = (TextView) findViewById(R.id.show_select_days);
		// 选择天数（框）布局
		show_selectDays_Layout = (RelativeLayout) findViewById(R.id.show_selectDays_Layout);
		// 车辆服务内容布局对象
		userCarServerLayout = (RelativeLayout) findViewById(R.id.userCarServerLayout);
		if (!"1".equals(car)) {
			userCarServerLayout.setVisibility(View.GONE);
		}
		userCarServerLayout.setOnClickListener(this);
		useCar = (CheckBox) findViewById(R.id.checkBox);
		useCar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			//是否使用车辆的监听事件
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {

				// Recomputes the total from the calendar's current selection size whenever the car
				// box toggles.
				int days = dateView.getSelectedList().size();
				if (!useCar.isChecked()) {
					if (days > 0) {
						// Without the car, the total is the daily rate times days, truncated to
						// int: total 300 and 3 days shows ￥900.
						tvMenoyTotal.setText("￥" + ((int) (total * days)));
					}else{
						tvMenoyTotal.setText("￥"+0);
					}

				} else {
					if (days > 0) {
						// With the car, both daily rates are added: (300 + 200) × 3 shows ￥1500.
						tvMenoyTotal.setText("￥"
								+ ((int) ((total + caruse) * days)));
					} else {
						// No day is selected here, so days is 0 and this branch also shows ￥0.
						tvMenoyTotal.setText("￥" + ((int) (caruse * days)));
					}
				}

			}
		});
		userCarText2 = (TextView) findViewById(R.id.userCarText2);
		userCarPrice = (TextView) findViewById(R.id.userCarPrice);
		userCarText2.setText(carSeatNum+"座车");
		// The daily car price is shown truncated to whole units.
		userCarPrice.setText("￥"+((int)caruse) + "/天");
		
		tvMenoyTotal = (TextView) findViewById(R.id.tv_money_total);
		tvLevel = (TextView) findViewById(R.id.tv_guide_level);
		tvLevel.setText("V" + level);
		imgSex = (ImageView) findViewById(R.id.img_order_sex);
		if ("0".equals(sex)) {
			imgSex.setImageResource(R.drawable.icon_boy3x);
		} else if ("1".equals(sex)) {
			imgSex.setImageResource(R.drawable.icon_girl3x);
		} else {
			imgSex.setVisibility(View.GONE);
		}
		// 可预约时间显示布局
		dateView = (DateView) findViewById(R.id.yueding_date_view);
		dateView.setOnDateReturnListener(this);

		
		btnOrderCommet = (Button) findViewById(R.id.btn_order_commet);
		btnOrderCommet.setOnClickListener(this);// 提交订单按钮监听器
		editOrderMsg = (EditText) findViewById(R.id.ed_order_msg);
		// 约单留言编辑框
		editOrderMsg.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				// 保存改动前的内容，用于在 afterTextChanged 中判断是否超出字数
				temp = s;
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// 显示剩余字数
				show_number.setText((charMaxNum - s.length()) + "/" + charMaxNum);
			}

			@Override
			public void afterTextChanged(Editable s) {
				editStart = editOrderMsg.getSelectionStart();
				editEnd = editOrderMsg.getSelectionEnd();
				// When the text is longer than charMaxNum, the character just before the cursor is
				// deleted, and the text and cursor position are written back, so each overlong
				// edit drops one character.
				if (temp.length() > charMaxNum) {
					AbToastUtil.showToast(context, "你输入的字数已经超过了限制");
					s.delete(editStart - 1, editEnd);
					int tempSelection = editStart;
					editOrderMsg.setText(s);
					editOrderMsg.setSelection(tempSelection);

				}
			}
		});

		editUserName = (EditText) findViewById(R.id.ed_name);
		// The booker's name and phone start from the signed-in user's values in MyApplication; the
		// contact picker can overwrite them.
		editUserName.setText(MyApplication.userName);
		editPhone = (EditText) findViewById(R.id.ed_phone);
		editPhone.setText(MyApplication.mobile);
		// setDate writes to tvMenoyTotal and both date fields, so it must follow their lookups
		// above.
		setDate(); // 设置天数

		findViewById(R.id.serviceCityLayout).setOnClickListener(this);		
		service_city = (TextView) findViewById(R.id.service_city);
		
		//选择出游人
		selctTouristLayout = (LinearLayout) findViewById(R.id.select_tourist);
		selctTouristLayout.setOnClickListener(this);
		phoneAddressLayout = (LinearLayout) findViewById(R.id.phone_address);
		phoneAddressLayout.setOnClickListener(this);
		
		
		chengren_jianhao = (Button) findViewById(R.id.chengren_jianhao);
		chengren_jianhao.setOnClickListener(this);
		chengren_input = (EditText) findViewById(R.id.chengren_input);
		// The adult count starts at minNum, and the parse throws unless minNum is an integer
		// string. The child count starts from the layout's text. Both starting values are pushed
		// to MyApplication, where the tourist list tap and response read them back.
		chengren_input.setText(minNum);
		defaultAdultCount=Integer.parseInt(chengren_input.getText().toString());
		MyApplication.setAdultPlayCount(defaultAdultCount);
		chengren_jiahao = (Button) findViewById(R.id.chengren_jiahao);
		chengren_jiahao.setOnClickListener(this);
		
		ertong_jianhao = (Button) findViewById(R.id.ertong_jianhao);
		ertong_jianhao.setOnClickListener(this);
		ertong_input = (EditText) findViewById(R.id.ertong_input);
		defaultChildCount=Integer.parseInt(ertong_input.getText().toString());
		MyApplication.setChildPlayCount(defaultChildCount);
		ertong_jiahao = (Button) findViewById(R.id.ertong_jiahao);
		ertong_jiahao.setOnClickListener(this);

		// 显示剩余可以输入的字数
		show_number = (TextView) findViewById(R.id.show_number);
		// The counter starts at 150/150, and onTextChanged lowers the first number as text is
		// typed.
		show_number.setText(charMaxNum + "/" + charMaxNum);
		 insurance_listView=(ListView) findViewById(R.id.insurance_list);
		 selectTouristListView=(ListView) findViewById(R.id.select_tourist_listView);
		 
		 // Tapping a listed tourist reopens the picker with the global counts and the current
		 // selection.
		 selectTouristListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View v, int postion,
						long id) {
					Intent intent=new Intent(context,SelectTouristActivity.class);
					intent.putExtra("adultCount", MyApplication.getAdultPlayCount());  //成人的数量
				    intent.putExtra("childCount", MyApplication.getChildPlayCount()); //儿童的数量
				    intent.putExtra("selectContactsLists", (Serializable)selectContactsLists);  //传过去集合
				    intent.putExtra("type", "listNotNull");
					startActivityForResult(intent, CHOICE_TOURIST);
				}
			});
		 
		 checkBox = (CheckBox) findViewById(R.id.gouxuanImage);
		 
		 TextView xieyi = (TextView) findViewById(R.id.xieyi);//查看领游服务协议
		 xieyi.setOnClickListener(this);
		 
		 // Both requests run in parallel; their replies reach the handler as messages 2 and 3.
		 requestGuideInsurance();// 请求保险数据
		 requestGuideServeCount();
	}
	
	/**
	 * 获取领游的出行总天数和出游总人数
	 */
	public void requestGuideServeCount(){
		// When BASE_URL is empty, SaveInstanceStateUtil.setData reloads the base data before the
		// URL is used; the other requests do the same.
		if("".equals(MyApplication.BASE_URL)){
			SaveInstanceStateUtil.setData(context);
		}
		AbRequestParams params=new AbRequestParams();
		params.put("cmd", "GET_USER_EXP");
		params.put("id", MyApplication.userid);
		mAbHttpUtil.get(MyApplication.BASE_URL, params,new AbStringHttpResponseListener() {
			
			@Override
			public void onStart() {
				dialog.show();
			}
			
			@Override
			public void onFinish() {
				dialog.dismiss();
			}
			
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				AbToastUtil.showToast(context, error.getMessage());
			}
			
			@Override
			public void onSuccess(int statusCode, String content) {
					Message msg = Message.obtain();
					msg.what = 3;
					msg.obj = content;
					handler.sendMessage(msg);
			}
		});
	}
	
	/**
	 * 设置当前时间
	 */
	private void setDate() {
		// 获取当前的系统时间
		Calendar mycalendar = Calendar.getInstance(Locale.CHINA);
		Date mydate = new Date(); // 获取当前日期Date对象
		mycalendar.setTime(mydate);// 为Calendar对象设置时间为当前日期

		year = mycalendar.get(Calendar.YEAR); // 获得年
		// Calendar.MONTH is zero-based, hence month + 1 below. The day number is also increased by
		// one before both date labels are filled.
		month = mycalendar.get(Calendar.MONTH);
		day = mycalendar.get(Calendar.DATE);

		currentDate = year + "-" + (month + 1) + "-" + (day + 1);
		eTextStartDate.setText(currentDate);
		eTextEndDate.setText(currentDate);
		// No days are selected yet, so the total starts at ￥0.
		tvMenoyTotal.setText("￥0");
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("gudieName", guideName);
		outState.putString("guideImgUrl", guideImgUrl);
		outState.putString("level", level);
		outState.putString("sex", sex);
		outState.putString("guideId", guideId);
		outState.putDouble("price", price);
		outState.putString("city", city);
		outState.putString("maxNum", maxNum);
		outState.putString("minNum", minNum);

		outState.putString("car", car);
		outState.putString("carSeatNum", carSeatNum);
		outState.putString("carInsurance", carInsurance);
		outState.putString("carPrice", carPrice);

		outState.putString("carOvertime", carOvertime);
		outState.putString("carOverpath", carOverpath);
		outState.putString("carPriceDesc", carPriceDesc);
		outState.putString("carUserDesc", carUserDesc);
		outState.putString("carOtherDesc", carOtherDesc);
		SaveInstanceStateUtil.saveInstanceState(outState);
	}
    
	/**
	 * 查看大图
	 * @param view
	 */
	public void showBigImage(View view) {
		Intent intent = new Intent(this, ShowBigImageActivity.class);
		intent.putExtra("url", guideImgUrl);
		startActivity(intent);
	}
	
	/**
	 * @param count 成人份数 
	 * @param type 类型,用来控制点击加按钮和减按钮的区分
	 */
	private void setadultPlayCount(int count, String type) {
		if(count<=0){
			adultPlayCount = 1;
		}else{
			adultPlayCount=count;
			Log.e("当前成人输入框的值是:", ""+adultPlayCount);
			if ("add".equals(type)) {
				chengren_input.setText(String.valueOf(adultPlayCount));
				MyApplication.setAdultPlayCount(adultPlayCount);
			} else {
				chengren_input.setText(String.valueOf(adultPlayCount));
				MyApplication.setAdultPlayCount(adultPlayCount);
			}
			// A new adapter is set rather than updating the old one, so the list reflects the new
			// adult count and the stored day count.
			insuranceTypeAdapter=new InsuranceTypeAdapter(context, insuranceList,adultPlayCount, childPlayCount,selectCalendarDays);
			insurance_listView.setAdapter(insuranceTypeAdapter);
			insuranceTypeAdapter.notifyDataSetChanged();
		}
	}
	
	
	/**
	 * @param days 选中日历的天数,
	 */
	public void setTotalPrice(int days){
		if (useCar.isChecked()) {
			tvMenoyTotal.setText("￥"+ ((int) ((total+caruse)*days)));
		} else {
			tvMenoyTotal.setText("￥" + ((int)(total * days)));
		}
	}
	
	
	/**
	 * @param count 儿童份数
	 * @param type 类型,点击加按钮和减按钮的区分
	 */
	private void setChildPlayCount(int count,String type) {
		if(count<=0){
			childPlayCount = 0;
		}else{
			childPlayCount=count;
		}
		if ("add".equals(type)) {
			ertong_input.setText(String.valueOf(childPlayCount));
			MyApplication.setChildPlayCount(childPlayCount);
		} else {
			ertong_input.setText(String.valueOf(childPlayCount));
			MyApplication.setChildPlayCount(childPlayCount);
		}
		insuranceTypeAdapter=new InsuranceTypeAdapter(context, insuranceList, adultPlayCount, childPlayCount,selectCalendarDays);
		 insurance_listView.setAdapter(insuranceTypeAdapter);
		 insuranceTypeAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void onClick(View v) {
		// One handler for every clickable view, keyed by view id.
		switch (v.getId()) {
		   case R.id.backbtn:  // 代表头部左上角的返回按钮
			app.removeActivity(this);
	     	finish();
			
			break;
		 case R.id.serviceCityLayout: // 选择服务城市
			 // The current city is passed in; the choice comes back through onActivityResult as
			 // CHOICE_CITY.
			 Intent it3 = new Intent(this, SelectCityActivity.class);
			 it3.putExtra("city", city);
			 startActivityForResult(it3, CHOICE_CITY);
			 break;
		 case R.id.userCarServerLayout:  //点击描述车辆消息
				Intent it4 = new Intent(this, UserCarNoticeActivity.class);
				// Null descriptions are sent as empty strings so the notice screen gets text for
				// every key.
				it4.putExtra("carUserDesc",carUserDesc==null?"":carUserDesc);
				it4.putExtra("carPriceDesc",carPriceDesc==null?"":carPriceDesc);
				it4.putExtra("carOtherDesc",carOtherDesc==null?"":carOtherDesc);
				it4.putExtra("carOvertime",carOvertime==null?"":carOvertime);
				it4.putExtra("carOverpath",carOverpath==null?"":carOverpath);
				context.startActivity(it4);
			
			break;
		case R.id.chengren_jianhao:// 调用成人减号
			adultValue = chengren_input.getText().toString();
			// The count fields must hold an integer. A tap on an empty field is ignored.
			if (TextUtils.isEmpty(adultValue)) break;
			// The box text is parsed, decremented and passed to setadultPlayCount, which applies
			// the lower bound. A non-numeric value makes parseInt throw.
			adultPlayCount=Integer.parseInt(adultValue);
			setadultPlayCount(--adultPlayCount, "subtract");
			
			break;
		case R.id.chengren_jiahao: // 成人加号
			adultValue = chengren_input.getText().toString();
			if (TextUtils.isEmpty(adultValue)) break;
			adultPlayCount = Integer.parseInt(adultValue);
			setadultPlayCount(++adultPlayCount, "add");

			break;
		case R.id.ertong_jianhao:// 儿童减号
			childValue = ertong_input.getText().toString();
			if (TextUtils.isEmpty(childValue)) break;
			childPlayCount=Integer.parseInt(childValue);
			setChildPlayCount(--childPlayCount,"subtract");
			break;
		case R.id.ertong_jiahao: // 儿童加号
			childValue = ertong_input.getText().toString();
			if (TextUtils.isEmpty(childValue)) break;
			childPlayCount = Integer.parseInt(childValue);
			setChildPlayCount(++childPlayCount,"add");
			break;
		case R.id.phone_address:    // 从通讯录中选择联系人
			// The picked contact comes back as CHOICE_PHONE and fills the booker's name and phone.
			ToolPhone.toChooseContactsList(this, CHOICE_PHONE); //选择电话号码
			break;
        case R.id.select_tourist: // 选择出游人
    	    // The counts are read from the input boxes here, while the list tap handler reads them
    	    // from MyApplication.
    	    adultCount=Integer.parseInt(chengren_input.getText().toString().trim());
    	    childCount=Integer.parseInt(ertong_input.getText().toString().trim());
    	    Intent intent=new Intent(this,SelectTouristActivity.class);
   		    intent.putExtra("adultCount", adultCount);
   		    intent.putExtra("childCount", childCount);
   		    // type tells the picker whether a previous selection is attached.
   		    if (selectContactsLists.size()>0) {
   		    	intent.putExtra("type", "listNotNull");
   		    	intent.putExtra("selectContactsLists", (Serializable)selectContactsLists);
			}else{
				intent.putExtra("type", "listIsNull");
			}
   			startActivityForResult(intent, CHOICE_TOURIST);
   			break;
		case R.id.xieyi:
			Intent it = new Intent(context, WebViewActivity2.class);
			// The agreement page opens in a web view at a path appended to website_url.
			String path = MyApplication.website_url + "/content/app!bxagmt.action";
			it.putExtra("url", path);
			it.putExtra("title", "领游服务协议");
			context.startActivity(it);
			break;
		case R.id.btn_order_commet:  // "提交"按钮
			// Checks before commet: a non-empty name, an 11-digit phone that starts with 1, and a
			// start date that is not after the end date. Each failure shows a toast and stops.
			if (editUserName.getText().toString() != null
					&& !"".equals(editUserName.getText().toString())) {
				
				if( editPhone.getText().toString()!=null && !"".equals(editPhone.getText().toString()) ){
					if( editPhone.getText().toString().length() != 11) {
						AbToastUtil.showToast(context, "电话号码不是11位，请检查");
						break;
					}if( !editPhone.getText().toString().startsWith("1") ){
						AbToastUtil.showToast(context, "电话号码不正确，请检查");
						break;
					}
					try {
						// daysBetween counts both ends, so equal dates give 1 and pass; only an
						// end before the start gives 0 or less.
						if(daysBetween(eTextStartDate.getText().toString(),eTextEndDate.getText().toString())<=0){
							AbToastUtil.showToast(context, "开始日期不能大于结束日期");
							break;
						}
					} catch (ParseException e) {
						e.printStackTrace();
					}		
					commet(); // 提交订单
				}else{
					AbToastUtil.showToast(context, "预订人手机号码不能为空");
					break;
				}
			}else{
				AbToastUtil.showToast(context, "预订人姓名不能为空");
				break;
			}
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * The order total read back from tvMenoyTotal without the ￥ sign. getParams parses it, so it
	 * must be an integer string.
	 */
	private String totalprice="";
	/**
	 * Created on the first submission in commet and stopped in onDestroy.
	 */
	private RequestQueue requestQueue;

	/**
	 * 提交订单
	 */
	private void commet() {
		if (TextUtils.isEmpty(MyApplication.BASE_URL)) {
			SaveInstanceStateUtil.setData(this);  // 初始化基本数据
		}
		list.clear();
		// yyyyMMdd has a fixed width, so sorting these strings with compareTo puts the dates in
		// calendar order.
		SimpleDateFormat fat = new SimpleDateFormat("yyyyMMdd"); // 格式化选中的日期
		for (int i = 0; i < dateView.getSelectedList().size(); i++) {
			Calendar calendar = dateView.getSelectedList().get(i);
			Date date = calendar.getTime();
			String time = fat.format(date);
			list.add(time);
		}
		Collections.sort(list, new Comparator<String>() {

			@Override
			public int compare(String o1, String o2) {
				return o1.compareTo(o2);
			}
		});
		String oneTime = "";// 起始日期
		String twoTime = "";// 结束日期
		// Seven days is the upper limit; an empty selection asks for a start date.
		if (list.size() > 7) {
			AbToastUtil.showToast(context, "不能预订超过7天的服务");
		} else if (list.size() < 1) {
			AbToastUtil.showToast(context, "请选择起始日期");
		} else {
			if (list.size() == 1) {
				oneTime = list.get(0);
				twoTime = list.get(0);
				
			} else {
				// Consecutive check: the first date plus (size − 1) days must equal the last.
				// Picks on day d, d+1 and d+3 give d+2, which does not match the last date, so the
				// order is refused.
				oneTime = list.get(0);
				twoTime = list.get(list.size() - 1);
				try {
					Date startdate=fat.parse(oneTime);
					Date enddate=fat.parse(twoTime);
					
					Calendar calendar = Calendar.getInstance();
					calendar.setTime(startdate);
					calendar.add(Calendar.DATE, list.size() - 1);
					Log.e("结束日期是:", fat.format(enddate)+";得到的时间是:"+fat.format(calendar.getTime()));
					if(fat.format(enddate).equals(fat.format(calendar.getTime()))){
						
					}else{
						AbToastUtil.showToast(context, "日期必须要连续的");
						return;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
	     // The city must be picked through SelectCityActivity; an empty label blocks submission.
	     if("".equals(service_city.getText().toString())){
	    	AbToastUtil.showToast(context, "请选择服务城市");
	    	return;
		 }if (insuranceList == null || insuranceList.size()<=0) {  // 如果保险的数据为空
			AbToastUtil.showToast(context, "保险类别不能为空");
			return;
		}else{ 
				int adultNumber=Integer.parseInt(chengren_input.getText().toString());
				int childNumber=Integer.parseInt(ertong_input.getText().toString());
				int tatolNumber=adultNumber+childNumber;
				
				//保存选择出游人的名称
				StringBuffer nameBuffer=new StringBuffer();
				//保存选择出游人的电话号码
				StringBuffer phoneBuffer=new StringBuffer();
				//保存出游人的身份证号码
				StringBuffer cardBuffer=new StringBuffer();
				if(selectContactsLists.size()==0){
					AbToastUtil.showToast(context, "请选择出游人");
					return;
				}else{
					for (int i = 0; i < selectContactsLists.size(); i++) {
						SelectContactsListBean.SelectContacts sc=selectContactsLists.get(i);
						// Each field gets a trailing "|", so tourists A and B give "A|B|", and the
						// three strings line up by position.
						nameBuffer.append(sc.getUserName()+"|");
						phoneBuffer.append(sc.getMobile()+"|");
						cardBuffer.append(sc.getIdNo()+"|");
					}
				}
				// Insurance ids in list order; getParams sends the first as insuAdult and the
				// second as insuChild.
				final String[] arrayID = new String[insuranceList.size()];
				for (int i = 0; i < insuranceList.size(); i++) {
					  arrayID[i]=insuranceList.get(i).getId();
				}
				
				if(!checkBox.isChecked()){
					AbToastUtil.showToast(context, "请同意领游服务协议");
					return;
				}
				
				// The check is length >= 150, so a message of exactly charMaxNum characters is
				// also blocked here.
				if(editOrderMsg.length()>=charMaxNum){
					AbToastUtil.showToast(context, "你输入的预约留言字数已经超过了限制");
					return;
				}
				

				// Adults plus children must lie within minNum..maxNum inclusive: with minNum 1 and
				// maxNum 6, a party of 6 passes and a party of 7 is refused.
				if (tatolNumber > Integer.parseInt(maxNum)) {
					AbToastUtil.showToast(context, "最多服务人数是:" + Integer.parseInt(maxNum));
					return;
				} else if (tatolNumber < Integer.parseInt(minNum)) {
					AbToastUtil.showToast(context, "最低服务人数是:" + Integer.parseInt(minNum));
					return;
				}else {
					
					Log.e("当前成人输入框的值是:",adultNumber+";出游成人人数是:"+MyApplication.cRCount+""
							+ ";儿童输入框的值是:"+childNumber+";出游儿童人数是:"+MyApplication.wCCount);
					// The entered counts must equal cRCount and wCCount kept in MyApplication, the
					// adult and child counts of the chosen tourists, so the picked people match
					// the boxes.
					if (adultNumber != MyApplication.cRCount) {
						Log.e("全局成人人数 == ", MyApplication.cRCount+";输入框成人人数 == "+adultNumber );
						AbToastUtil.showToast(context, "出游人的成人人数和输入框的成人人数不相等");
						return;
					} if (childNumber != MyApplication.wCCount) {
						Log.e("全局儿童人数 == ", MyApplication.wCCount+";输入框儿童人数 == "+childNumber );
						AbToastUtil.showToast(context, "出游人的儿童人数和输入框的儿童人数不相等");
						return;
					}
					if (useCar.isChecked()) {
						needcar = "1";
					} else {
						// 传递 0 代表不需要车辆服务
						needcar = "0";
					}
					// The displayed total becomes the order total: "￥1500" turns into "1500",
					// which getParams sends as 150000.
					totalprice = tvMenoyTotal.getText().toString().trim();
					if(totalprice.contains("￥")){
						totalprice = totalprice.substring(1, totalprice.length());
					}
					// The button stays disabled while the confirm dialog and the request are
					// pending. It is re-enabled on cancel, on a failed request (message 5) and on
					// a rejected or unreadable reply.
					btnOrderCommet.setEnabled(false); // 设置按钮不可点击
					btnOrderCommet.getBackground().setAlpha(100); // 设置按钮半透明
					
					// The request queue is created on the first submission and reused.
					if (requestQueue == null) {
						requestQueue = Volley.newRequestQueue(this);
					}
					// The queue and dates are copied into locals that the dialog listener and
					// getParams can capture.
					RequestQueue mQueue = requestQueue;
					final String startTime = oneTime;
					final String endTime = twoTime;
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					builder.setTitle("提示信息");
					builder.setMessage("你确定要提交吗?");
					builder.setCancelable(true);
					builder.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int arg1) {
									// The POST is built only after the user confirms. Its success
									// and error callbacks post messages 1 and 5 to the handler
									// instead of touching views directly.
									dialog.dismiss();
									StringRequest stringRequest = new StringRequest(
											Request.Method.POST,
											MyApplication.BASE_URL,
											new Response.Listener<String>() {
												@Override
												public void onResponse(
														String response) {
													Message msg = Message
															.obtain();
													msg.what = 1;
													msg.obj = response;
													handler.sendMessage(msg);
												}
											}, new Response.ErrorListener() {
												@Override
												public void onErrorResponse(
														VolleyError error) {
													Log.e("请求失败,服务器返回的数据是",
															error.getMessage(),
															error);
													Message msg = Message
															.obtain();
													msg.what = 5;
													
												
													handler.sendMessage(msg);
												}
											}) {
										// Volley calls this when it builds the request body, so
										// the form values are read at that point, not when the
										// dialog opened. Amounts go at one hundred times display
										// units: totalAmount as an int, carAmount as a double such
										// as 20000.0, and amount as price's double string.
										// carAmount is added only when the car box is ticked.
										@Override
										protected Map<String, String> getParams()
												throws AuthFailureError {
											Map<String, String> params = new HashMap<String, String>();
											params.put("cmd", "USER_ORDER");
											params.put("userId",
													MyApplication.userid);
											params.put("orderType", "1");
											params.put("guideId", guideId);
											params.put("startDate", startTime);
											params.put("endDate", endTime);
											params.put("nums",tatolNumber+""); // 服务人数
											params.put("children",childNumber+"");  // 儿童人数
											params.put("amount",price+""); 
											params.put("totalAmount", Integer.parseInt(totalprice) * 100 + "");
											params.put("assemPlace",service_city.getText().toString().trim()); 
											params.put("msg",editOrderMsg.getText().toString()); 
											params.put("car", needcar); 
											if(useCar.isChecked()){
												params.put("carAmount", caruse*100+"");
											}
											Log.v("0000", "needcar="+needcar);
											params.put("userName",editUserName.getText().toString());
											params.put("userTel",editPhone.getText().toString());
											params.put("touristNames",nameBuffer.toString());
											params.put("touristTels",phoneBuffer.toString());
											params.put("touristIdNums",cardBuffer.toString());
											
											params.put("insuAdult", arrayID[0]);
											params.put("insuChild", arrayID[1]);
											Log.v("info", "params = "+ params);
										
											return params;
										}
									};
									mQueue.add(stringRequest);
								}
							});
					// Cancel makes the button enabled and opaque again so the user can resubmit.
					builder.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int arg1) {
									dialog.dismiss();
									btnOrderCommet.setEnabled(true);
									btnOrderCommet.getBackground().setAlpha(255);
								}
							});
					builder.show();
				}
			}
		}
	}
	
	/**
	 * Built while the activity is constructed, so it runs on the main thread, and all network
	 * replies are applied to views here. It handles code 1 for the order result, 2 for the
	 * insurance list, 4 for the order dates and 5 for a failed order request.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1: // 提交订单的返回结果
					try {
						String retInfo = (String) msg.obj;
						Log.e("提交订单返回的数据是:", retInfo);
						JSONObject jsonObject = new JSONObject(retInfo);
						// retCode "0" means the order was accepted. Any other code shows the
						// server's retMsg. A reply that cannot be read shows a failure toast.
						if ("0".equals(jsonObject.getString("retCode"))) {
							AlertDialogUtil.createDialog(context, "信息提示", "您已提交订单,请耐心等待达人确认!",
							       new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int arg1) {
									// On success the user is sent to the order list, and the
									// stored child count is reset before this screen closes.
									Intent intent = new Intent(context, MyOrderListActivity.class);
									intent.putExtra("type", "2");
									intent.putExtra("title", "我的约单");
									intent.putExtra("which", 1);
									startActivity(intent);
									dialog.dismiss();
									MyApplication.wCCount = 0;
									finish();
								}
							},false);
						}else{
							AbToastUtil.showToast(context, jsonObject.getString("retMsg"));
							btnOrderCommet.setEnabled(true);
							btnOrderCommet.getBackground().setAlpha(255);
						}
					} catch (Exception e) {
						AbToastUtil.showToast(context, "提交失败，请稍后重试");
						btnOrderCommet.setEnabled(true);
						btnOrderCommet.getBackground().setAlpha(255);
					}
					break;
				case 5: //请求失败,给用户提示
					AbToastUtil.showToast(context, "提交失败，请稍后重试");
					btnOrderCommet.setEnabled(true);
					btnOrderCommet.getBackground().setAlpha(255);
					break;
				case 2:
					String showData = (String) msg.obj;
					Log.e("服务器返回的导游提供的保险类型数据是:", showData);

					// The reply is mapped to InsuranceListBean with FastJsonUtil; its result
					// becomes insuranceList, which commet requires to be non-empty.
					InsuranceListBean ship = FastJsonUtil.stringToObject(showData,
							InsuranceListBean.class);
				
					insuranceList = ship.getResult();
					
					// The first adapter uses the starting counts and list's size, which is 0 until
					// a submission fills list.
					insuranceTypeAdapter = new InsuranceTypeAdapter(context, insuranceList,
							defaultAdultCount, defaultChildCount,list.size());
					insurance_listView.setAdapter(insuranceTypeAdapter);

					break;
				
					case 4:
						String jsonData = (String) msg.obj;
						JSONArray jsonArray;
						try {
							// A reply without a result array is only logged, so the calendar is
							// not initialised.
							jsonArray=new JSONObject(jsonData).getJSONArray("result");
							setDateView(jsonArray);
						} catch (Exception e) {
							e.printStackTrace();
						}
					
						break;
					default:
						break;
				}
		}
		
	};
	


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case CHOICE_PHONE	:
			if(-1==resultCode){
					try {
						String result=ToolPhone.getChoosedPhoneNumber(this, resultCode, data);
						Log.e("返回的姓名和电话号码是:", result);
						// The helper returns the name and phone joined by "/". A result without
						// "/" or any other failure lands in the catch and shows the permission
						// toast.
						String [] array=result.split("/");
						editUserName.setText(array[0]);
						editPhone.setText(array[1]);
					} catch (Exception e) {
						AbToastUtil.showToast(context, "请开启领游应用访问联系人的权限");
						e.printStackTrace();
					}
					
			}
			break;
		case CHOICE_TOURIST:
			if (-1 == resultCode) {
				// The returned list replaces the previous one entirely and is shown with a new
				// adapter.
				selectContactsLists = (List<SelectContactsListBean.SelectContacts>) data.getSerializableExtra("selectContacts");
				selectedSouristAdapter=new SelectedSouristAdapter(context, selectContactsLists);
				selectTouristListView.setAdapter(selectedSouristAdapter);
				selectedSouristAdapter.notifyDataSetChanged();
			}
			break;
		case CHOICE_CITY: // 选择服务城市
			if (-1 == resultCode) {
				String selectCity = data.getStringExtra("city");
				service_city.setText(selectCity);
			}
			break;
			
		default:
			break;
		}

	}
	
	
	/**
	 * 获取导游提供服务的保险数据
	 */
	public  void requestGuideInsurance(){
		if(TextUtils.isEmpty(MyApplication.BASE_URL)){
			SaveInstanceStateUtil.setData(this);
		}
		AbRequestParams params=new AbRequestParams();
		params.put("cmd", "GET_USER_INSURANCE_LIST");
		params.put("userId", guideId);
		mAbHttpUtil.get(MyApplication.BASE_URL, params, new AbStringHttpResponseListener() {
			
			@Override
			public void onStart() {
				dialog.show();
			}
			
			@Override
			public void onFinish() {
				dialog.dismiss();
			}
			
			@Override
			public void onFailure(int statusCode, String content,
					Throwable error) {
				AbToastUtil.showToast(context, error.getMessage());
			}
			
			@Override
			public void onSuccess(int statusCode, String content) {
				Message msg=Message.obtain();
				msg.what=2;
				msg.obj=content;
				handler.sendMessage(msg);
			}
		});
		
	}
	

	
    /**
     * @param smdate
     * @param bdate
     * @return 两个日期之间相差的天数
     * @throws java.text.ParseException
     */
    public int daysBetween(String smdate,String bdate) throws ParseException{
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        cal.setTime(sdf.parse(smdate));
        long time1 = cal.getTimeInMillis();
        cal.setTime(sdf.parse(bdate));
        long time2 = cal.getTimeInMillis();
        long between_days=(time2-time1)/(1000*3600*24);
       return Integer.parseInt(String.valueOf(between_days))+1;
    }
    
    /**
     * @param data 形如 yyyy-M-d 的日期
     * @return 月和日补零后拼接成的 yyyyMMdd 字符串
     */
    private String formatString(String data){
    	String date="";
    	if(!"".equals(data) && null !=data){
    		String[] dates=data.split("-");
    		if(dates[1].length()==1){
    			dates[1]="0"+dates[1];
    		}if(dates[2].length()==1){
    			dates[2]="0"+dates[2];
    		}
    		date=dates[0]+dates[1]+dates[2];
    	}
    	return date;
    }

	@Override
	public void response(String dateStr) {
		show_selectDays_Layout.setVisibility(View.VISIBLE);
		show_select_days.setText("您选了" + dateView.getSelectedList().size() + "天");
		selectCalendarDays=dateView.getSelectedList().size();
        if( selectCalendarDays > 7){
			 AbToastUtil.showToast(context, "不能预订超过7天的服务");
        }else{
        		for (int i = 0; i < selectCalendarDays; i++) {
					Calendar calendar = dateView.getSelectedList().get(i);
					Date date = calendar.getTime();
					String time = formatter.format(date);
					timeLists.add(time);
				}
        		 insuranceTypeAdapter = new InsuranceTypeAdapter(context, insuranceList,MyApplication.getAdultPlayCount(), MyApplication.getChildPlayCount(),selectCalendarDays);
				 insurance_listView.setAdapter(insuranceTypeAdapter);
				 insuranceTypeAdapter.notifyDataSetChanged();
				 setTotalPrice(dateView.getSelectedList().size());
				 
        }
	}
	
	/**
	 * 从服务器端获取领游预约的日期
	 */
	private void getDateList(){
		if (TextUtils.isEmpty(MyApplication.BASE_URL)) {
			SaveInstanceStateUtil.setData(this); // 初始化基本数据
		}
		
		AbRequestParams params=new AbRequestParams();
		params.put("cmd", "GET_USER_ORDERDATE");
		params.put("userId",guideId);
		mAbHttpUtil.get(MyApplication.BASE_URL, params, new AbStringHttpResponseListener() {
			
			@Override
			public void onStart() {
			}
			
			@Override
			public void onFinish() {
			}
			
			@Override
			public void onFailure(int statusCode, String content,
					Throwable error) {
				AbToastUtil.showToast(context, error.getMessage());
			}
			
			@Override
			public void onSuccess(int statusCode, String content) {
					Message msg = Message.obtain();
					msg.what = 4;
					msg.obj = content;
					handler.sendMessage(msg);
			}
		});
	}
	
	/**
	 * Converts each yyyyMMdd entry to the yyyy-MM-dd key the calendar uses and marks it with state
	 * "3"; an entry that fails to parse is logged and skipped.
	 */
	public void setDateView(JSONArray jsonArray) {
		Map<String, String> stateMap = new HashMap<String, String>();
		SimpleDateFormat fat1 = new SimpleDateFormat("yyyyMMdd"); // 解析服务器返回的日期
		SimpleDateFormat fat2 = new SimpleDateFormat("yyyy-MM-dd"); // 日历使用的日期格式
		for (int i = 0; i < jsonArray.length(); i++) {
			Date date;
			try {
				date = fat1.parse(jsonArray.getString(i));
				stateMap.put(fat2.format(date), "3");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The cast applies before the division, so a price of 30050.0 becomes 30050 and then 300
		// by integer division.
		dateView.init(true, stateMap, 3, (int)price/100);
	}
	
	@Override
	protected void onDestroy() {
		MyApplication.getInstance().removeActivity(this);
		super.onDestroy();
		finish();
		list.clear();
		if (requestQueue != null) {
			requestQueue.stop();
		}
	}
}
