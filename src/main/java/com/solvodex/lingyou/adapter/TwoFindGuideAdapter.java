/*
 * Binds each GuideInfoWithCar in the list to a row showing the guide's avatar, name, sex icon,
 * badges, car and medal markers, service area, distance, score and daily price. Tapping a row
 * opens GuideInfoActivity with that guide's id. Row views are inflated once, and their children
 * are cached in a ViewHolder stored as the view's tag. The mode string passed to setData is read
 * during binding to decide whether the distance is shown. formatScore turns the one-decimal score
 * into a half-step value for the RatingBar.
 */
package com.solvodex.lingyou.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrazo.library.util.DensityUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.activity.ggui.activity.GuideInfoActivity;
import com.solvodex.lingyou.activity.ggui.bean.GuideInfoWithCar;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.view.circle.RoundedImageView;
import com.solvodex.lingyou.base.adapter.MyBaseAdapter;
import com.solvodex.lingyou.util.FileUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 附近的领队适配器
 *
 */
public class TwoFindGuideAdapter extends MyBaseAdapter<GuideInfoWithCar> {

	private Context context;
	private ImageLoader imageLoader;
	/**
	 * Mode string set through setData; getView shows the distance only when it equals "5".
	 */
	private String value;
	/**
	 * Formats the score to one decimal, for example 4.26 becomes "4.3".
	 */
	private DecimalFormat df;
	List<String> listString = new ArrayList<>();
	/**
	 * Screen width from FileUtil, read once in the constructor; getView switches to a compact
	 * layout when it is 480 or less.
	 */
	private int screenwidth;
	public TwoFindGuideAdapter(Context context, List<GuideInfoWithCar> listData,
                               int itemViewResource) {
		super(context, listData, itemViewResource);
		this.context = context;
		imageLoader = MyApplication.getImageLoader();
		df = new DecimalFormat("0.0");
		screenwidth = FileUtil.getScreenWidth(context);
	}

