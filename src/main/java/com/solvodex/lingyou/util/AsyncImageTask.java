/*
 * Background task that downloads the image at the first URL parameter into a cache directory, then
 * shows it on the UI thread. After a successful download it also loads the user's head image into
 * the circular view and sends message 10 to the handler. Failures end silently: the handler gets
 * no message.
 */
package com.solvodex.lingyou.util;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.ImageView;

import com.ab.image.AbImageLoader;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.view.CircleImageView;

import java.io.File;

public class AsyncImageTask extends AsyncTask<String, Integer, Uri>{	
	private Handler handler;
	private ImageView imageView;
	private CircleImageView roundimg;
	private File cache;
	private AbImageLoader mAbImageLoader;
	public AsyncImageTask(ImageView imageView,File cache,Context context,CircleImageView roundimg,Handler handler)
	{
		this.imageView = imageView;
		this.cache = cache;
		this.roundimg=roundimg;
		this.handler=handler;
		// Decoded head images are capped at 150x150 pixels.
		mAbImageLoader = AbImageLoader.newInstance(context);
		mAbImageLoader.setMaxWidth(150);
		mAbImageLoader.setMaxHeight(150);
	}
	
	
	/*中间执行方法,后台线程,同时线程不能更新UI*/
	@Override
	protected Uri doInBackground(String... params) {
		// Stays null if the download throws, and onPostExecute then skips all UI work.
		Uri uri = null;
		try {
			uri = CustomerHttpClient.getImage(params[0],cache);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return uri;
	}

	/*执行结束之后*/
	@Override
	protected void onPostExecute(Uri result) {
		// Both a downloaded URI and a target view are required; otherwise the handler is never
		// notified.
		if(result!=null&&imageView!=null){
			imageView.setImageURI(result);
			if(!"".equals(MyApplication.headimgurl))
			{
				mAbImageLoader.display(roundimg,MyApplication.headimgurl);
			}
			handler.sendEmptyMessage(10);
		}
	}
}
