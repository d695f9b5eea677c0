/*
 * Shows the company verification screen. It loads the user's existing verification record and lets
 * the user pick an issue date, type an address and a legal representative name, then take or
 * choose a business-licence photo and submit them. onCreate builds the views and the popup, then
 * requests the record. Every network callback posts a Message to handler, whose what codes 1, 2, 3
 * and 5 update the views on the handler's thread. A photo passes from onActivityResult, which
 * decodes, rotates and saves it, to uploadingimg, whose reply stores the server path in imgurl for
 * save to send with the form.
 */
package com.solvodex.lingyou.activity.meui;

import android.app.Activity;
import android.app.DatePickerDialog;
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
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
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
import com.solvodex.lingyou.bean.ResultBean;
import com.solvodex.lingyou.util.BitmapUtil;
import com.solvodex.lingyou.util.CustomerHttpClient;
import com.solvodex.lingyou.util.FileUtil;
import com.solvodex.lingyou.util.JSONparse;
import com.solvodex.lingyou.util.NoDataException;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 企业认证
 *
 */
public class AuthCompanyActivity extends Activity implements View.OnClickListener{
    
    private LinearLayout backbtn;
    private ImageView cardimage;
    private RelativeLayout dateRelative;
    private TextView dateText;
    private EditText addEdit;
    private EditText nameEdit;
    /**
     * Fixed camera.jpg target that the camera app writes to through EXTRA_OUTPUT; onActivityResult
     * reads it back for TAKE_PICTURE.
     */
    private File tempFile;
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult: 0 for the
     * camera, 1 for the gallery picker.
     */
    protected static final int TAKE_PICTURE = 0;
    protected static final int MODIFY_HEAD = 1;
    private Context context;
    /**
     * Date shown when the picker opens; month is zero-based as in Calendar and DatePicker. It
     * starts at today and follows each date the user sets.
     */
    private int year;
    private int month;
    private int day;
    private AbHttpUtil mAbHttpUtil;
    private Dialog dialog;
    private AbImageLoader mAbImageLoader;
    private LinearLayout parent;
    private PopupWindow popup;
    private Button btnpaizhao;
    private Button btntuku;
    private Button btncancel;
    private Button commitbtn;
    private ProgressBar progressBar1;
    private TextView tishitext;
    /**
     * Stays null until an upload reply succeeds, and the submit path refuses to send while it is
     * null or empty.
     */
    private String imgurl; //上传后的路径地址
    private MyApplication app;
    
