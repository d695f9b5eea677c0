/*
 * Renders a route's itinerary as one row per day from a list of LineSec sections. Each row shows a
 * "D" day label with a connector line down to the next day, an HTML title, the section text, and
 * up to three thumbnails from the section's image list. Tapping a thumbnail opens
 * ViewImageActivity with the whole image list and the index that was tapped.
 */
package com.solvodex.lingyou.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.image.AbImageLoader;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.activity.guideui.ViewImageActivity;
import com.solvodex.lingyou.bean.LineImg;
import com.solvodex.lingyou.bean.LineSec;

import java.util.ArrayList;

/**
 * 线路详情列表适配器
 *
 */
public class LineInfoListAdapter extends BaseAdapter{

	//每一天的行程
	private ArrayList<LineSec> list;
	//Activity
	private Activity context;
	//加载线路图标
	private AbImageLoader loader;
	
	/**
	 * An Activity is needed because rows are inflated through its getLayoutInflater().
	 */
	public LineInfoListAdapter(Activity context,ArrayList<LineSec> list){
		this.list = list;
		this.context = context;
		loader = AbImageLoader.newInstance(context);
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

	//每一段行程的显示
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		View row = convertView;
		if (row == null) {
			row = context.getLayoutInflater().inflate(R.layout.activity_line_info_list_row, null);
			holder = new ViewHolder();
			holder.subtitleTv = (TextView) row.findViewById(R.id.subtitle_tv);
			holder.subcontentTv = (TextView) row.findViewById(R.id.subcontent_tv);
			holder.pic01Iv= (ImageView) row.findViewById(R.id.line_pic_01);
			holder.pic02Iv= (ImageView) row.findViewById(R.id.line_pic_02);
			holder.pic03Iv= (ImageView) row.findViewById(R.id.line_pic_03);
			holder.leftTv = (TextView) row.findViewById(R.id.info_left_tv);
			holder.leftIv = (ImageView) row.findViewById(R.id.info_left_iv);
			holder.imgLayout = (LinearLayout) row.findViewById(R.id.img_layout);
			row.setTag(holder);
		} else {
			holder = (ViewHolder) row.getTag();
		}
		
		//获取每一段行程
		LineSec bean = list.get(position);
		
		//显示序号和圆点上的线
		holder.leftTv.setText("D"+(position+1));
		//隐藏最后一个小圆点的线
		if(position==list.size()-1){
			// With four days, positions 0 to 2 keep the line and position 3, the last one, hides
			// it.
			holder.leftIv.setVisibility(View.GONE);
		}else{
			holder.leftIv.setVisibility(View.VISIBLE);
		}
		
		//图片初始化设置为隐藏状态
		holder.pic01Iv.setVisibility(View.INVISIBLE);
		// All three slots are reset to INVISIBLE, including pic01 above, because a recycled row
		// may still show the previous day's pictures. INVISIBLE rather than GONE keeps each slot's
		// space, so the pictures that are shown stay in fixed positions.
		holder.pic02Iv.setVisibility(View.INVISIBLE);
		holder.pic03Iv.setVisibility(View.INVISIBLE);
		
		//标题
		holder.subtitleTv.setText(Html.fromHtml("<font color='#FF9815'>第"+(position+1)+"天：</font>"+bean.getEndAreas()));
		//内容
		holder.subcontentTv.setText(bean.getSecContent());
		
		//每一段行程的图标，添加到布局中
		final ArrayList<LineImg> imgList = bean.getLineImgList();
		if(imgList!=null&&imgList.size()>0){
			holder.imgLayout.setVisibility(View.VISIBLE);
			// The three click listeners of this row share one Intent, and each puts its own index
			// under "position" right before starting the activity. The Intent carries the full
			// list, so images past the third can still be viewed there.
			final Intent intent = new Intent(context, ViewImageActivity.class);
			intent.putExtra("imgList", imgList);
			intent.putExtra("type", 2);
			// There are three fixed slots: a day with 1 image fills only pic01, and a day with 5
			// images fills all three and leaves images 4 and 5 out of the row.
			for(int i=0;i<3;i++){
				if(i<imgList.size()){
					if(i==0){
						holder.pic01Iv.setVisibility(View.VISIBLE);
						loader.display(holder.pic01Iv, imgList.get(i).getImgUrl2());
						holder.pic01Iv.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								intent.putExtra("position", 0);
								context.startActivity(intent);
							}
						});
					}else if(i==1){
						holder.pic02Iv.setVisibility(View.VISIBLE);
						loader.display(holder.pic02Iv, imgList.get(i).getImgUrl2());
						holder.pic02Iv.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								intent.putExtra("position", 1);
								context.startActivity(intent);
							}
						});
					}else if(i==2){
						holder.pic03Iv.setVisibility(View.VISIBLE);
						loader.display(holder.pic03Iv, imgList.get(i).getImgUrl2());
						holder.pic03Iv.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								intent.putExtra("position", 2);
								context.startActivity(intent);
							}
						});
					}
				}
			}
		}else{
			// Hides the whole picture strip when the image list is null or empty.
			holder.imgLayout.setVisibility(View.GONE);
		}

		return row;
	}

	
	//显示图标的列表子项
	static class ViewHolder {
		//子项标题
		TextView subtitleTv;
		//子项内容
		TextView subcontentTv;
		//图片
		ImageView pic01Iv,pic02Iv,pic03Iv;
		TextView leftTv;
		//图标的线
		ImageView leftIv;
		//图片布局
		LinearLayout imgLayout;
	}
}
