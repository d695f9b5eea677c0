/*
 * Shows up to nine photo URLs from a single PhotoDesc as square grid cells. The URLs are collected
 * once in the constructor and are not reloaded later. Each cell loads its thumbnail through the
 * Universal Image Loader singleton, using a placeholder drawable while loading, on empty input and
 * on failure. Tapping a cell converts the URLs into LineImg objects and opens ImageShowActivity at
 * the matching index, along with the photo description. The adapter also registers itself as the
 * grid's scroll listener.
 */
package com.solvodex.lingyou.activity.ggui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ab.image.AbImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.activity.ggui.bean.PhotoDesc;
import com.solvodex.lingyou.activity.meui.ImageShowActivity;
import com.solvodex.lingyou.bean.LineImg;
import com.solvodex.lingyou.view.MyGridView;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PhotoAdapter extends BaseAdapter implements AbsListView.OnScrollListener{
	private final String TAG="PhotoAdapter";

	private ViewHolder viewHolder;
	private Context context;
	private LayoutInflater inflater;
	private DisplayImageOptions options;
	private MyGridView myGridView;
	private AbImageLoader loader;
	private PhotoDesc photo;
	private int width;
	
	/**
	 * Backs getCount, getItem and getView. getImageURLSum clears and refills this same instance
	 * and returns it, so the assignment in the constructor leaves it pointing at the same list.
	 */
	private List<String>listUrls=new ArrayList<String>();
	
	LruCache<String, Bitmap>lruCache;
	Map<String,SoftReference<Bitmap>>softs;
	
	public PhotoAdapter(Context context,PhotoDesc photo,MyGridView myGridView){
		this.context=context;
		this.photo=photo;
		this.listUrls=getImageURLSum(photo);
		this.myGridView=myGridView;
		this.inflater=LayoutInflater.from(context);

		loader = AbImageLoader.newInstance(context);
		// Caps the decoded thumbnail size at 150 by 150 pixels for images shown through this
		// loader.
		loader.setMaxWidth(150);//缩略图的宽度(单位：像素)
		loader.setMaxHeight(150);//缩略图的高度(单位：像素)
		
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		// Splits the screen width into three columns after reserving 50 pixels for gaps. On a
		// 1080-pixel-wide display this gives (1080-50)/3 = 343 pixels per cell.
		width = (wm.getDefaultDisplay().getWidth()-50)/3;
		//图片配置
		options=new DisplayImageOptions.Builder()
		                           .showImageOnLoading(R.drawable.phono_icon)
		                           .showImageForEmptyUri(R.drawable.phono_icon)
		                           .showImageOnFail(R.drawable.phono_icon)
		                           .cacheInMemory(true)
		                           .cacheOnDisc(true)
		                           .build();
		myGridView.setOnScrollListener(this);
	}
	
	/**
	 * Gathers the nine fixed URL fields in order (1 through 9) and skips any equal to the empty
	 * string. A photo with fields 1, 2 and 5 filled therefore yields three cells, in that order.
	 */
	private List<String> getImageURLSum(PhotoDesc photo) {
		listUrls.clear();
		if(!"".equals(photo.getImgUrls())){
			listUrls.add(photo.getImgUrls());
		}
		if(!"".equals(photo.getImgUrls2())){
			listUrls.add(photo.getImgUrls2());
		}
		if(!"".equals(photo.getImgUrls3())){
			listUrls.add(photo.getImgUrls3());
		}
		if(!"".equals(photo.getImgUrls4())){
			listUrls.add(photo.getImgUrls4());
		}
		if(!"".equals(photo.getImgUrls5())){
			listUrls.add(photo.getImgUrls5());
		}
		if(!"".equals(photo.getImgUrls6())){
			listUrls.add(photo.getImgUrls6());
		}
		if(!"".equals(photo.getImgUrls7())){
			listUrls.add(photo.getImgUrls7());
		}
		if(!"".equals(photo.getImgUrls8())){
			listUrls.add(photo.getImgUrls8());
		}
		if(!"".equals(photo.getImgUrls9())){
			listUrls.add(photo.getImgUrls9());
		}
		return listUrls;
	}

	@Override
	public int getCount() {
		return listUrls.size()==0?0:listUrls.size();
	}

	@Override
	public Object getItem(int arg0) {
		return listUrls.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView( final int index, View view, ViewGroup parent) {
		if(view==null){
			viewHolder=new ViewHolder();
			view=inflater.inflate(R.layout.gridview_item_photo_guide, parent,false);
			viewHolder.imgDesc=(ImageView)view.findViewById(R.id.img_desc);
			view.setTag(viewHolder); 
		}else{
			viewHolder=(ViewHolder)view.getTag();
		}
		
		ViewGroup.LayoutParams params = viewHolder.imgDesc.getLayoutParams();
		params.width = width;
		params.height = width;	
		
		viewHolder.imgDesc.setLayoutParams(params);
		String url = listUrls.get(index);
		
		// Appends "/200" to the stored URL for the grid thumbnail. The click handler below passes
		// the bare URL to the viewer.
		ImageLoader.getInstance().displayImage(url+"/200", viewHolder.imgDesc,options);
		viewHolder.imgDesc.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(context,ImageShowActivity.class);
				intent.putExtra("desc", photo.getImgDesc());
				intent.putExtra("type", 1);
				ArrayList<LineImg> lis = new ArrayList<LineImg>();
				int i = 0;
				int position = index;
				// Rebuilds the viewer list by dropping empty or null URLs. For each dropped entry
				// that sits before the tapped index, the target position moves back by one. For
				// URLs [a, null, b] with index 2 tapped, the list becomes [a, b] and the position
				// becomes 1, still pointing at b.
				for(String url:listUrls){
					LineImg lineImg = new LineImg();
					if(!"".equals(url) && url!=null){
						lineImg.setImgUrl2(url);
						lis.add(lineImg);
					}else if(i<index){
						position--;
					}
					i++;
				}
				intent.putExtra("imgList", lis);
				intent.putExtra("position", position);
				context.startActivity(intent);
			}			
		});
		return view;
	}
	
	private static class  ViewHolder{
		public ImageView imgDesc;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}

}
