/*
 * Shows one image, from the "url" intent extra, in a zoomable PhotoView without a title bar. The
 * activity registers itself with MyApplication in onCreate and removes itself in onDestroy. It
 * writes the URL into its saved state so a recreated activity can show the same image.
 */
package com.solvodex.lingyou.activity.msgui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;

import com.ab.image.AbImageLoader;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.MyApplication;
import uk.co.senab.photoview.PhotoView;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;

public class ShowBigImageActivity extends Activity{
	private PhotoView imgShowBig;
	private AbImageLoader loader;
    private Context context;
    private MyApplication app;
    private String url;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.activity_show_big_img);
		
		context = this;
		
		app = MyApplication.getInstance();
        app.addActivity(this);
        
		loader = AbImageLoader.newInstance(context);
		loader.setMaxWidth(0);
		loader.setMaxHeight(0);
		
		// After recreation the URL comes from the Bundle key written in onSaveInstanceState. On a
		// first launch it comes from the intent.
		if(savedInstanceState != null) {
			url = savedInstanceState.getString("url");
			SaveInstanceStateUtil.restoreInstanceState(savedInstanceState);
		} else {
			url = getIntent().getStringExtra("url");
		}
		
		imgShowBig = (PhotoView) findViewById(R.id.img_show_big);
		// A failure to display the image is only logged, and the activity stays open.
		try {
			loader.display(imgShowBig, url);
		} catch (Exception e) {
			Log.e("ShowBigImageActivity", "Failed to display image: " + url, e);
		}
		
	}

	@Override
	protected void onDestroy() {
		// Undoes the addActivity call from onCreate.
		app.removeActivity(this);
		super.onDestroy();
	}
	
	@Override
	   protected void onSaveInstanceState(Bundle outState)
	   {
	      super.onSaveInstanceState(outState);
	      outState.putString("url", url);
	      SaveInstanceStateUtil.saveInstanceState(outState);
	   }
	
	
}
