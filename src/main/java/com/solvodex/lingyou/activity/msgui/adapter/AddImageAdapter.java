/*
 * Backs a photo grid that always ends with one extra "add" cell. It binds each photo from a local
 * file, or from a network path when there is no local path. The first time an uncommitted photo is
 * bound, it uploads that file. The upload result goes to the registered UpLoadSuccessListener
 * together with the grid position. uploadlist records which local paths have already been sent.
 */
package com.solvodex.lingyou.activity.msgui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ab.image.AbImageLoader;
import com.ab.util.AbToastUtil;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.bean.SavePhotoInfo;
import com.solvodex.lingyou.util.CustomerHttpClient;
import com.solvodex.lingyou.util.NoDataException;
import com.solvodex.lingyou.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AddImageAdapter extends BaseAdapter{
	
	private Context context;
	private List<SavePhotoInfo> list;
	private ViewHolder holder;
	private AbImageLoader loader;
	/**
	 * Local paths already handed to uploadingimg, so binding the same cell again does not upload
	 * it a second time.
	 */
	private List<String> uploadlist;
	/**
	 * Must be set through setCallBackMsg before an upload completes, because onComplete calls it
	 * directly.
	 */
	private UpLoadSuccessListener upLoadSuccessListener;
	
	
	public  interface UpLoadSuccessListener{
		public  void callBackMsg(String string,int position);
	}
	
	public AddImageAdapter(Context context, List<SavePhotoInfo> list) {
		super();
		this.context = context;
		this.list = list;
		
		loader = AbImageLoader.newInstance(context);
		loader.setMaxWidth(150);
		loader.setMaxHeight(150);
		uploadlist = new ArrayList<String>();
	}

	@Override
	public int getCount() {
		// Both branches give list.size()+1, for example 0 photos gives 1 cell and 3 photos give 4
		// cells. The extra last cell is the add button.
		return (list.size()==0)?1:(list.size()+1);
	}

	@Override
	public SavePhotoInfo getItem(int position) {
		// Returns null only when the list is empty. Otherwise it indexes list directly.
		return list.size()>0 ?list.get(position) :null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.gridview_item_picture_add, parent, false);
			holder.imgPicture = (ImageView) convertView.findViewById(R.id.img_pic_add);
			holder.imgAddPicture = (ImageView) convertView.findViewById(R.id.img_add);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// A recycled cell still shows its previous bitmap, so the placeholder is set first.
		holder.imgPicture.setImageResource(R.drawable.phono_icon);
		
		// The last position is the add cell. With 8 photos, getCount is 9 and the last position is
		// 8, so the add icon is hidden there.
		if(position == getCount()-1) {
			if (position == 8) {
				holder.imgAddPicture.setVisibility(View.GONE);
			} else {
				holder.imgAddPicture.setVisibility(View.VISIBLE);
				holder.imgAddPicture.setImageResource(R.drawable.add_image);
			}
			holder.imgPicture.setVisibility(View.GONE);
		} else {
			holder.imgAddPicture.setVisibility(View.GONE);
			holder.imgPicture.setVisibility(View.VISIBLE);
			SavePhotoInfo info  = list.get(position);
			// A local path is decoded at full size with BitmapFactory. Without one, the loader
			// fetches getNetPath at 150 by 150 pixels at most.
			if(!StringUtils.isNull(info.getPath())) {
				Bitmap bitmap = BitmapFactory.decodeFile(info.getPath());
				holder.imgPicture.setImageBitmap(bitmap);
			} else {
				loader.display(holder.imgPicture, info.getNetPath());
			}
			
			// A photo is uploaded only when getIsCommot is not "2" and its path is not yet
			// recorded. The path is recorded before the request starts, so repeated getView calls
			// during layout do not send it again.
			if(!"2".equals(info.getIsCommot()) && !uploadlist.contains(info.getPath())) {
				uploadlist.add(info.getPath());
				uploadingimg(info.getPath(),position);
			}
		}
		
		return convertView;
	}
	/**
	 * 上传图片
	 */
	public void uploadingimg(String path,final int position){
		File file = new File(path);
		// Posts the file to MyApplication.upload_url with tag 0. The response object is cast to
		// String and passed to the listener with the position captured for this cell.
		CustomerHttpClient.saveimage(0, MyApplication.upload_url, null, context,file,
				new CustomerHttpClient.NetResponseListener() {
					@Override
					public void onException(Exception e, int tag) {
						AbToastUtil.showToast(context, ((NoDataException)e).getMessage());
					}

					@Override
					public void onComplete(Object object, int tag) {
						upLoadSuccessListener.callBackMsg((String)object,position);
					}
				});
	
	}

	private static class ViewHolder {
		public ImageView imgPicture;
		public ImageView imgAddPicture;
	}
	public void setCallBackMsg(UpLoadSuccessListener upLoadSuccessListener){
		this.upLoadSuccessListener =upLoadSuccessListener;
	}
}
