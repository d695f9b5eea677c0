/*
 * Shows and edits the signed-in user's profile. Every value is read from static fields on
 * MyApplication and written back through them. Tapping a row either opens a child activity, whose
 * result only makes this screen re-read MyApplication into the matching label, or opens a month
 * picker, whose date is checked against today and sent to the server by commit. WeChat binding
 * sends an SDK auth request; a later broadcast carrying openid, unionid and headimgurl then calls
 * commit. Server replies reach the main thread through handler, which reads the shared field type
 * to decide which label, MyApplication field and SharedPreferences key to update.
 */
package com.solvodex.lingyou.activity.meui;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.image.AbImageLoader;
import com.ab.util.AbStrUtil;
import com.ab.util.AbToastUtil;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;
import com.solvodex.lingyou.view.MyDatePickterDialog;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类介绍:修改个人资料
 */
public class MyProfileActivity extends BaseActivity {

    private RelativeLayout Rlhead = null;//头像
    private RelativeLayout Rlsex = null;//性别
    private RelativeLayout Rlphone = null;//手机
    private RelativeLayout Rlnick = null;//姓名
    private RelativeLayout Rlbirthday = null;//生日
    private RelativeLayout Rladd = null;//地区
    private RelativeLayout Rlworkdate = null;//工作时间
    private RelativeLayout Rllanguage ;//语言
    private RelativeLayout Rlintroduct = null;//自我介绍
    private RelativeLayout Rlwx = null;//微信
    private ImageView Imhead = null;//头像
    private TextView Tvphone = null;//手机
    private TextView Tvsex = null;//性别
    private TextView Tvnick = null;//姓名
    private TextView Tvbirthday = null;//生日
    private TextView Tvadd = null;//地区
    private TextView Tvworkdate = null;//工作时间
    private TextView Tvlanguage = null;//语言
    private TextView Tvintroduct = null;//自我介绍
    private TextView Tvwx = null;//微信
    /**
     * Work-date label text after a valid pick, in "yyyy-MM" form; commit sends it as workYears
     * when types is 1.
     */
    private String workdate ;
    /**
     * Birthday label text after a valid pick, "yyyy-MM"; commit builds the birthday parameter from
     * year2 and month2 instead.
     */
    private Object birthday = null;//生日
    private Context context = null;
    private AbImageLoader loader = null;

    private AbHttpUtil mAbHttpUtil = null;
    private Dialog dialog = null;

    /**
     * Work-date picker state; months are 0-based, as Calendar and DatePicker use them, so +1 is
     * added wherever a month is shown or sent.
     */
    private int year1;
    private int month1;
    private int day1;
    /**
     * Birthday picker state, with the same 0-based month convention as year1 and month1.
     */
    private int year2;
    private int month2;
    private int day2;

