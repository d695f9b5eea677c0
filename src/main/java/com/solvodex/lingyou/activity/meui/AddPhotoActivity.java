/*
 * Lets the user collect up to nine images from the camera or the gallery picker and post them with
 * a description and an optional address. Each image is decoded at bounded size, rotated by its
 * stored angle and saved again under the photo folder, and that saved path is added to pathList,
 * which the grid adapter displays. Per-image results come back through CallBackMsg: a successful
 * reply adds its URL to upList and a position-to-URL entry to urlList, and any other reply removes
 * the image from the grid. Sending needs a non-blank description and at least one URL, and issues
 * an ADD_USER_PHOTO GET request. The reply goes through the handler, which closes the screen with
 * result 10 when retCode is "0".
 */
package com.solvodex.lingyou.activity.meui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.activity.guideui.BaiduMapActivity;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.adapter.SendInformGridViewAdapter;
import com.solvodex.lingyou.localphoto.SelectPhotoActivity;
import com.solvodex.lingyou.localphoto.bean.PhotoInfo;
import com.solvodex.lingyou.util.BitmapUtil;
import com.solvodex.lingyou.util.FileUtil;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传照片 类
 */
public class AddPhotoActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemLongClickListener, SendInformGridViewAdapter.UploaderBackListener {
	private Context context;
	private EditText imgdescEdit;
	private String imgdesc;
	/**
	 * Paths of the re-saved images, shared by reference with the adapter; its size is what the
	 * nine-image limit checks.
	 */
	private List<String> pathList ;
	/**
	 * URLs from successful upload callbacks; only these are sent in addPhoto, so images still
	 * pending or failed are not included.
	 */
	private List<String> upList;
	private GridView gridView;
	private SendInformGridViewAdapter adapter;
	/**
	 * Fixed camera output file camera.jpg; each capture overwrites it, and disposeImage copies it
	 * to a new file before the next shot.
	 */
	private File tempFile;
	private LinearLayout backBtn;
	private Button sendBtn;
	private ImageView paizhao, tuku;
	private AbHttpUtil mAbHttpUtil;
	private MyApplication app;
	private Dialog dialog;
	/**
	 * One map per successful upload, with "position" (grid index as text) and "url", so that
	 * deleting a grid item can find the URL to drop from upList.
	 */
	private List<Map<String,String>> urlList = new ArrayList<Map<String,String>>();
	/**
	 * Created with the activity on the main thread, so the success message from the request
	 * callback and the posted disposeImage runnables run on the UI thread.
	 */
	Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			// Only what 1 is handled; every message still reaches super.handleMessage.
			switch(msg.what){
			case 1:
				
					String jsons = (String)msg.obj;
					try {
						JSONObject jb = new JSONObject(jsons);
						// The reply's retMsg is shown when it carries retCode; the screen closes only
						// for retCode "0". Any other code or JSON leaves it open, and unparsable text
						// is only logged.
						if(jb.has("retCode")){
							AbToastUtil.showToast(context,jb.getString("retMsg"));
						}
						if("0".equals(jb.optString("retCode"))){
							app.removeActivity(AddPhotoActivity.this);
							AddPhotoActivity.this.setResult(10);
							AddPhotoActivity.this.finish();
							AddPhotoActivity.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					} 
					break;
				
			}
			super.handleMessage(msg);
		}
	};
	/**
	 * Filled from the map screen's result, but only address is put into the request.
	 */
	private String latitude = "";
	private String longitude = "";
	private String address = "";
	private Button addressBtn;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_add_photo);
		app = (MyApplication) getApplication();
		context = this;
		app.addActivity(this);
		mAbHttpUtil = AbHttpUtil.getInstance(context);
		mAbHttpUtil.setTimeout(30000);
		dialog = ProgressBarUtil.getProgressBar(context);
		if (savedInstanceState != null) {
			SaveInstanceStateUtil.restoreInstanceState(savedInstanceState);
		}
		
		String path = MyApplication.PATH_STORAGE + "/photo/";
		String fileName = "camera.jpg";
		// The camera file lives in the same photo folder that onDestroy empties.
		tempFile = FileUtil.getExpectFile(fileName, path);
		initView();
	}

	public void initView() {
		((TextView)findViewById(R.id.title)).setText("上传照片");
		backBtn = (LinearLayout) findViewById(R.id.backbtn);
		imgdescEdit = (EditText) findViewById(R.id.add_photo_et);
		sendBtn = (Button) findViewById(R.id.send_btn);
		addressBtn = (Button)findViewById(R.id.address_btn);
		backBtn.setOnClickListener(this);
		sendBtn.setOnClickListener(this);
		addressBtn.setOnClickListener(this);
		paizhao = (ImageView) findViewById(R.id.add_photo_paizhao);
		tuku = (ImageView) findViewById(R.id.add_photo_tuku);
		paizhao.setOnClickListener(this);
		tuku.setOnClickListener(this);
		gridView = (GridView) findViewById(R.id.add_photo_gridview);
		upList = new ArrayList<String>();
		pathList = new ArrayList<String>();
		// The adapter holds pathList itself, so each add or remove on pathList is followed by
		// notifyDataSetChanged to refresh the grid.
		adapter = new SendInformGridViewAdapter(context, pathList, 1);
		gridView.setAdapter(adapter);
		gridView.setOnItemLongClickListener(this);
		adapter.setUploaderBackListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_photo_paizhao:
			// The count includes images whose upload callback has not arrived yet, so pending
			// images use up slots.
			if(pathList.size()<9){
				// 调用相机拍照，保存到临时文件
				Intent it = new  
						Intent("android.media.action.IMAGE_CAPTURE");  
				it.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));  
				startActivityForResult(it, 0);  
			}else{
				AbToastUtil.showToast(context, "一次最多只能上传九张图片");
			}
				
			break;
		case R.id.add_photo_tuku:
			if(pathList.size()<9){
				Intent intent = new Intent(context, SelectPhotoActivity.class);
				// Passes the number of images already in the grid, along with type 1, to the
				// picker.
				intent.putExtra("count", pathList.size());
				intent.putExtra("type",1 );
				startActivityForResult(intent, 1);
			}else{
				AbToastUtil.showToast(context, "一次最多只能上传九张图片");
			}
			
			break;
		case R.id.address_btn:
			//地址
			Intent its = new Intent(context,BaiduMapActivity.class);
			// Request code 5; the address is taken in onActivityResult only when the map screen
			// returns result 10.
			startActivityForResult(its, 5);
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			break;
		case R.id.send_btn:
			imgdesc = imgdescEdit.getText().toString().trim();
			// Because of trim, a description made only of spaces is rejected like an empty one.
			if ("".equals(imgdesc)) {
				AbToastUtil.showToast(context, "请输入照片描述");
				return;
			} else {
				addPhoto();// 发送文字照片消息
			}
			
			break;
		case R.id.backbtn:
			app.removeActivity(this);
			finish();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			break;
		}
	}
	/**
	 * 发送照片及描述
	 */
	private void addPhoto() {
		// When BASE_URL is empty, SaveInstanceStateUtil.setData runs before the request, which
		// reads BASE_URL and userid from MyApplication statics.
		if("".equals(MyApplication.BASE_URL)){
			SaveInstanceStateUtil.setData(context);
		}

		AbRequestParams params = new AbRequestParams(); 
		params.put("cmd", "ADD_USER_PHOTO");
		params.put("msgType", "3");
		params.put("userId", MyApplication.userid);
		params.put("imgDesc", imgdesc);
		// "".equals(null) is false, so a null address reaches the second test and is left out too.
		if(!"".equals(address)&&address!=null){
			params.put("addr", address);
		}
		
		if(upList.size()!=0){
			// Three URLs become imgUrl, imgUrl2 and imgUrl3; no imgUrl1 is ever sent.
			for(int i=0;i<upList.size();i++){
				String url = upList.get(i);
				if(i==0){
					params.put("imgUrl", url);
				}else{
					params.put("imgUrl"+(i+1), url);
				}
				
			}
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
					if(dialog.isShowing()){
						dialog.dismiss();
					}
					AbToastUtil.showToast(context, error.getMessage());
				}
				
				@Override
				public void onSuccess(int statusCode, String content) {
					// The body is passed as a string in a what-1 message, and the handler parses
					// it.
					Message msg = Message.obtain();
					msg.what = 1;
					msg.obj = content;
					handler.sendMessage(msg);
				}
			});
			
		}else{
			AbToastUtil.showToast(context, "请先选择要上传的图片");
		}
		
	  
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 0 is the camera; on RESULT_OK the shared tempFile is processed.
		if (requestCode == 0) {  
			if (resultCode == RESULT_OK) {  
				disposeImage(tempFile);
			}  
		} else if (requestCode == 1) {
			// The gallery screen signals success with result 10. Each chosen file is posted to the
			// handler, so the images are processed one by one after onActivityResult returns.
			if(resultCode == 10&&data!=null){
				@SuppressWarnings("unchecked")
				final List<PhotoInfo> list=(List<PhotoInfo>) data.getSerializableExtra("list");
				for (int i = 0; i < list.size(); i++) {
					final File file = new File(list.get(i).getPath_absolute());
					handler.post(new Runnable() {
						@Override
						public void run() {
							disposeImage(file);
						}
					}); 
				}
			}
		}else if(requestCode==5){
			if(resultCode==10){
				latitude = data.getStringExtra("latitude");
				longitude = data.getStringExtra("longitude");
				address = data.getStringExtra("address");
				addressBtn.setText(address);
			}
		}
		
	}
	
	public void disposeImage(File files){
		// The angle is read from the source file before decoding, and disposeImage uses it to turn
		// the decoded bitmap upright.
		int angle = BitmapUtil.readPictureDegree(files
				.getAbsolutePath());
		Uri uri = Uri.fromFile(files);
		Bitmap bitmap = null;
		try {
			bitmap = BitmapUtil.decodeUri(context, uri, 1200,
					1200, 400);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// If decoding fails, a toast is shown and nothing is added, so the grid and the lists stay
		// unchanged.
		if (bitmap == null) {
			AbToastUtil.showToast(context, "无法获取改图片路径，请换张试试");
			return;
		} else {
			if (angle != 0) {
				bitmap = BitmapUtil.rotaingImageView(angle,
						bitmap);
			}
			String fileName = MyApplication.PATH_STORAGE + "/photo/";
			// The saved copy, not the source file, is what enters pathList; the bitmap is recycled
			// right after saving.
			File file = BitmapUtil.saveBitmap2(fileName, bitmap);
			if (bitmap != null && !bitmap.isRecycled()) {
				// 回收并且置为null
				bitmap.recycle();
				bitmap = null;
				System.gc();
			}
			pathList.add(file.getAbsolutePath());
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		SaveInstanceStateUtil.saveInstanceState(outState);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			final int position, long id) {
		// A long press opens a confirmation dialog; the grid and the lists change only when the
		// positive button is pressed.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("删除");
		builder.setMessage("确定删除");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// urlList entries carry the current grid position of each uploaded image. Only
				// the first entry matching the tapped position is removed, together with its URL
				// in upList. Breaking right after urlList.remove keeps the loop from reading
				// shifted indices.
				pathList.remove(position);
				adapter.notifyDataSetChanged();
				int count = urlList.size();
				List<Map<String,String>> maplist = new ArrayList<Map<String,String>>();
				for(int i=0; i<count; i++){
					Map<String, String> map = urlList.get(i);
					String po = position+"";
					if(po.equals(map.get("position"))){
						String url = map.get("url");
						upList.remove(url);
						urlList.remove(i);
						break;
					}
				}
				// Entries after the deleted one move down by one. With entries at 0, 1 and 2,
				// deleting position 1 removes that entry's URL, and the entry at 2 becomes 1,
				// matching pathList again.
				for(Map<String,String> m : urlList){
					int p = Integer.parseInt(m.get("position"));
					if(p>position){
						m.put("position", (p-1)+"");
					}
				}
			}
		});
		builder.setNegativeButton("取消", null);
		builder.show();
		// Returning false leaves the long press unconsumed.
		return false;
	}

	@Override
	public void CallBackMsg(String msg, int position) {
		Log.d("info", "msg ="+msg);
		// A null or empty reply removes the image at that position; the null test runs second
		// because "".equals(null) is false.
		if("".equals(msg)||msg==null){
			pathList.remove(position);
			adapter.notifyDataSetChanged();
			return;
		}else{
			try {
				JSONObject jsonObject = new JSONObject(msg);
				String mess = jsonObject.getString("reason");
				// Only reason "success" keeps the image, storing result as its URL under the same
				// position; any other reason removes it.
				if("success".equals(mess)){
					String url = jsonObject.getString("result");
					upList.add(url);
					Map<String,String> map = new HashMap<String, String>();
					map.put("position", position+"");
					map.put("url", url);
					urlList.add(map);
				}else{
					pathList.remove(position);
					adapter.notifyDataSetChanged();
				}
			} catch (Exception e) {
				// A reply that is not JSON, or lacks "reason" or "result", also removes the image.
				pathList.remove(position);
				adapter.notifyDataSetChanged();
				return;
			}

		}
	}
	@Override
	protected void onDestroy() {
		app.removeActivity(this);
		super.onDestroy();
		// Every file in the photo folder is deleted on exit, including the re-saved copies and the
		// camera file.
		String path = MyApplication.PATH_STORAGE + "/photo/";
		File files = new File(path);
		if(files.exists()){
			File[] file = files.listFiles();
			for(File f : file){
				f.delete();
			}
		}
	}
}
