/*
 * Shows local image files in a grid as thumbnails and uploads each file path once in the
 * background, with a progress bar per cell. getView decodes the file at reduced size. The first
 * time a path is bound, getView records it in uploadlist and starts a multipart upload; later
 * binds of the same path skip the upload. Progress of 100 hides the cell's bar. Each message from
 * the uploader is forwarded with the row position to the UploaderBackListener, which must be set
 * through setUploaderBackListener before any upload reports back.
 */
package com.solvodex.lingyou.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.ab.image.AbImageLoader;
import com.example.uploaderlistener_library.HttpMultipartPost;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.MyApplication;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.mime.FormBodyPart;
import org.apache.http.entity.mime.content.StringBody;

public class SendInformGridViewAdapter extends BaseAdapter {
	private List<String> list;
	private Context context;
	private int type;//1时图片按屏宽的五分之一显示
	private AbImageLoader Loader;
	private int width;
	/**
	 * Paths already sent for upload; entries are only added, never removed, so a path that appears
	 * again through setList is not uploaded a second time.
	 */
	private List<String> uploadlist = new ArrayList<String>();
	private UploaderBackListener listener;
	
	public SendInformGridViewAdapter(Context context, List<String> list, int type) {
		this.context = context;
		this.list = list;

		Loader = AbImageLoader.newInstance(context);
		Loader.setMaxHeight(150);
		Loader.setMaxWidth(150);
		
		WindowManager wm = (WindowManager) context  
                .getSystemService(Context.WINDOW_SERVICE);  
		// A fifth of the screen width, used as both sides of a type 1 cell; a 1080 px wide screen
		// gives 216 px squares.
		width = wm.getDefaultDisplay().getWidth()/5;
		this.type = type;
	}
	private List<String> getUploadlist() {
		return uploadlist;
	}

	/**
	 * Replaces only the list reference; the caller must call notifyDataSetChanged for the grid to
	 * redraw.
	 */
	public void setList(List<String> list){
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		ViewHolder holder = null;
		if(convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.grid_item, null);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.id_item_image);
			holder.imgbtn = (ImageButton) convertView.findViewById(R.id.id_item_select);
			holder.bar = (ProgressBar)convertView.findViewById(R.id.id_item_progressbar);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.imgbtn.setVisibility(View.GONE);
		String url = list.get(position);
		
		if(type==1){
			ViewGroup.LayoutParams layoutParams = holder.image.getLayoutParams();
			layoutParams.width=width;
			layoutParams.height=width;
			holder.image.setLayoutParams(layoutParams);
		}
		Bitmap bitmap = null;
		// Cleared before decoding so a recycled cell does not keep showing the previous image if
		// decoding yields nothing.
		holder.image.setImageBitmap(null);
		try {
			BitmapFactory.Options o = new BitmapFactory.Options(); 
			o.inJustDecodeBounds = false;
            // Android rounds inSampleSize down to a power of two, so 6 decodes at a quarter of
            // each dimension, e.g. 4000 x 3000 becomes 1000 x 750.
            o.inSampleSize = 6;
			bitmap = BitmapFactory.decodeFile(url, o);
		} catch (Exception e) {
			e.printStackTrace();
		}
		holder.image.setImageBitmap(bitmap);

		// 每个地址只上传一次
		List<String> uploadlist = this.getUploadlist();
		// The check followed by the add keeps a path from starting a second upload when its cell
		// is rebound while scrolling.
		if(!uploadlist.contains(url)){
			holder.bar.setVisibility(View.VISIBLE);
			uploadlist.add(url);
			upload(url, holder.bar,position);
		}
		return convertView;
	}
	class ViewHolder{
		ImageView image;
		ImageButton imgbtn;
		ProgressBar bar;
	}

	private void upload(final String picPath, final ProgressBar bar, final int tag) {
		// Three fixed text fields are sent alongside the file.
		FormBodyPart[] part = new FormBodyPart[3];
		try {
			FormBodyPart fbp1 = new FormBodyPart("platform", new StringBody("android"));
			FormBodyPart fbp2 = new FormBodyPart("packagename", new StringBody("test"));
			FormBodyPart fbp3 = new FormBodyPart("version", new StringBody("1.0"));
			part[0]=fbp1;
			part[1]=fbp2;
			part[2]=fbp3;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// The row position is passed as the upload's tag and comes back in msg, so the listener
		// knows which cell a message belongs to.
		HttpMultipartPost post = new HttpMultipartPost(tag,MyApplication.upload_url,
				new String[]{picPath}, "UTF-8", part);
		post.setCallBack(new HttpMultipartPost.CallBack() {
			
			@Override
			public void update(Integer t) {
				// Only progress of 100 hides the bar; lower values leave it showing.
				if(t==100 ){//成功
					bar.setVisibility(View.GONE);
				}
			}
		});
		post.setCallBackMsg(new HttpMultipartPost.CallBackMsg() {
			
			@Override
			public void msg(String str,int tag) {
				Log.d("info", "msg ="+str);
				// Forwards without a null check, so the listener must already be registered.
				listener.CallBackMsg(str,tag);
			}
		});
		post.execute();
	}
	
	public void setUploaderBackListener(UploaderBackListener listener){
		this.listener = listener;
	}
	public interface UploaderBackListener{
		 void CallBackMsg(String key,int tag);
	}
}
