/*
 * Shows the user's QR-code card and lets them save it to the phone's gallery or open a sharing
 * page. If MyApplication.wxCodeImg is already non-empty, onCreate loads the image straight away
 * with AsyncImageTask. Otherwise initdata asks the server for the user's profile (cmd
 * GET_USERINFO). The reply goes through the handler as message 2, which stores the profile in
 * MyApplication's static fields and in SharedPreferences, then starts the same image load. The
 * shared progress dialog is shown before each request or load and is dismissed on finish, failure
 * or message 10.
 */
package com.solvodex.lingyou.activity.guideui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.image.AbImageLoader;
import com.ab.util.AbToastUtil;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.activity.mbase.MBaseActivity;
import com.solvodex.lingyou.bean.ReturnBean;
import com.solvodex.lingyou.util.AsyncImageTask;
import com.solvodex.lingyou.util.FileUtil;
import com.solvodex.lingyou.util.JSONparse;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;
import com.solvodex.lingyou.view.CircleImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

/**
 * 我的二维码页面
 * @ClassName MyTwoCodeActivity
 */
@SuppressLint("SdCardPath") 
public class MyTwoCodeActivity extends MBaseActivity {

	/**
	 * 授权认证展示布局
	 */
	private LinearLayout renzhenglayout;
	/**
	 * 下载图片按钮
	 */
	private Button loadcodebtn;
	/**
	 * 分享按钮
	 */
	private Button sharebtn;
	/**
	 * 二维码图片
	 */
	private ImageView codeimg;
	/**
	 * 微信头像
	 */
	private CircleImageView headimg;
	/**
	 * 存储文件
	 */
	private String fileName;
	/**
	 * 返回按钮
	 */
	private LinearLayout backbtn;	
	/**
	 * 有数据显示布局
	 */
	private ScrollView havedataLayout;
	/**
	 * 带二维码的整个布局图片
	 */
	private RelativeLayout imgLayout;
	/**
	 * 加载条
	 */
	private Dialog dialog;
	private Context context;
	private AbHttpUtil mAbHttpUtil;
	private AbImageLoader mAbImageLoader;
	private MyApplication app;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);	
		setContentView(R.layout.activity_my_two_code);
		
		// Registered here and removed in onDestroy, so the application object can track every open
		// page.
		app = (MyApplication) this.getApplicationContext();
		app.addActivity(this);
		
		this.context = this;	
		this.mAbHttpUtil = AbHttpUtil.getInstance(context);
		// 30000 ms, which is 30 seconds.
		mAbHttpUtil.setTimeout(30000);
		mAbImageLoader = AbImageLoader.newInstance(context);  
		mAbImageLoader.setMaxWidth(0);
		mAbImageLoader.setMaxHeight(0);   
		
		// Restores the static MyApplication state saved in onSaveInstanceState before wxCodeImg
		// and BASE_URL are read below, so a recreated page follows the same branch.
		if(savedInstanceState != null)
			SaveInstanceStateUtil.restoreInstanceState(savedInstanceState);
		
		dialog = ProgressBarUtil.getProgressBar(context);
		
		initView();
		
		// A known code-image URL skips the profile request; only the empty string sends the page
		// to initdata.
		if(!"".equals(MyApplication.wxCodeImg)){	
			renzhenglayout.setVisibility(View.VISIBLE);
			String path = MyApplication.PATH_STORAGE + "/twocode/";
			File file = new File(path);
			// mkdir creates only the final twocode directory, so PATH_STORAGE itself must already
			// exist.
			if(!file.exists())
				file.mkdir();
			// The handler's message 10 dismisses this dialog.
			dialog.show();
			// The handler is passed in so that messages reach handleMessage on this page, where
			// case 10 dismisses the dialog and calls saveToMobil(1).
			AsyncImageTask t = new AsyncImageTask(codeimg, file, context, headimg, handler);
			t.execute(MyApplication.wxCodeImg);
		}else{
			initdata();
		}
	}

	@Override
	protected void onDestroy() {
		app.removeActivity(this);
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
	
	private void initView() {		
		havedataLayout = (ScrollView)this.findViewById(R.id.havedata_layout);
		((TextView)findViewById(R.id.title)).setText("我的二维码");	
		backbtn = (LinearLayout)findViewById(R.id.backbtn);	
		backbtn.setOnClickListener(this);	
		
		imgLayout = (RelativeLayout)findViewById(R.id.img_layout);
		renzhenglayout = (LinearLayout)findViewById(R.id.twocode_renzheng_linearlayout);
		loadcodebtn = (Button)findViewById(R.id.load_code_tomobile_btn);
		sharebtn = (Button)findViewById(R.id.share_code_btn);
		loadcodebtn.setOnClickListener(this);
		sharebtn.setOnClickListener(this);
		
		codeimg = (ImageView)findViewById(R.id.twocode_code_img);
		headimg = (CircleImageView)findViewById(R.id.twocode_code_headimg);
		
		// Example: on a screen 1080 px wide the code image becomes 864 × 864 px, because the
		// height is copied from the width.
		int width = this.getWindowManager().getDefaultDisplay().getWidth();;//二维码图片宽高设为屏幕宽度的0.8倍
		ViewGroup.LayoutParams params = codeimg.getLayoutParams();
		params.width = (int)(width*0.8);
		params.height = params.width;
		codeimg.setLayoutParams(params);
	}	
	
	/***
	 * 初始化数据
	 */
	private void initdata() {
		// The request below is sent to BASE_URL, so when it is empty
		// SaveInstanceStateUtil.setData(context) is called first.
		if("".equals(MyApplication.BASE_URL)){
			SaveInstanceStateUtil.setData(context);
		}
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "GET_USERINFO");	
		params.put("id", MyApplication.userid);	
	
		mAbHttpUtil.get(MyApplication.BASE_URL, params, new AbStringHttpResponseListener() {
			
			@Override
			public void onStart() {
				dialog.show();
			}
			@Override
			public void onFinish() {	
				if(dialog.isShowing())
					dialog.dismiss();
			}
			@Override
			public void onFailure(int statusCode, String content,
					Throwable error) {
				// Failure shows the error message and swaps the content for the no-data layout.
				// The dismiss here duplicates onFinish in case the order of callbacks differs.
				AbToastUtil.showToast(context, error.getMessage());
				if(dialog.isShowing())
					dialog.dismiss();
				noLayout.setVisibility(View.VISIBLE);
				havedataLayout.setVisibility(View.GONE);
			}
			@Override
			public void onSuccess(int statusCode, String content) {
				// The raw response is passed to the handler as message 2, and parsing and view
				// updates happen there rather than in the listener.
				Message msg = Message.obtain();
				msg.obj = content;
				msg.what = 2;
				handler.sendMessage(msg);
			}

		});
	}
	
	/**
	 * Created when the activity is constructed, so the handler works with the thread that builds
	 * the activity.
	 */
	Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			/***
			 * 获取用户个人信息数据
			 */
			case 2:
				String mydata = (String)msg.obj;
				// A null bean means the response could not be parsed, and the no-data layout is
				// shown.
				ReturnBean mybean = JSONparse.parseJSON2(mydata);
				if(mybean != null){
					Map<String, String> mapcode = mybean.getMapCode();
					Map<String, String> mapdata = mybean.getMapContent();
					// Only retCode "0" counts as success. Any other code is shown as a toast of
					// the code itself, followed by the no-data layout.
					if("0".equals(mapcode.get("retCode"))){
						noLayout.setVisibility(View.GONE);
						havedataLayout.setVisibility(View.VISIBLE);
	
						// These static fields are read by other pages and by this page's next
						// onCreate, which is why they are updated before the image load starts.
						MyApplication.userName = mapdata.get("userName");
						MyApplication.mobile = mapdata.get("mobile");
						MyApplication.introduction = mapdata.get("introduction");
						MyApplication.language = mapdata.get("language");
						MyApplication.company = mapdata.get("compName");
						MyApplication.sex = mapdata.get("sex");
						MyApplication.workYears = mapdata.get("workYears");
						MyApplication.year = mapdata.get("year");
						
						MyApplication.serviceAdd = mapdata.get("serviceAdd");
						MyApplication.headimgurl = mapdata.get("icon2");
						MyApplication.wxCodeImg = mapdata.get("wxCodeImg");
						MyApplication.specialty = mapdata.get("specialty");
						
						// Same image-load path as onCreate. It now runs with the URL just
						// received, so an empty wxCodeImg leaves the authentication layout hidden.
						if(!"".equals(MyApplication.wxCodeImg)){
							renzhenglayout.setVisibility(View.VISIBLE);
							String path = MyApplication.PATH_STORAGE + "/twocode/";
							File file = new File(path);
							if(!file.exists())
								file.mkdir();
							
							dialog.show();
							AsyncImageTask t = new AsyncImageTask(codeimg, file, context, headimg,handler);
							t.execute(MyApplication.wxCodeImg);
						}
						
						// Persists the profile under "USER_MESSAGE"; commit writes synchronously
						// on this thread before the handler returns.
						SharedPreferences sharedPreferences= getSharedPreferences("USER_MESSAGE", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor=sharedPreferences.edit();
						editor.putString("userid", MyApplication.userid);
						editor.putString("userName",  MyApplication.userName);
						editor.putString("headimgurl", MyApplication.headimgurl);
						editor.putString("mobile",  MyApplication.mobile);
						editor.putString("introduction",  MyApplication.introduction);
						editor.putString("language",MyApplication.language );
						editor.putString("company", MyApplication.company);
						editor.putString("workYears",MyApplication.workYears);
						editor.putString("year",MyApplication.year);
						editor.putString("sex",MyApplication.sex);
						editor.putString("serviceAdd",MyApplication.serviceAdd);
						editor.putString("wxCodeImg",MyApplication.wxCodeImg);	
						editor.putString("specialty",MyApplication.specialty);	
						editor.commit();
					}else{
						AbToastUtil.showToast(context, mapcode.get("retCode"));
						noLayout.setVisibility(View.VISIBLE);
						havedataLayout.setVisibility(View.GONE);
					}
				}else{
					noLayout.setVisibility(View.VISIBLE);
					havedataLayout.setVisibility(View.GONE);
				}
				break;
			case 10:
				if(dialog.isShowing())
					dialog.dismiss();
				// Type 1 saves the card without any toast, so the image is written to storage
				// automatically once loading completes.
				saveToMobil(1);
			}
		}
		
	};
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.backbtn:
			// finish() is followed by a slide-right animation that mirrors the slide-left one used
			// when opening the share page.
			app.removeActivity(this);
			finish();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			break;	
		case R.id.share_code_btn://分享二维码
			Intent toshare = new Intent(context,ShareToFriendActivity.class);
			startActivity(toshare);
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left); 
			break;	
		case R.id.load_code_tomobile_btn://存到手机相册
			saveToMobil(0);
			break;	
		// The no-data layout's refresh simply repeats the profile request.
		case R.id.nodata_layout://无数据显示时的刷新按钮
			initdata();
			break;
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the static application state so onCreate can restore it if the activity is
		// recreated.
		SaveInstanceStateUtil.saveInstanceState(outState);	
	}
	
	/***
	 * 保存图片到相册
	 */
	public void saveToMobil(int type){
		// The drawing cache is what provides the layout as a Bitmap; it is switched off again in
		// the finally block.
		imgLayout.setDrawingCacheEnabled(true);
		Bitmap bitmap = imgLayout.getDrawingCache();
    	fileName = FileUtil.getSDPath() + "/lingyou/twocode/";
    	File file = new File(fileName);
		if (!file.exists()) 
			file.mkdirs();  
		// The name is fixed, so each save overwrites the same twocode.png.
		fileName = fileName +"twocode"+ ".png"; 
		File f = new File(fileName);  
		try {   
			if (!f.exists())
			   	f.createNewFile();
		} catch (IOException e) { 
			e.printStackTrace(); 
		} 
		FileOutputStream fos = null;  
		try {  
			fos = new FileOutputStream(fileName); 
		   	if (null != fos) { 
		   		bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);  
		   		// The media-scanner broadcast makes the new file appear in the gallery.
		   		Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE); 
		   		Uri uri = Uri.fromFile(new File(fileName)); 
		   		intent.setData(uri); 
		   		sendBroadcast(intent);
		   		if(type == 0)
		     		AbToastUtil.showToast(context, "二维码已保存到"+fileName+"目录下");
		   	} 
		} catch (FileNotFoundException e) { 
		  	e.printStackTrace();  
		  	if(type == 0)
		  		AbToastUtil.showToast(context, "二维码保存失败");
		} finally{
		  	// Flush and close run even when compress fails, and the drawing cache is released here
		  	// on every path.
		  	try {
		  		if (fos != null) {
		  			fos.flush();
		  			fos.close(); 
		  		}
		  		imgLayout.setDrawingCacheEnabled(false);
		  	} catch (IOException e) {
		  		e.printStackTrace();
		  	}
		}  
	}
}
