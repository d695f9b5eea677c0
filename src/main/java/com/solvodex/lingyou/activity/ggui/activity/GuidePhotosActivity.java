/*
 * Shows one guide's album as swipeable, zoomable pages with a "current/total" counter. onCreate
 * sets up the HTTP client, progress dialog and image loader. init then reads the guide id, photo
 * count and tapped position from the launching Intent, and requestGuidePhotos asks the server for
 * the photo list. The success callback hands the raw text to the handler, which parses it, builds
 * a page per photo URL, installs the pager adapter and jumps to the tapped position. The page
 * listener keeps the counter in step with the visible page.
 */
package com.solvodex.lingyou.activity.ggui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.image.AbImageLoader;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.activity.ggui.bean.LookGuidePhotos;
import com.solvodex.lingyou.activity.ggui.bean.LookGuidePhotosLists;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.adapter.MyPagerAdapter;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;
import com.polites.android.GestureImageView;

import java.util.ArrayList;

/**
 * 功  能：获取服务器上，用户的所有图片。
 * 类名称：GuidePhotosActivity  
 */
public class GuidePhotosActivity extends Activity implements View.OnClickListener{
	
	private Dialog dialog;														// 圆形进度条
	private Context context;													//上下文句柄
	private AbImageLoader loader;
	private ImageLoader imageLoader;
	private AbHttpUtil mAbHttpUtil;
	private LinearLayout backbtn;												//返回按钮
	private ViewPager viewPager;												//ViewPager
	private MyPagerAdapter adapter;												//适配器
	private TextView mCountTv;													//图片计数
	private int mPosition;														//点击图片的位置
	private String guideId;														//导游ID
	private int guidePhotosNum;													//导游相册中的相片数量
	private TextView desc;
	/**
	 * Filled only in the handler after the response arrives; the pager adapter is created over
	 * this list once all pages are added.
	 */
	private ArrayList<View> photosView;											//用于显示选中导游的所有照片
	
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_image_show);
		
	
		context = this;
		mAbHttpUtil = AbHttpUtil.getInstance(context);
		mAbHttpUtil.setTimeout(30000);
		dialog = ProgressBarUtil.getProgressBar(context);
		loader = AbImageLoader.newInstance(context);
		loader.setMaxHeight(0);
		loader.setMaxWidth(0);
		imageLoader=MyApplication.getImageLoader();
		photosView=new ArrayList<View>();
	
		// init must run first: it sets guideId, which the request sends as userId, and
		// guidePhotosNum, which the handler uses to decide how many pages to build.
		init();
		requestGuidePhotos();
		
	
	}
	
	
	/**
	 * 功  能：初始化UI
	 * 返回值：void
	 */
	private void init(){
		backbtn=(LinearLayout)findViewById(R.id.backbtn);
		backbtn.setOnClickListener(this);
		desc=(TextView)findViewById(R.id.view_image_text);
		
		guideId=getIntent().getStringExtra("guideId");
		Log.e("接收到的导游ID是:", guideId);
		guidePhotosNum=getIntent().getIntExtra("guidePhotosNum", 0);
		
		viewPager=(ViewPager)findViewById(R.id.image_show_viewpager);
		
		mCountTv=(TextView)findViewById(R.id.title);
		//获取跳转是的点击位置
		mPosition=getIntent().getIntExtra("position", 0);			//当没有值时候(相当于键值对)，默认把其设置为0。
		// Positions are zero-based, so the counter adds one: position 0 with 5 photos reads "1/5".
		// The total comes from the Intent extra, not from the server response.
		mCountTv.setText((mPosition+1)+"/"+guidePhotosNum);
	}
	
	/**
	 * 功  能：请求服务器，获取当前导游相册里面的照片
	 * 返回值：void
	 */
	public void requestGuidePhotos(){
		
		if("".equals(MyApplication.BASE_URL)){
			SaveInstanceStateUtil.setData(context);		//重新赋值
		}
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "GET_USER_IMG");
		params.put("userId", guideId);
		
		
		mAbHttpUtil.get(MyApplication.BASE_URL, params, new AbStringHttpResponseListener() {
		
			@Override
			public void onSuccess(int statusCode, String content) {
				
				// The response text goes through a Message so that inflating views and setting up
				// the pager happen in handleMessage, on the looper the handler was created with,
				// which is the main thread where the activity is built.
				Message msg=Message.obtain();
				msg.what=1;
				msg.obj=content;
				handler.sendMessage(msg);
			}
			
			public void onStart() {
				dialog.show();
			};
			
			@Override
			public void onFinish() {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			}

			@Override
			public void onFailure(int statusCode, String content,
					Throwable error) {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				AbToastUtil.showToast(context, error.getMessage());
			}
		});
	}
	
	private Handler handler=new Handler(){
		public void handleMessage(android.os.Message msg) {
		
			switch (msg.what) {
			case 1:
				String content=(String)msg.obj;
				Log.e("导游相册的图片是:", content);
				LookGuidePhotosLists photos=JSON.parseObject(content, LookGuidePhotosLists.class);
				ArrayList<LookGuidePhotos>listPhotos=photos.getResult();
				// Builds listPhotos.size() times guidePhotosNum pages: for each result entry,
				// photo numbers 0 to guidePhotosNum-1 are looked up with getGuidePhotosUrlFromNum.
				// For example, one entry and guidePhotosNum 3 gives three pages with the URLs for
				// numbers 0, 1 and 2.
				for (int i = 0; i < listPhotos.size(); i++) {
					for (int j = 0; j < guidePhotosNum; j++) {
						View view=getLayoutInflater().inflate(R.layout.imageshow_item, null);
						GestureImageView gestureImageView = (GestureImageView) view.findViewById(R.id.imageshow_item_imageview);
						
						LookGuidePhotos lookGuidePhotos=listPhotos.get(i);
						String url=lookGuidePhotos.getGuidePhotosUrlFromNum(j);
						Log.e("相册图片地址是:====", url);
						loader.display(gestureImageView, url);
						

						photosView.add(view);
						
					}
				}
				
				adapter=new MyPagerAdapter(photosView);
				viewPager.setAdapter(adapter);
				
				viewPager.setOnPageChangeListener(new MyListener());
				// Set after the adapter is installed so the pager opens on the photo that was
				// tapped rather than the first one.
				viewPager.setCurrentItem(mPosition);
			
				break;

			default:
				break;
			}
		};
	};
		
	
	private class MyListener implements ViewPager.OnPageChangeListener{
		
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			
		}
		
		@Override
		public void onPageScrollStateChanged(int arg0) {
			
		}
		
		@Override
		public void onPageSelected(int arg0) {
			
			// arg0 is the zero-based index of the newly selected page; selecting index 2 with 4
			// photos shows "3/4".
			mCountTv.setText((arg0+1)+"/"+guidePhotosNum);

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backbtn:
			finish();
			// Called right after finish so the exit uses the slide animations instead of the
			// default transition.
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
			break;

		default:
			break;
		}
	}
}