	/**
	 * getView reads this value at bind time, so only rows bound after this call use the new mode.
	 */
	public void setData(String value) {
		this.value = value;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		 // Children are looked up only for a newly inflated view; a recycled view gets its holder
		 // back from the tag.
		 if (convertView==null) {
			convertView = inflater.inflate(itemViewResource, null);
			holder=new ViewHolder();
			holder.guide_image = (RoundedImageView) convertView.findViewById(R.id.guide_image);//头像
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);//名字
			holder.imgSex=(ImageView) convertView.findViewById(R.id.img_sex);//性别
			holder.realNname = (TextView)convertView.findViewById(R.id.realNname);//实名认证
			holder.guide_credentials = (TextView)convertView.findViewById(R.id.guide_credentials);//领队证
			holder.hascar_credentials = (TextView)convertView.findViewById(R.id.hascar_credentials);//有车
			holder.medal = (ImageView)convertView.findViewById(R.id.medal);//等级
			holder.tv_address = (TextView)convertView.findViewById(R.id.tv_address);//主领队
			holder.range = (TextView)convertView.findViewById(R.id.range);//距离
			holder.ratingBar = (RatingBar)convertView.findViewById(R.id.ratingBar);//星级
			holder.scoreText = (TextView)convertView.findViewById(R.id.score_text);
			holder.guide_price= (TextView)convertView.findViewById(R.id.guide_price);//价格
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		// On narrow screens the name is limited to 3 ems at size 14 and the avatar is set to a
		// 60dp square. Wider screens keep the layout's values.
		if(screenwidth<=480){
			holder.tvName.setMaxEms(3);
			holder.tvName.setTextSize(14);
			holder.guide_image.setLayoutParams(new RelativeLayout.LayoutParams(DensityUtil.dip2px(context,60), DensityUtil.dip2px(context,60)));

		}
		final GuideInfoWithCar info = listData.get(position);
		
		if(info!=null){
			
			// The placeholder is set first so a recycled row never shows the previous guide's
			// avatar while the new image loads or when there is no URL.
			holder.guide_image.setImageResource(R.drawable.show_default);
			if(!TextUtils.isEmpty(info.getIcon2())){
				imageLoader.displayImage(info.getIcon2(), holder.guide_image, MyApplication.getContext().option(0));
			}
			
			if(!"".equals(info.getUserName())){
				holder.tvName.setText(info.getUserName());
			}else{
				holder.tvName.setText("");
			}
			
			// "0" shows the boy icon and "1" the girl icon; any other non-empty value keeps
			// whatever image the view already had.
			if(!TextUtils.isEmpty(info.getSex())){
				holder.imgSex.setVisibility(View.VISIBLE);
				if("0".equals(info.getSex())){
					holder.imgSex.setImageResource(R.drawable.icon_boy3x);
				}else if("1".equals(info.getSex())){
					holder.imgSex.setImageResource(R.drawable.icon_girl3x);
				}
			}else{
				holder.imgSex.setVisibility(View.GONE);
			}
			// Badges build up by level: "2" shows real-name, "3" adds the credentials badge, and
			// "4" also sets its text. Other levels hide both badges.
			holder.realNname.setVisibility(View.GONE);
			holder.guide_credentials.setVisibility(View.GONE);
			if(!TextUtils.isEmpty(info.getLevel())){
				if("2".equals(info.getLevel())){
					holder.realNname.setVisibility(View.VISIBLE);
				}else if("3".equals(info.getLevel())){
					holder.realNname.setVisibility(View.VISIBLE);
					holder.guide_credentials.setVisibility(View.VISIBLE);
				}else if("4".equals(info.getLevel())){
					holder.realNname.setVisibility(View.VISIBLE);
					holder.guide_credentials.setVisibility(View.VISIBLE);
					holder.guide_credentials.setText("领队证");
				}
			}
			// The car badge shows only when the car field is exactly "1".
			if (info.getCar()!=null&&"1".equals(info.getCar())) {
				holder.hascar_credentials.setVisibility(View.VISIBLE);
			}else{
				holder.hascar_credentials.setVisibility(View.GONE);
			}
			// The medal shows only for grade 5.
			if(info.getGrade()==5){
				holder.medal.setVisibility(View.VISIBLE);
			}else{
				holder.medal.setVisibility(View.GONE);
			}
			if(!TextUtils.isEmpty(info.getServiceAddName())){
				holder.tv_address.setText("主领："+info.getServiceAddName());
			}else{
				holder.tv_address.setText("");
			}
			// Distance appears only in mode "5". A value of four or more characters is parsed as
			// an int and divided by 1000 with integer division, so "2750" shows "2km"; shorter
			// values show as metres, so "850" shows "850m".
			if(!TextUtils.isEmpty(info.getDistance())&&"5".equals(value)){
				holder.range.setVisibility(View.VISIBLE);
				if(info.getDistance().length()>=4){
					int distance = Integer.parseInt(info.getDistance());
					holder.range.setText(distance/1000+"km");
				}else{
					holder.range.setText(info.getDistance()+"m");
				}
			}else{
				holder.range.setVisibility(View.GONE);
			}
			 // The text shows the one-decimal score, for example "4.3分", while the bar gets the
			 // half-step value from formatScore. If parsing fails, the bar is set to 0.
			 double score = info.getScoreXd();
			 String scorestr = df.format(score);
			 holder.scoreText.setText(scorestr+"分");
			 scorestr = formatScore(scorestr);
			 try {
				 holder.ratingBar.setRating(Float.parseFloat(scorestr));
			 }catch (Exception e){
				 holder.ratingBar.setRating(0);
			 }
			 if(!TextUtils.isEmpty(String.valueOf(info.getPrice()))){
				 // The price is divided by 100 and truncated, so 15050 shows "¥150/天".
				 double price = info.getPrice();
				 holder.guide_price.setText("¥"+String.valueOf((int)(price/100))+"/天");
			 }else{
				 holder.guide_price.setText("");
			 }
		}

		// A new listener is set on every bind so a recycled row opens the guide now at this
		// position. The context is cast to Activity for the slide transition, so the adapter needs
		// an Activity context.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, GuideInfoActivity.class);
				intent.putExtra("id",info.getId());
				context.startActivity(intent);
				((Activity) context).overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
			}
		});
		return convertView;
	}

	/**
	 * Caches a row's child views so each lookup runs only when the row is inflated.
	 */
	private static class ViewHolder {
		public RoundedImageView guide_image;
		public TextView tvName;
		public ImageView imgSex;
		public TextView realNname;
		public TextView guide_credentials;
		public TextView hascar_credentials;
		public ImageView medal;
		public TextView tv_address;
		public TextView range;
		public RatingBar ratingBar;
		public TextView scoreText;
		public TextView guide_price;

	}

	/**
	 * Expects "d.d" as produced by df. The first character is the integer part and the third is
	 * the decimal digit. A 0 decimal returns the input ("4.0"). A decimal of 1 to 5 returns ".5",
	 * so "4.2" becomes "4.5". A decimal of 6 to 9 rounds up, so "4.7" becomes "5". A string
	 * without a dot is returned as is, and an empty one returns "0".
	 */
	private String formatScore(String s) {
		String s1 = "";
		if(!TextUtils.isEmpty(s)){
			if(s.contains(".")){
				String one=	s.substring(0, 1);//整数部分
				String two= s.substring(2, 3);//小数部分
				int two1=Integer.parseInt(two);
				if(two1!=0){
					if(two1>5){
						int one1 = Integer.parseInt(one)+1;
						s1 = one1+"";
					}else{
						s1=one+".5";
					}
				}else{
					s1 = s;
				}
			}else{
				s1 =  s;
			}
		}else{
			s1="0";
		}
		return s1;
	}


}
