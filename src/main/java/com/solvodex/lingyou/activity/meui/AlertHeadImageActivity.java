/*
 * Lets the user replace their profile picture: a bottom popup offers the camera or the gallery,
 * and the chosen image is straightened, saved to a timestamped file, cropped 1:1 by the system
 * crop screen, then uploaded. Control passes through activity results (photo or gallery, then
 * crop) and then through the shared handler. The upload callbacks post what 3 or 4, a good upload
 * calls commit(), and commit()'s success posts what 1. Fields carry state between these steps:
 * tempFile and fileName name the same image file, and urlhead holds the uploaded path from the
 * upload reply to the profile update. On a retCode of "0" the new URL is stored in MyApplication
 * and preferences, returned with result code 1 and posted on the EventBus before the screen
 * closes.
 */
package com.solvodex.lingyou.activity.meui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.image.AbImageLoader;
import com.ab.util.AbToastUtil;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.bean.MyInformation;
import com.solvodex.lingyou.util.BitmapUtil;
import com.solvodex.lingyou.util.CustomerHttpClient;
import com.solvodex.lingyou.util.NoDataException;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class AlertHeadImageActivity extends Activity implements
		View.OnClickListener {
	private LinearLayout backbtn,parentlinear;
	/**
	 * Path from the upload reply's "result" field; handler case 3 sets it before commit() sends
	 * it, and case 1 reads it again to build the full avatar URL.
	 */
	private String urlhead;
	private Context context;
	private ImageView headimg;
	private AbImageLoader mAbImageLoader = null;
	private ProgressBar progressBar;
	private MyApplication app;
	private AbHttpUtil mAbHttpUtil = null;
	private Dialog dialog;
	/**
	 * Holds the headimg folder first, then the timestamped image file; the camera writes into it,
	 * startPhotoZoom overwrites it, and the crop screen reads it.
	 */
	private File tempFile;
	private Button alertbtn,btnpaizhao,btntuku,btncancel;
	private PopupWindow popup;
	private String compId="";
	/**
	 * After onCreate this is the full path of the same file as tempFile; both saveBitmap calls and
	 * the upload use it.
	 */
	private String fileName;
	private String companyname;
	/**
	 * Request codes for startActivityForResult; onActivityResult branches on them, and the photo
	 * and gallery codes also tell startPhotoZoom how to read the rotation.
	 */
	private static final int PHOTO_REQUEST_TAKEPHOTO = 1;// 拍照
	private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
	private static final int PHOTO_REQUEST_CUT = 3;// 结果

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_alert_head_image);
		 app=(MyApplication) getApplication();
		context=this;
		app.addActivity(this);
		mAbHttpUtil = AbHttpUtil.getInstance(getApplicationContext());
		mAbHttpUtil.setTimeout(30*1000);// 设置连接超时和获取数据超时
		mAbHttpUtil.setEncode("UTF-8");
		dialog = ProgressBarUtil.getProgressBar(context);
		// 获取自定义的ImageLoader 对象
		mAbImageLoader = AbImageLoader.newInstance(context);

		// Images shown through this loader are limited to 150 by 150 pixels.
		int mZoomWidth = 150;
		int mZoomHeight = 150;
		mAbImageLoader.setMaxWidth(mZoomWidth);
		mAbImageLoader.setMaxHeight(mZoomHeight);


		String time;
		Calendar ca = Calendar.getInstance(Locale.CHINA);// 获取当前时间，进一步转化为字符串
		DateFormat dateFormat = new DateFormat();
		// Fourteen digits, from year down to second, to which ".jpg" is appended to form the file
		// name.
		time = dateFormat.format("yyyyMMddHHmmss", ca).toString();
		time = time + ".jpg";

		fileName = MyApplication.PATH_STORAGE + "/headimg/";// 保存裁剪后照片的文件夹路径

		tempFile = new File(fileName);
		if (!tempFile.exists()) {
			// mkdir creates only the last folder, so PATH_STORAGE itself must already exist for
			// this to succeed.
			tempFile.mkdir();
		}

		fileName += time;// 保存裁剪后照片的路径

		tempFile = new File(fileName);
		try {
			if (!tempFile.exists()) {
				// The empty file exists before any capture, so its Uri can be handed to the camera
				// and crop intents.
				tempFile.createNewFile();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// Restored before the init calls below, which read MyApplication fields.
		if (savedInstanceState != null) {
			SaveInstanceStateUtil.restoreInstanceState(savedInstanceState);
		}
		initView();
		initheadimg();
		// popup is created only here, and the click handlers use it, so this has to run before any
		// click.
		initpop();
	}
	private void initView() {
		TextView title=(TextView) findViewById(R.id.title);
		title.setText("我的头像");
		backbtn=(LinearLayout) findViewById(R.id.backbtn);
		backbtn.setOnClickListener(this);
		parentlinear=(LinearLayout) findViewById(R.id.alertheadimg_parent);
		alertbtn=(Button) findViewById(R.id.alertheadimage_alertbtn);
		alertbtn.setOnClickListener(this);
		headimg=(ImageView) findViewById(R.id.alertheadimage_headimg);
		progressBar=(ProgressBar) findViewById(R.id.alertheadimage_progressBar1);
		// The avatar is a square 90% of the screen width; a 1080 px wide screen gives 972 by 972,
		// and the change button gets the same width.
		int screenWidth=getWindowManager().getDefaultDisplay().getWidth();
		ViewGroup.LayoutParams params=headimg.getLayoutParams();
		params.width=(int) (screenWidth*0.9);
		params.height=params.width;
		headimg.setLayoutParams(params);
		alertbtn.setWidth(params.width);
	}

	private void initheadimg() {
		// When the stored URL is empty or null nothing is loaded, and the layout's own image
		// stays.
		if(!"".equals(MyApplication.headimgurl)&&MyApplication.headimgurl!=null){
			mAbImageLoader.setLoadingImage(R.drawable.userhead_icon);
			mAbImageLoader.display(headimg,MyApplication.headimgurl);
		}
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backbtn:
			app.removeActivity(this);
			finish();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			break;
			case R.id.btn_cancel:
				popup.dismiss();
				break;
		case R.id.alertheadimage_alertbtn:
			// The change button toggles the popup, so a second tap while it is open closes it.
			if (!popup.isShowing()) {
				popup.showAtLocation(parentlinear, Gravity.BOTTOM, 0, 0);
				popup.update();
			} else {
				popup.dismiss();
			}
			break;
		case R.id.btn_paizhao:
			// The camera writes the full-size photo straight into tempFile, and onActivityResult
			// then hands that file's Uri to cropping.
			Intent it = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			// 指定开启系统相机的Action
			// 指定调用相机拍照后照片的输出路径,以方便再次进行裁剪
			it.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(tempFile));
			startActivityForResult(it, PHOTO_REQUEST_TAKEPHOTO);
			popup.dismiss();
			break;
		case R.id.btn_tuku:
			// ACTION_PICK with an image type returns the chosen picture's Uri as the result
			// Intent's data.
			Intent intent = new Intent();
			/* 开启Pictures画面Type设定为image */
			intent.setType("image/*");
			intent.setAction(Intent.ACTION_PICK);
			/* 取得相片后返回本画面 */
			startActivityForResult(intent, PHOTO_REQUEST_GALLERY);

			popup.dismiss();
			break;
		default:
			break;
		}
		
	}

	public void initpop() {
		View view = getLayoutInflater().inflate(
				R.layout.popup_paizhao_view, null);
		btnpaizhao = (Button) view.findViewById(R.id.btn_paizhao);
		btntuku = (Button) view.findViewById(R.id.btn_tuku);
		btncancel = (Button) view.findViewById(R.id.btn_cancel);
		btnpaizhao.setOnClickListener(this);
		btntuku.setOnClickListener(this);
		btncancel.setOnClickListener(this);
		// A full-width, content-height sheet that onClick shows at the bottom of the screen.
		popup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		popup.setBackgroundDrawable(getResources().getDrawable(
				R.color.transparent));
		// Being focusable and outside-touchable with a background set, the popup closes on a touch
		// outside it or on back.
		popup.setFocusable(true);
		popup.setOutsideTouchable(true);


		popup.setAnimationStyle(R.style.anim_menu_bottombar);
	}


	@Override
	protected void onActivityResult(int requestCode,
			int resultCode, Intent data) {
		// Camera results need RESULT_OK because the photo exists only in tempFile; the gallery and
		// crop branches instead check that data is present.
		if (requestCode == PHOTO_REQUEST_TAKEPHOTO && resultCode == RESULT_OK) {
			// 当选择拍照时调用
			Log.e("33333333333", "333333333333333");
			startPhotoZoom(Uri.fromFile(tempFile),
					PHOTO_REQUEST_TAKEPHOTO);
		} else if (requestCode == PHOTO_REQUEST_GALLERY) {
			if (data != null && !"".equals(data)) {
				final Uri uri = data.getData();

				startPhotoZoom(uri, PHOTO_REQUEST_GALLERY);
			} 
		} else if (requestCode == PHOTO_REQUEST_CUT) {
			if (data != null) {
				// The crop screen was asked for return-data, so the cropped bitmap comes back
				// inside this Intent.
				sentPicToNext(data);
			}
		}
	}

	/**
	 * 裁剪图片
	 * 
	 * @param uri
	 *            , type
	 */
	private void startPhotoZoom(Uri uri, int type) {
		// Camera photos are read by the file path of tempFile's Uri, and gallery pictures through
		// the Uri itself with this activity.
		int degree=-1;
		 if(type==PHOTO_REQUEST_TAKEPHOTO){
			 degree= BitmapUtil.readPictureDegree(uri.getEncodedPath());
		 }else if(type==PHOTO_REQUEST_GALLERY){
			 degree= BitmapUtil.readPictureDegree(this, uri);
		 }

		try {
			// Decodes at most about 600x600, rotates it upright and saves it over fileName, which
			// is tempFile. The crop screen below therefore always reads tempFile, whichever source
			// was used. A failure here ends the flow without starting the crop screen.
			Bitmap bitmap = BitmapUtil.decodeUri(context, uri, 600, 600,200);
			// Zero means the image is already upright, so only other values rotate.
			if (degree!=0){
				bitmap=BitmapUtil.rotaingImageView(degree, bitmap);
			}
			// 解码得到 null 或保存失败时同样不打开裁剪
			if (bitmap == null || BitmapUtil.saveBitmap2(fileName,bitmap) == null) {
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}

		// Crop is asked for a 1:1 area scaled to 300 by 300 pixels, returned as a bitmap inside
		// the reply rather than as a file.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(Uri.fromFile(tempFile), "image/*");
		// 设置裁剪
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("return-data", true);
		intent.putExtra("noFaceDetection", true); // no face detection
		intent.putExtra("scale", true);
		intent.putExtra("scaleUpIfNeeded", true);
		startActivityForResult(intent, PHOTO_REQUEST_CUT);

	}

	/**
	 * 保存裁剪之后的图片数据
	 * 
	 * @param picdata
	 */
	private void sentPicToNext(Intent picdata) {
		Bitmap photo = null;
		if (picdata != null) {
			Bundle extras = picdata.getExtras();
			if (extras != null) {
				photo = extras.getParcelable("data");
				// A missing bitmap shows the grey placeholder and skips the upload.
				if (photo == null) {
					headimg.setImageResource(R.drawable.hui_headimg_icon);
				} else
				{
					headimg.setImageBitmap(photo);
					// The cropped bitmap overwrites fileName, and that file is what gets uploaded.
					BitmapUtil.saveBitmap(fileName,photo);
					 uploadingimg(fileName);
				}
			}
		}
	}
	public void uploadingimg(final String path){
		if("".equals(MyApplication.BASE_URL)){
			SaveInstanceStateUtil.setData(context);
		}
		final File file=new File(path);
		progressBar.setVisibility(View.VISIBLE);
		// Both callbacks only post to handler, so view updates happen in handleMessage on the main
		// thread, where the handler was created with the activity.
		CustomerHttpClient.saveimage(0,MyApplication.upload_url,null,context,file, new CustomerHttpClient.NetResponseListener() {
			@Override
			public void onException(Exception exception,int tag) {
				Message message=Message.obtain();
				NoDataException e=(NoDataException)exception;
				// The exception's message becomes the toast text in case 4.
				message.obj=e.getMessage();
				message.what=4;
				handler.sendMessage(message);
			}

			@Override
			public void onComplete(Object obj,int tag) {
				Message msg=Message.obtain();
				msg.obj=obj;
				msg.what=3;
				handler.sendMessage(msg);
			}
		});
	}
	
	//修改头像地址
	Handler handler=new Handler(){
        public void handleMessage(Message msg) {
        	switch (msg.what) {
			// Reply to the profile update sent by commit().
			case 1:
				String string = (String) msg.obj;
				JSONObject jsons;
				try {
					jsons = new JSONObject(string);
					if ("0".equals(jsons.getString("retCode"))) {
                        // The avatar URL is upload_url up to and including its last slash, plus
                        // the returned path; upload_url a/b/upload with urlhead x.jpg gives
                        // a/b/x.jpg.
                        MyApplication.headimgurl=MyApplication.upload_url.substring(0,MyApplication.upload_url.lastIndexOf("/")+1)+urlhead;
                        SharedPreferences share=getSharedPreferences("USER_MESSAGE",MODE_PRIVATE);
                        SharedPreferences.Editor editor=share.edit();
                        editor.putString("headimgurl", MyApplication.headimgurl);
                        editor.commit();
						Intent it=new Intent();
						it.putExtra("headurl",MyApplication.headimgurl);
						// Result code 1 with the headurl extra returns the new URL to the caller,
						// while the EventBus post reaches other subscribers.
						setResult(1, it);
						app.removeActivity(AlertHeadImageActivity.this);
						finish();
                        MyInformation information=new MyInformation();
                        information.setHeaderUrl(MyApplication.headimgurl);
                        information.setNickname(MyApplication.userName);
                        EventBus.getDefault().post(information);
						overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
					}
					// The server's retMsg is shown whether or not retCode was "0".
					AbToastUtil.showToast(context, jsons.getString("retMsg"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			// Upload reply from CustomerHttpClient; the progress bar is hidden first whatever the
			// JSON holds, and any parse or cast error shows the generic retry toast.
			case 3:
				progressBar.setVisibility(View.GONE);
				String json = (String) msg.obj;
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(json);
					String mess = jsonObject.getString("reason");
					// Only reason "success" with a non-empty result moves on to saving the
					// profile. Anything else hides the progress bar and shows a message.
					if ("success".equals(mess)) {
						String url = jsonObject.getString("result");
						if(!"".equals(url)&&url!=null){
							urlhead=url;
							commit();
						}
					} else {
						AbToastUtil.showToast(context, mess);
					}
				} catch (Exception e) {
					AbToastUtil.showToast(context, "图片上传失败，请重试");
				}
				
				break;
			// Upload failure passed on by onException.
			case 4:
				String str = (String) msg.obj;
				progressBar.setVisibility(View.GONE);
				AbToastUtil.showToast(context, str);
				break;
			default:
				break;
			}
        };
	};
	/**
	 * Sends USER_MODIFY as a GET to BASE_URL with the user's id and icon set to urlhead; only
	 * onSuccess reaches the handler, where case 1 decides from retCode.
	 */
	private void commit() {
		if(TextUtils.isEmpty(MyApplication.BASE_URL)){
			SaveInstanceStateUtil.setData(this);
		}
		AbRequestParams params=new AbRequestParams();
		params.put("cmd","USER_MODIFY");
		params.put("id",MyApplication.userid);
		params.put("icon",urlhead);
		mAbHttpUtil.get(MyApplication.BASE_URL,params, new AbStringHttpResponseListener() {

			@Override
			public void onStart() {
				// 显示进度框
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
				AbToastUtil.showToast(context, error.getMessage());
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				Message msg=Message.obtain();
				msg.obj=content;
				msg.what=1;
				handler.sendMessage(msg);
			}
		});
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Paired with restoreInstanceState in onCreate.
		SaveInstanceStateUtil.saveInstanceState(outState);
	}


	@Override
	protected void onDestroy() {
		app.removeActivity(this);
		super.onDestroy();
		//删除文件
		String path=MyApplication.PATH_STORAGE+"/headimg/";
		File files=new File(path);
		if(files.exists()){
			File f[]=files.listFiles();
			for(File file:f){
				file.delete();
			}
		}
	}
	

}