    /**
     * Runs the UI side of every network reply: 1 means the upload finished, 2 the upload failed, 3
     * the verification record loaded, 5 the submit reply. Being created as a field, it is tied to
     * the thread that builds the activity.
     */
    Handler handler = new Handler(){
        public void handleMessage(Message msg){
            switch(msg.what){
            // The upload reply is JSON with reason and result. Any reason other than success, or a
            // parse error, clears the preview and toasts the reason or the exception message.
            case 1:
                progressBar1.setVisibility(View.GONE);
                String json = (String) msg.obj;
                try {
                    JSONObject object=new JSONObject(json);
                    String mess = object.getString("reason");
                    if("success".equals(mess)){
                        String url  = object.getString("result");
                        // Only a non-empty result replaces imgurl. A failed or malformed upload
                        // reply clears the preview, shows a message and keeps the previous value.
                        if(!"".equals(url)&&url!=null){
                            imgurl = url;
                        }
                    }else{
                        cardimage.setImageBitmap(null);
                        AbToastUtil.showToast(context, mess);
                    }
                } catch (Exception e) {
                    cardimage.setImageBitmap(null);
                    AbToastUtil.showToast(context, e.getMessage());
                }
                break;
            // The upload threw: the exception message passed by onException is shown and the
            // preview is cleared.
            case 2:
                cardimage.setImageBitmap(null);
                progressBar1.setVisibility(View.GONE);
                AbToastUtil.showToast(context, (String)msg.obj);
                break;
            case 3:
                //获取用户权限等信息
                String json1 = (String) msg.obj;
                // Only a retCode of 0 is acted on; any other code or a null parse result leaves
                // the form editable and unchanged.
                ResultBean bean = JSONparse.parseJSON(json1);
                if(bean!=null){
                    Map<String, String> mapcode = bean.getResultcodeMap();
                    List<Map<String, String>> list = bean.getResultlist();
                    if("0".equals(mapcode.get("retCode"))){
                        for (int i = 0; i < list.size(); i++) {
                            Map<String, String> map = list.get(i);
                            String idType = map.get("idType");
                            // This local shadows the field imgurl, so the stored certificate
                            // address is only displayed and never counts as an upload for the
                            // submit check.
                            String imgurl = map.get("certificateImg2");
                            String status = map.get("status"); //0:已通过1：审核中2：未通过
                            String date = map.get("data");
                            String add = map.get("add");
                            String name = map.get("userName");
                            // Only records of idType 10 fill the form. The form is then locked,
                            // and the status text and the shared companycard value are set from
                            // status; an unknown status leaves both as they were.
                            if("10".equals(idType)){
                                cardimage.setEnabled(false);//设置无法点击
                                dateText.setText(date);
                                addEdit.setText(add);
                                nameEdit.setText(name);
                                dateRelative.setEnabled(false);
                                addEdit.setEnabled(false);
                                nameEdit.setEnabled(false);
                                mAbImageLoader.display(cardimage, imgurl);
                                if("0".equals(status)){
                                    tishitext.setText("已通过");
                                    MyApplication.companycard = "已认证";
                                }else if("1".equals(status)){
                                    tishitext.setText("审核中");
                                    MyApplication.companycard = "审核中";
                                }else if("2".equals(status)){
                                    tishitext.setText("未通过");
                                    MyApplication.companycard = "未通过";
                                }
                                tishitext.setVisibility(View.VISIBLE);//显示提示文字
                            }
                        }
                        // companycard decides the button: 未通过 turns it into a resubmit button, any
                        // other non-empty value hides it, and an empty value keeps the plain
                        // submit button. With no type-10 record, the value left from earlier is
                        // used.
                        if(MyApplication.companycard.equals("未通过")){
                            commitbtn.setText("重新提交认证");
                        }else if(!MyApplication.companycard.equals("")){
                            commitbtn.setVisibility(View.GONE); //隐藏提交按钮
                        }
                    }
                }
                break;
            // Submit reply: retCode 0 closes the screen with the same slide as the back button,
            // and the retMsg toast is shown in both outcomes. A reply that is not JSON or lacks
            // these keys is only logged.
            case 5:
                String json2 = (String) msg.obj;
                try {
                    JSONObject jsons=new JSONObject(json2);
                    if("0".equals(jsons.getString("retCode"))){
                        finish();
                        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                    }
                    AbToastUtil.showToast(context, jsons.getString("retMsg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    };
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, which fixes the window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_auth_company);
        app = (MyApplication) getApplication();
        context = this;
        app.addActivity(this);
        mAbHttpUtil = AbHttpUtil.getInstance(getApplicationContext());
        // A 30000 ms timeout, so each request waits up to 30 seconds.
        mAbHttpUtil.setTimeout(30000);
        mAbHttpUtil.setEncode("UTF-8");
        dialog = ProgressBarUtil.getProgressBar(context);
        mAbImageLoader = AbImageLoader.newInstance(context);
        mAbImageLoader.setMaxWidth(0);
        mAbImageLoader.setMaxHeight(0);
        String path = MyApplication.PATH_STORAGE+"/zhengjian/";
        String fileName = "camera.jpg";
        // The same camera.jpg path is reused for every capture, so each new photo overwrites the
        // last.
        tempFile = FileUtil.getExpectFile(fileName, path);
        if (savedInstanceState != null) {
            // Restores the values written by onSaveInstanceState when the activity is recreated.
            SaveInstanceStateUtil.restoreInstanceState(savedInstanceState);
        }
        //得到日历实例，主要是为了下面的获取时间
        Calendar mycalendar=Calendar.getInstance(Locale.CHINA); 
        Date mydate=new Date(); //获取当前日期Date对象
        mycalendar.setTime(mydate);////为Calendar对象设置时间为当前日期
        year=mycalendar.get(Calendar.YEAR); //获取Calendar对象中的年
        month=mycalendar.get(Calendar.MONTH);//获取Calendar对象中的月
        day=mycalendar.get(Calendar.DAY_OF_MONTH);//获取Calendar对象中的天
        // initView must run before initdata, since the record reply fills these views; initpop
        // only needs to be ready before the first image tap.
        initView(); //初始化布局
        initdata(); //请求数据
        initpop();  //初始化弹出框
    }
    
    /**
     * 初始化布局
     */
    private void initView() {
        TextView title = (TextView) findViewById(R.id.title);
        title.setText("企业认证");
        backbtn = (LinearLayout) findViewById(R.id.backbtn);
        backbtn.setOnClickListener(this);
        LinearLayout rightbtn = (LinearLayout) findViewById(R.id.rightbtn);
        // The right-hand header button is disabled; this screen gives it no action.
        rightbtn.setEnabled(false);
        parent = (LinearLayout) findViewById(R.id.authcompanycard_parent);
        commitbtn = (Button) findViewById(R.id.authcompanycard_commitbtn);
        commitbtn.setOnClickListener(this);
        progressBar1 = (ProgressBar) findViewById(R.id.authcompanycard_progress);
        tishitext = (TextView) findViewById(R.id.authcompanycard_tishi); //提示文字
        cardimage = (ImageView) findViewById(R.id.authcompanycard_image);
        dateRelative = (RelativeLayout) findViewById(R.id.authcompanycard_daterelative); //日期布局
        dateRelative.setOnClickListener(this);
        dateText = (TextView) findViewById(R.id.authcompanycard_date);
        addEdit = (EditText) findViewById(R.id.authcompanycard_add); //地址
        nameEdit  = (EditText) findViewById(R.id.authcompanycard_name); //姓名
        cardimage.setOnClickListener(this);
    }
    /**
     * 请求数据
     */
    private void initdata() {
        // Asks for the user's verification records. The reply goes through handler as what 3, so
        // the form is filled on the handler's thread.
        AbRequestParams params = new AbRequestParams();
        params.put("cmd", "GET_USER_AUTH");
        params.put("userId", MyApplication.userid);
        mAbHttpUtil.get(MyApplication.BASE_URL, params,new AbStringHttpResponseListener() {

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
            public void onFailure(int statusCode, String content,Throwable error) {
                // Network failure only toasts the error; the form stays editable and empty.
                AbToastUtil.showToast(context, error.getMessage()); //提示错误信息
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
    @Override
    public void onClick(View v) {
        // One listener serves the header, the form, the submit button and the three popup buttons,
        // told apart by view id.
        switch (v.getId()) {
        case R.id.backbtn:
            app.removeActivity(this);
            finish();
            this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            break;
        case R.id.authcompanycard_image:
            // Tapping the licence image toggles the bottom popup. cardimage is disabled once a
            // type-10 record is loaded, so the popup is then unreachable until the form is
            // unlocked.
            if(!popup.isShowing()){
                popup.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
                popup.update();
            }else{
                popup.dismiss();
            }
            break;
        case R.id.btn_paizhao:
            // The camera writes the full photo to tempFile instead of returning a thumbnail in the
            // result intent.
            Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            it.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(tempFile));
            startActivityForResult(it, TAKE_PICTURE);
            //关闭弹出框
            popup.dismiss();
            break;
        case R.id.btn_tuku:
            Intent intent=new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(intent, MODIFY_HEAD);
            popup.dismiss();
            break;
        case R.id.btn_cancel: //取消按钮
            popup.dismiss();
            break;
        case R.id.authcompanycard_daterelative: //日期布局
            // Opens at the last date set, or at today on first use.
            DatePickerDialog dpd=new DatePickerDialog(context, Datelistener,year, month, day); 
            dpd.show(); 
            break;
        case R.id.authcompanycard_commitbtn: //提交按钮
            String date = dateText.getText().toString().trim();
            String add = addEdit.getText().toString().trim();
            String name = nameEdit.getText().toString().trim();
            // The button text selects the mode: 提交认证 validates and submits, while any other text,
            // such as 重新提交认证 set after a rejected record, unlocks the form.
            String commitText = commitbtn.getText().toString().trim();
            if("提交认证".equals(commitText)){
                // Fields are checked in the order date, address, name, uploaded image; the first
                // empty one is toasted and nothing is sent.
                if("".equals(date)){
                    AbToastUtil.showToast(context, "请填写发证日期");
                    return;
                }
                if("".equals(add)){
                    AbToastUtil.showToast(context, "请填写注册地址");
                    return;
                }
                if("".equals(name)){
                    AbToastUtil.showToast(context, "请填写企业法人姓名");
                    return;
                }
                if(imgurl == null || "".equals(imgurl)){
                    AbToastUtil.showToast(context, "请上传营业执照图片");
                    return;
                }
                //提交认证
                save(date,add,name);
            }else{
                //重新提交认证 变成编辑状态 
                commitbtn.setText("提交认证");
                // Unlocking resets the preview to the placeholder but leaves imgurl as it is, so a
                // photo uploaded earlier in this session still satisfies the image check.
                dateRelative.setEnabled(true);//设置可点击
                addEdit.setEnabled(true);
                nameEdit.setEnabled(true);
                cardimage.setImageResource(R.drawable.identity_front);//默认图片 
                cardimage.setEnabled(true);
                //设置图片为为加图片状态
                tishitext.setVisibility(View.GONE);
            }
            break;
        default:
            break;
        }
    }
    
    /**
     * 初始化popupwindow布局
     */
    public void initpop() { 
        View view = getLayoutInflater().inflate(R.layout.popup_paizhao_view, null); 
        btnpaizhao = (Button)view.findViewById(R.id.btn_paizhao); 
        btntuku = (Button)view.findViewById(R.id.btn_tuku); 
        btncancel = (Button)view.findViewById(R.id.btn_cancel);
        btnpaizhao.setOnClickListener(this);
        btntuku.setOnClickListener(this);
        btncancel.setOnClickListener(this);
        // Full width and content height; it is shown at the bottom of parent when the image is
        // tapped.
        popup = new PopupWindow(view,LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        //设置popupwindow的背景
        popup.setBackgroundDrawable(this.getResources().getDrawable(R.color.transparent)); 
        //设置popupwindow获取焦点，否则无法点击按钮
        popup.setFocusable(true);
        //设置触摸popupwindow外点，popupwindow消失
        popup.setOutsideTouchable(true); 
        //设置动画播放
        popup.setAnimationStyle(R.style.anim_menu_bottombar);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        //得到图片的地址
        Uri uri = null;
        Bitmap mybitmap = null;
        int angle = 0;
        // Each branch returns early when the picker is cancelled. Camera photos take their
        // rotation from tempFile; gallery picks read it from the URI only below KITKAT, so from
        // KITKAT on angle stays 0.
        if (requestCode == TAKE_PICTURE) {
            if(resultCode != RESULT_OK){
                return;
            }
            angle = BitmapUtil.readPictureDegree(tempFile.getAbsolutePath());
            uri = Uri.fromFile(tempFile);
            try {
                mybitmap =BitmapUtil.decodeUri(context, uri,1000,1000,400);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }else if(requestCode == MODIFY_HEAD){
          if(resultCode != RESULT_OK){
              return;
          }
          uri = data.getData();
          Log.d("info", "SDK版本：  "+ Build.VERSION.SDK);
          if(Integer.parseInt(Build.VERSION.SDK)<Build.VERSION_CODES.KITKAT){
              angle = BitmapUtil.readPictureDegree(context,uri);
          }
          try {
              mybitmap =BitmapUtil.decodeUri(context, uri,1000,1000,400);
          } catch (FileNotFoundException e) {
              e.printStackTrace();
          }
        }
        // A decode failure or an unknown request code leaves mybitmap null and only shows a toast.
        if(mybitmap==null){
            AbToastUtil.showToast(context, "无法获取改图片路径，请换张试试");
        }else{
            //旋转角度
            if(angle!=0){
                mybitmap = BitmapUtil.rotaingImageView(angle, mybitmap);
            }
            //保存图片  
            DateFormat df = new DateFormat();
            // The file is named by local time down to seconds, so a photo saved at 14:05:09 ends
            // in 140509.jpg; two saves within one second reuse the same file.
            String imgfileString =df.format("yyyyMMddHHmmss", Calendar.getInstance(Locale.CHINA))+".jpg";
            FileOutputStream outStream = null;    
            String fileName  = MyApplication.PATH_STORAGE+"/zhengjian/";//文件的位置
            File files = new  File(fileName);
            // mkdir creates only the last folder level, so PATH_STORAGE itself must already exist
            // for the save to succeed.
            if  (!files.exists()){
                files.mkdir();
            }
            fileName +=imgfileString;//生成图片文件名
            File newFile = new File(fileName);
            try {
                if(!newFile.exists()){
                    newFile.createNewFile();
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            try{  
                outStream = new FileOutputStream(fileName);    
                // Quality 100 re-encodes the decoded, rotated bitmap. The upload below sends this
                // copy, not the original picture.
                mybitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
            }catch(FileNotFoundException e){  
                e.printStackTrace();
            }finally{
                try {
                    if(outStream != null){
                        outStream.flush();
                        outStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The preview shows before the upload ends and is cleared again by handler if the
            // upload fails.
            cardimage.setImageBitmap(mybitmap);
            //上传图片
            uploadingimg(fileName);
        }
    }
    /**
     * 上传图片
     * @param path
     */
    public void uploadingimg(String path){
        // Called before the upload when BASE_URL is empty; SaveInstanceStateUtil also backs the
        // save and restore of instance state in this class.
        if("".equals(MyApplication.BASE_URL)){
            SaveInstanceStateUtil.setData(context);
        }
        // The spinner stays visible until handler gets what 1 or 2, which both hide it.
        progressBar1.setVisibility(View.VISIBLE);
        File file = new File(path);
        // Both callbacks only post to handler, so no view is touched from the client's callback
        // thread.
        CustomerHttpClient.saveimage(0,MyApplication.upload_url,null,context, file,new CustomerHttpClient.NetResponseListener(){

            @Override
            public void onException(Exception e, int tag) {
                Message msg  = Message.obtain();
                msg.obj =((NoDataException)e).getMessage();
                msg.what = 2;
                handler.sendMessage(msg);
            }
            @Override
            public void onComplete(Object object, int tag) {
                Message msg  = Message.obtain();
                msg.obj = object;
                msg.what = 1;
                handler.sendMessage(msg);
            }
        });
    }
    /**
     * 监听日期
     */
    private DatePickerDialog.OnDateSetListener Datelistener = new  DatePickerDialog.OnDateSetListener(){
        @Override
        public void onDateSet(DatePicker view, int myyear, int monthOfYear, int dayOfMonth) {
            // Storing the pick makes the next dialog open at this date.
            year = myyear;
            month = monthOfYear;
            day = dayOfMonth;
            updateDate();   
        }
        //选择日期后，更新日期显示 
        private void updateDate(){
            // month is zero-based, so picking March arrives as 2 and is shown as 3. The text uses
            // year-month-day order with hyphens.
            dateText.setText(new StringBuilder().append(year).append("-").append(AbStrUtil.strFormat2((month+1)+"")).append("-").append(AbStrUtil.strFormat2(day+"")));
        }   
    };
    
    /**
     * 提交认证
     * @param date
     * @param add
     * @param name
     */
    private void save(String date, String add, String name) {
        // Sends the form as a GET with idType 10, the same type that the record loader treats as a
        // company record, together with the uploaded path from imgurl.
        AbRequestParams params = new AbRequestParams();
        params.put("cmd", "USER_AUTH");
        params.put("userId", MyApplication.userid);
        params.put("idDate", date);
        params.put("idAddr", add);
        params.put("userName", name);
        params.put("idType", "10");
        params.put("certificateImg", imgurl); //图片地址
        mAbHttpUtil.get(MyApplication.BASE_URL,params,new AbStringHttpResponseListener() {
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
            public void onFailure(int statusCode, String content,
                    Throwable error) {
                AbToastUtil.showToast(context, error.getMessage()); //提示错误信息
            }
            @Override
            public void onSuccess(int statusCode, String content) {
                Message msg = Message.obtain();
                msg.obj = content;
                msg.what = 5;
                handler.sendMessage(msg);
            }
        });
    }
   @Override
  protected void onDestroy() {
      // The back button also removes this activity, so leaving that way removes it twice.
      app.removeActivity(this);
      super.onDestroy();
      // Deletes every file in the zhengjian folder once the screen is destroyed, including
      // camera.jpg and all photos saved by this screen.
      String path = MyApplication.PATH_STORAGE+"/zhengjian/";
      File files = new  File(path);
      //判断是否存在
      if(files.exists()){
          for (File file : files.listFiles())  
          {  
              file.delete(); 
          } 
      }
      
  }
   
   public void onSaveInstanceState(Bundle outState) {
       // 保存应用数据
       super.onSaveInstanceState(outState);
       // Stores the values that restoreInstanceState reads back in onCreate.
       SaveInstanceStateUtil.saveInstanceState(outState);
   }
}