    private IWXAPI api;
    /**
     * Which update the pending request is for: 1 work date, 2 WeChat binding, 3 birthday. handler
     * reads it only when the reply arrives, so it must be set before commit's request returns.
     */
    private int type = 0;
    /**
     * Avatar URL from the binding broadcast; commit and handler fall back to it when
     * MyApplication.headimgurl is empty.
     */
    private String url ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_guide_profile);

        context = this;
        loader =  AbImageLoader.newInstance(this);
        loader.setMaxWidth(150);
        loader.setMaxHeight(150);
        mAbHttpUtil=AbHttpUtil.getInstance(this);
        // 30000 ms timeout for every request this screen sends.
        mAbHttpUtil.setTimeout(30000);
        // Progress dialog that each request shows in onStart and dismisses in onFinish.
        dialog = ProgressBarUtil.getProgressBar(this);
        final Calendar mycalendar = Calendar.getInstance(Locale.CHINA);
        Date mydate = new Date(); //获取当前日期Date对象
        mycalendar.setTime(mydate);//为Calendar对象设置时间为当前日期
        // Both pickers open on today's day of month; only year and month are taken from saved
        // values below.
        day1 = mycalendar.get(Calendar.DAY_OF_MONTH);
        day2 = mycalendar.get(Calendar.DAY_OF_MONTH);
        // Registered before any bind request can be sent, so the reply broadcast is caught;
        // onDestroy unregisters it.
        registerRece();
        // A malformed stored string makes substring or parseInt throw; the catch prints it and
        // onCreate still goes on to build the UI.
        try {
            api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
            api.registerApp("YOUR_WECHAT_APP_ID");
            if("".equals(MyApplication.workYears)){
                year1 = mycalendar.get(Calendar.YEAR);
                month1 = mycalendar.get(Calendar.MONTH);
            }else{
                // workYears is stored as "yyyy-MM": chars 0-3 are the year and 5-6 the month, so
                // "2015-03" gives year1 2015 and month1 2.
                year1 = Integer.parseInt(MyApplication.workYears.substring(0,4));
                month1 = Integer.parseInt(MyApplication.workYears.substring(5,7))-1;
            }
            if("".equals(MyApplication.birthday)){
                year2 = mycalendar.get(Calendar.YEAR);
                month2 = mycalendar.get(Calendar.MONTH);
            }else{
                // birthday is stored as "yyyyMM" with no separator, so "199007" gives year2 1990
                // and month2 6.
                year2 = Integer.parseInt(MyApplication.birthday.substring(0,4));
                month2 = Integer.parseInt(MyApplication.birthday.substring(4,6))-1;
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        initUI();
        setData();
        // Runs after initUI and setData, so any restored state comes after the screen is filled
        // from MyApplication.
        if (savedInstanceState != null) {//恢复被保存的数据
            SaveInstanceStateUtil.restoreInstanceState(savedInstanceState);
        }
    }

    /**
     * Listens only for the bind action, and only from senders holding the app's bind permission.
     */
    private void registerRece() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.solvodex.lingyou.BIND_WX_ACTION");
        registerReceiver(receiver, filter, "com.solvodex.lingyou.permission.BIND_WX", null);
    }

    /**
     * 描述：初始化视图
     */
    private void initUI() {
        Rlhead = (RelativeLayout) findViewById(R.id.auth_rl_head);
        Rlsex = (RelativeLayout) findViewById(R.id.auth_rl_sex);
        Rlnick = (RelativeLayout) findViewById(R.id.auth_rl_nickname);
        Rlbirthday = (RelativeLayout) findViewById(R.id.auth_rl_birthday);
        Rladd = (RelativeLayout) findViewById(R.id.auth_rl_add);
        Rlworkdate = (RelativeLayout) findViewById(R.id.auth_rl_workdate);
        Rllanguage = (RelativeLayout) findViewById(R.id.auth_rl_language);
        Rlintroduct = (RelativeLayout) findViewById(R.id.auth_rl_introduct);
        Rlphone = (RelativeLayout) findViewById(R.id.auth_rl_phone);
        Rlwx = (RelativeLayout) findViewById(R.id.auth_rl_wx);
        Rlhead.setOnClickListener(this);
        Rlsex.setOnClickListener(this);
        Rlnick.setOnClickListener(this);
        Rlbirthday.setOnClickListener(this);
        Rladd.setOnClickListener(this);
        Rlworkdate.setOnClickListener(this);
        Rllanguage.setOnClickListener(this);
        Rlintroduct.setOnClickListener(this);
        Rlphone.setOnClickListener(this);
        Rlwx.setOnClickListener(this);
        Tvsex = (TextView) findViewById(R.id.auth_text_sex);
        Tvnick = (TextView) findViewById(R.id.auth_text_nickname);
        Tvbirthday = (TextView) findViewById(R.id.auth_text_birthday);
        Tvadd = (TextView) findViewById(R.id.auth_text_add);
        Tvworkdate = (TextView) findViewById(R.id.auth_text_workdate);
        Tvlanguage = (TextView) findViewById(R.id.auth_text_language);
        Tvintroduct = (TextView) findViewById(R.id.auth_text_introduct);
        Tvphone = (TextView) findViewById(R.id.auth_text_phone);
        Tvwx = (TextView) findViewById(R.id.auth_text_wx);
        Imhead = (ImageView) findViewById(R.id.auth_image_head);
        // userType "1" hides the work-date, language and introduction rows, "2" shows them, and
        // any other value keeps the layout's default visibility.
        if("1".equals(MyApplication.userType)){
            Rlworkdate.setVisibility(View.GONE);
            Rllanguage.setVisibility(View.GONE);
            Rlintroduct.setVisibility(View.GONE);
        }else if("2".equals(MyApplication.userType)){
            Rlworkdate.setVisibility(View.VISIBLE);
            Rllanguage.setVisibility(View.VISIBLE);
            Rlintroduct.setVisibility(View.VISIBLE);

        }
    }

    /**
     * 描述：初始化数据
     */
    private void setData() {
        // The avatar loads only when there is a non-empty URL; the loader scales it to the 150x150
        // limit set in onCreate.
        if(!"".equals(MyApplication.headimgurl)&&MyApplication.headimgurl!=null){
            loader.display(Imhead,MyApplication.headimgurl);
        }
        Tvnick.setText(MyApplication.userName);
        Tvphone.setText(MyApplication.mobile);
        Tvadd.setText(MyApplication.serviceAddName);
        Tvworkdate.setText(MyApplication.workYears);
        Tvlanguage.setText(MyApplication.language);
        Tvintroduct.setText(MyApplication.introduction);
        // idtype 1: the WeChat row shows the bound name and is disabled, its background faded to
        // alpha 100 out of 255.
        if(MyApplication.idtype == 1){
            Tvwx.setText(MyApplication.wxname);
            Rlwx.setEnabled(false);
            Rlwx.getBackground().setAlpha(100);
        }
        // idtype 2: the phone row is locked, and the WeChat row is locked only when wxname is
        // non-empty, so an unbound user can still bind.
        if(MyApplication.idtype == 2){
            Rlphone.setEnabled(false);
            Rlphone.getBackground().setAlpha(100);
            if(!MyApplication.wxname.equals("")){
                Tvwx.setText(MyApplication.wxname);
                Rlwx.setEnabled(false);
                Rlwx.getBackground().setAlpha(100);
            }

        }
        // Sex code "0" shows 男 and "1" shows 女; any other value leaves the label unchanged.
        if(!"".equals(MyApplication.sex)){
            if("0".equals(MyApplication.sex)){
                Tvsex.setText("男");
            }else if("1".equals(MyApplication.sex)){
                Tvsex.setText("女");
            }
        }
        if(!"".equals(MyApplication.birthday)&&MyApplication.birthday!=null) {
            // The stored "yyyyMM" is shown as "yyyy-MM", so "199007" becomes "1990-07"; a value of
            // 5 chars or fewer is not shown.
            if(MyApplication.birthday.length()>5){
                Tvbirthday.setText(MyApplication.birthday.substring(0, 4) + "-" + MyApplication.birthday.substring(4, 6));
            }
        }
    }

    /**
     * Builds one GET request to BASE_URL. types 1 adds the work date with cmd USER_MODIFY_EXP and
     * types 3 adds the birthday, while a non-empty openid adds the binding fields. The date paths
     * pass an empty openid, and the receiver passes types 0, so each call sends only one kind of
     * change.
     */
    private void commit(final String openid, String unionid, final int types) {
        if("".equals(MyApplication.BASE_URL)){
            SaveInstanceStateUtil.setData(context);
        }
        AbRequestParams params = new AbRequestParams();
        params.put("id", MyApplication.userid);
        if(types == 1){
            params.put("workYears", workdate);
            params.put("cmd", "USER_MODIFY_EXP");
        }
        if(types == 3){
            // Year plus 1-based month via strFormat2, the same string handler stores in
            // MyApplication.birthday once the server accepts it.
            params.put("birthday", year2 + AbStrUtil.strFormat2(month2 + 1 + ""));
            params.put("cmd", "USER_MODIFY");
        }
        if(!"".equals(openid)){
            params.put("userLogin", openid);
            params.put("wxName", MyApplication.wxname);
            // Uses the broadcast's avatar URL only when the app has no avatar yet.
            params.put("icon", "".equals(MyApplication.headimgurl) ? url : MyApplication.headimgurl);
            params.put("unionid", unionid);
            params.put("cmd", "USER_MODIFY");
        }
        // onSuccess hands the raw body to handler as a what-1 message, and onFailure only toasts
        // the error message.
        mAbHttpUtil.get(MyApplication.BASE_URL, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onFinish() {
                if(dialog.isShowing()){
                    dialog.dismiss();
                }
            }
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                AbToastUtil.showToast(context,error.getMessage());
            }
            @Override
            public void onSuccess(int statusCode, String content){
                // Message.obtain takes a message from the shared pool rather than allocating a new
                // one.
                Message msg = Message.obtain();
                msg.obj = content;
                msg.what = 1;
                handler.sendMessage(msg);
            }

        });
    }

    /**
     * Parses the reply as JSON. retCode "0" means success: the branch for type updates the label,
     * MyApplication and the "USER_MESSAGE" preferences. Any other code on a binding clears the
     * WeChat names. retMsg is toasted either way.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(){
        public void handleMessage(android.os.Message msg){
            switch(msg.what){
                case 1:
                    String string = (String) msg.obj;
                    try {
                        JSONObject json = new JSONObject(string);
                        if(json!=null){
                            if ("0".equals(json.getString("retCode"))){

                                // Persists idtype 1 so later launches treat the account as
                                // WeChat-bound; headimgurl is stored only when the app had none,
                                // using the broadcast's url.
                                if(type == 2){
                                    Tvwx.setText(MyApplication.wxname);
                                    Rlwx.setEnabled(false);
                                    Rlwx.getBackground().setAlpha(100);
                                    SharedPreferences share = getSharedPreferences("USER_MESSAGE", MODE_PRIVATE);
                                    SharedPreferences.Editor etor = share.edit();
                                    etor.putInt("idtype", 1);
                                    etor.putString("wxname", MyApplication.wxname);
                                    if(MyApplication.headimgurl.equals("")){
                                        etor.putString("headimgurl",url);
                                    }
                                    etor.commit();
                                }else if (type == 3){
                                    // Rebuilt from year2 and month2, the same values commit sent,
                                    // so the stored form matches what onCreate and setData parse.
                                    MyApplication.birthday = year2
                                            + AbStrUtil.strFormat2(month2 + 1 + "");
                                    SharedPreferences share = getSharedPreferences("USER_MESSAGE", MODE_PRIVATE);
                                    SharedPreferences.Editor etor = share.edit();
                                    etor.putString("birthday", MyApplication.birthday);
                                    etor.commit();
                                }else if(type == 1){
                                    // Stored as "yyyy-MM", the form onCreate parses with
                                    // substring(0,4) and substring(5,7).
                                    MyApplication.workYears = year1 + "-"
                                            + AbStrUtil.strFormat2(month1 + 1 + "");
                                    SharedPreferences share = getSharedPreferences("USER_MESSAGE", MODE_PRIVATE);
                                    SharedPreferences.Editor etor = share.edit();
                                    etor.putString("workYears",MyApplication.workYears);
                                    etor.commit();
                                }
                            }else if(type == 2){
                                // Clearing both names after a failed bind keeps setData from
                                // locking the WeChat row next time.
                                MyApplication.wxname = MyApplication.wxName = "";
                            }

                            // getString throws JSONException when retMsg is missing; the catch
                            // below prints it and no toast is shown.
                            AbToastUtil.showToast(context, json.getString("retMsg"));
                        }
                    }catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        //设置标题
        if(tvTitle!=null){
            setTextName("个人资料");
        }
    }

    /**
     * Receives the result of the WeChat auth. url is stored before commit so that commit and the
     * reply handler can both use it; types 0 adds only the binding fields, while type is still 2
     * from onClick.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            if (intent != null) {
                String openid = intent.getStringExtra("openid");
                url = intent.getStringExtra("headimgurl");
                String unionid = intent.getStringExtra("unionid");
                commit(openid,unionid,0);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerRece in onCreate.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    /**
     * 保存
     *
     * @param outState
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved here through the util and restored in onCreate when a Bundle is passed back.
        SaveInstanceStateUtil.saveInstanceState(outState);
    }
    @Override
    public void onClick(View v) {
        // Request codes are 1 avatar, 6 sex, 2 nickname, 3 area, 4 language, 5 introduction and 23
        // phone; onActivityResult switches on the same codes.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.auth_rl_head:
                //头像
                Intent itHead = new Intent(context, AlertHeadImageActivity.class);
                startActivityForResult(itHead, 1);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.auth_rl_sex:
                //性别
                Intent sex = new Intent(context, AlertSexActivity.class);
                startActivityForResult(sex, 6);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.auth_rl_nickname:
                //昵称
                if(MyApplication.userType.equals("2")){
                    AbToastUtil.showToast(context, "实名认证后不能修改昵称");
                }else{
                    Intent it = new Intent(context, AlertNickNameActivity.class);
                    startActivityForResult(it, 2);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
                break;
            case R.id.auth_rl_birthday:
                //生日
                MyDatePickterDialog dialog1 = new MyDatePickterDialog(context, new MyOnDateSetListener(2), year2, month2, day2);
                dialog1.show();
                break;
            case R.id.auth_rl_add:
                //地址
                Intent add = new Intent(context, ChooseAreaActivity1.class);
                startActivityForResult(add, 3);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.auth_rl_workdate:
                //工作时间
                MyDatePickterDialog dialog2 = new MyDatePickterDialog(context, new MyOnDateSetListener(1), year1, month1, day1);
                dialog2.show();
                break;
            case R.id.auth_rl_language:
                //语言
                Intent iten = new Intent(context, ChooseLanguageActivity.class);
                // Languages are stored joined by "|". split takes a regex, so the pipe is escaped:
                // "英语|日语" gives two items, and an empty string gives a list with one empty item.
                String[] s = MyApplication.language.split("\\|");
                List<String> list = new ArrayList<String>();
                for(int i=0;i<s.length;i++){
                    list.add(s[i]);
                }
                // ArrayList is Serializable, so the list can travel as an Intent extra.
                iten.putExtra("list", (Serializable) list);
                startActivityForResult(iten, 4);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.auth_rl_introduct:
                //自我介绍
                Intent introduce = new Intent(context, AlertIntroduceActivity.class);
                startActivityForResult(introduce, 5);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.auth_rl_phone:
                //绑定手机号码
                Intent phone = new Intent(context, BindMobileActivity.class);
                phone.putExtra("tag",1);
                startActivityForResult(phone,23);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.auth_rl_wx:
                //绑定微信
                try {
                    // Sends an auth request with the snsapi_userinfo scope. type becomes 2 only if
                    // sendReq does not throw, so the later broadcast reply is handled as a
                    // binding.
                    final SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_sdk_demo_test";
                    api.sendReq(req);
                    type = 2;
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each case refreshes its label by re-reading MyApplication rather than the returned
        // Intent. Only codes 1 and 2 check resultCode and data; the rest refresh even after a
        // cancel.
        switch (requestCode) {
            case 1:
                //头像
                if (resultCode == 1 && data != null) {
                    if(!"".equals(MyApplication.headimgurl)&&MyApplication.headimgurl!=null){
                        loader.display(Imhead,MyApplication.headimgurl);
                    }
                }
                break;
            case 2:
                //昵称
                if (resultCode == 2 && data != null) {
                    Tvnick.setText(MyApplication.userName);
                    if("0".equals(MyApplication.sex)){
                        Tvsex.setText("男");
                    }else if("1".equals(MyApplication.sex)){
                        Tvsex.setText("女");
                    }
                }
                break;
            case 3:
                //地区
                Tvadd.setText(MyApplication.serviceAddName);
                break;
            case 4:
                //服务语言
                Tvlanguage.setText(MyApplication.language);
                break;
            case 5:
                //自我介绍
                Tvintroduct.setText(MyApplication.introduction);
                break;
            case 6:
                //性别
                if("0".equals(MyApplication.sex)){
                    Tvsex.setText("男");
                }else if("1".equals(MyApplication.sex)){
                    Tvsex.setText("女");
                }
                break;
            case 23:
                //手机
                Tvphone.setText(MyApplication.mobile);
                break;
            default:
                break;
        }
    }


    //时间选择器
    public class MyOnDateSetListener implements DatePickerDialog.OnDateSetListener {

        /**
         * 1 selects the work-date fields and 2 the birthday fields.
         */
        private int which;
        public MyOnDateSetListener(int which) {
            this.which = which;
        }

        @Override
        public void onDateSet(DatePicker view, int myyear, int monthOfYear,
                              int dayOfMonth) {
            // The picked values are written to the fields before validation, so a rejected future
            // date still becomes the picker's starting point next time.
            boolean bool = false;
            if (this.which == 2) {
                year2 = myyear;
                month2 = monthOfYear;
                day2 = dayOfMonth;
                // Passes the year followed by the 1-based month, without zero padding.
                bool = CompareDate(year2 + "" + (month2+1));
            } else if (this.which == 1) {
                year1 = myyear;
                month1 = monthOfYear;
                day1 = dayOfMonth;
                bool = CompareDate(year1 + "" + (month1+1));
            }
            // A future month gets a toast and no request; otherwise updateDate shows the date and
            // sends it.
            if(!bool){
                AbToastUtil.showToast(context, "不能大于当前时间");
            }else{
                updateDate();
            }
        }

        /**
         * 更新日期显示
         */
        private void updateDate() {
            // Sets the label, records type for handler, then calls commit with an empty openid so
            // only the date field is sent.
            if (this.which == 1) {
                Tvworkdate.setText(year1 + "-"
                        + AbStrUtil.strFormat2((month1 + 1) + ""));
                workdate = Tvworkdate.getText().toString().trim();
                type = 1;
            } else if (this.which == 2) {
                Tvbirthday.setText(year2 + "-"
                        + AbStrUtil.strFormat2((month2 + 1) + ""));
                birthday = Tvbirthday.getText().toString().trim();
                type = 3;
            }
            commit("","",type);
        }
    }

    public boolean CompareDate(String date){
        // Parses as the first day of that month at local midnight. Any date in the current month
        // passes: picking the current month gives day 1 00:00, which is not after now, so the
        // method returns true.
        SimpleDateFormat fat=new SimpleDateFormat("yyyyMM");
        Date selectDate = null;
        try {
            selectDate = fat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Date today = new Date();
        if(selectDate.after(today))
            return false;
        else
            return true;
    }
}
