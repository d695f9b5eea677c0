/*
 * Fills each row of a recommendation list from a HomeDaRenInfo: photo, name, service area, a
 * one-decimal score with a rating bar, gender icon, jinpai badge, level and car tags, and a price.
 * Views are inflated once and reused through a ViewHolder tag, so each bind sets or resets every
 * conditional view and image to avoid showing state from the row the view held before. Tapping a
 * row opens GuideDescActivity with that row's id. The photo loader, screen width and score format
 * are created once in the constructor and shared by all rows.
 */
package com.solvodex.lingyou.activity.mainui.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ab.image.AbImageLoader;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.activity.ggui.activity.GuideDescActivity;
import com.solvodex.lingyou.activity.mainui.home.bean.HomeDaRenInfo;
import com.solvodex.lingyou.view.circle.RoundedImageView;
import com.ralrazo.library.util.DensityUtil;
import com.solvodex.lingyou.util.FileUtil;

import java.text.DecimalFormat;
import java.util.List;

public class HomeRCFragmentAdapter extends BaseAdapter {
	
	private Context context;

	private List<HomeDaRenInfo> data;

	/**
	 * Formats scores with exactly one decimal digit, so 4.26 becomes "4.3".
	 */
	private DecimalFormat df;
	private AbImageLoader loader ;
	
	private int  screenWidth;

	public HomeRCFragmentAdapter(Context context, List<HomeDaRenInfo> data) {
		this.context = context;
		this.data = data;
		
		loader = AbImageLoader.newInstance(context);
        // The same default drawable is shown when a load fails or there is nothing to show.
        loader.setErrorImage(R.drawable.show_default);
        loader.setEmptyImage(R.drawable.show_default);
        
        loader.setMaxHeight(0);
        loader.setMaxWidth(0);
        
        
        screenWidth=  FileUtil.getScreenWidth(context);
		df=  new DecimalFormat("0.0");
		
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder = null;
        if(convertView ==null){
        	holder = new ViewHolder();
        	convertView = LayoutInflater.from(context).inflate(R.layout.daren_recom_item_view, null);
        	holder.darenImage = (RoundedImageView) convertView.findViewById(R.id.daren_image);
        	holder.sexImg = (ImageView) convertView.findViewById(R.id.sex_img);
        	holder.jinpaiImg = (ImageView) convertView.findViewById(R.id.jinpai_img);
        	holder.name = (TextView) convertView.findViewById(R.id.name_text);
        	holder.scoreText = (TextView) convertView.findViewById(R.id.score_text);
        	holder.realnamecard = (TextView) convertView.findViewById(R.id.realnamecard_text);
        	holder.guidecard =  (TextView) convertView.findViewById(R.id.guidecard_text);
        	holder.havecar = (TextView) convertView.findViewById(R.id.havecar_text);
        	holder.addText = (TextView) convertView.findViewById(R.id.address_text);
        	holder.priceText = (TextView) convertView.findViewById(R.id.price_text);
        	holder.priceLayout = (LinearLayout) convertView.findViewById(R.id.price_layout);
        	
        	holder.ratingBar = (RatingBar) convertView.findViewById(R.id.score_ratingBar);
        	
        	convertView.setTag(holder);
        }else{
        	holder = (ViewHolder) convertView.getTag();
        }
        HomeDaRenInfo info = data.get(position);
        holder.name.setText(info.getUserName());
        
        if(!TextUtils.isEmpty(info.getServiceAddName())){
        	holder.addText.setText("主领："+info.getServiceAddName());
        }else{
        	holder.addText.setText("");
        }
        
        //设置分数
        double score =  info.getScoreXd();
        
        // The text shows the one-decimal value, e.g. "4.3分", while the rating bar gets the
        // half-step value from formatScore.
        String scorestr = df.format(score);
        holder.scoreText.setText(scorestr+"分");
        
        scorestr= formatScore(scorestr);
        // If the formatted string doesn't parse as a float, the bar falls back to zero instead of
        // letting the exception leave getView.
        try{
            holder.ratingBar.setRating(Float.parseFloat(scorestr));
        }catch(Exception e){
        	holder.ratingBar.setRating(0);
        }
        
        
        
        // Photo height is half of the screen width less a 40dp margin, plus 20: with a width of
        // 1080 and 40dp converting to 120, (1080 − 120) / 2 + 20 = 500.
        int height =(screenWidth- DensityUtil.dip2px(context, 40))/2 +20;
        holder.darenImage.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
        
        String imgurl  = info.getUserImg();
        
        // The placeholder is set first so a recycled view doesn't keep the previous row's photo
        // while the new one loads, or when the URL is empty.
        holder.darenImage.setImageResource(R.drawable.show_default);
        if(!TextUtils.isEmpty(imgurl)){
        	 loader.display(holder.darenImage, imgurl);
        }
        
        //设置性别
        String sex = info.getSex();
        // Sex "0" shows the boy icon and "1" the girl icon. Anything else, null included, hides
        // the icon.
        if("0".equals(sex)){
        	holder.sexImg.setVisibility(View.VISIBLE);
        	holder.sexImg.setImageResource(R.drawable.icon_boy3x);
        }else if("1".equals(sex)){
        	holder.sexImg.setVisibility(View.VISIBLE);
        	holder.sexImg.setImageResource(R.drawable.icon_girl3x);
        }else{
        	holder.sexImg.setVisibility(View.GONE);
        }
        
        //设置是不是金牌导游
        if("5".equals(info.getGrade())){
        	holder.jinpaiImg.setVisibility(View.VISIBLE);
        }else{
        	holder.jinpaiImg.setVisibility(View.GONE);
        }
        
        //设置是否是导游
        String level = info.getLevel();
        // All three tags are hidden before the level and car checks so a recycled row never keeps
        // tags from its previous row. Levels other than "2", "3" and "4" leave them hidden.
        holder.realnamecard.setVisibility(View.GONE);
    	holder.guidecard.setVisibility(View.GONE);
    	holder.havecar.setVisibility(View.GONE);
    	
        if("2".equals(level)){
        	holder.realnamecard.setVisibility(View.VISIBLE);
        }else if("3".equals(level)){
        	holder.realnamecard.setVisibility(View.VISIBLE);
        	holder.guidecard.setVisibility(View.VISIBLE);
        	holder.guidecard.setText("导游证");
        }else if("4".equals(level)){
        	holder.realnamecard.setVisibility(View.VISIBLE);
        	holder.guidecard.setVisibility(View.VISIBLE);
        	holder.guidecard.setText("领队证");
        }
        
        //车辆
        String car = info.getCar();
        // havecar is only ever turned on here; because of the reset above it stays hidden unless
        // car is "1".
        if("1".equals(car)){
        	holder.havecar.setVisibility(View.VISIBLE);
        }
        
        //设置价格
        double price = info.getPrice();
		// A zero price hides the whole price layout. Otherwise price / 100 is truncated to an int,
		// so 12345 shows "￥123".
		if(price!=0){
			int pri = (int) (price /100);
			holder.priceText.setText("￥"+pri);
			holder.priceLayout.setVisibility(View.VISIBLE);
		}else{
			holder.priceLayout.setVisibility(View.GONE);
		}
        
        // Captured as final so the click listener, replaced on every bind, opens the current row's
        // id even when the view is recycled.
        final String id = info.getId();
        
        convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//点击跳转
				Intent it = new Intent(context, GuideDescActivity.class);
				it.putExtra("id", id);
				context.startActivity(it);
			}
		});
		
        return convertView;
	}
	
	
	/**
	 * Rounds a one-decimal score string to a half step for the rating bar, reading the digits at
	 * index 0 and index 2. For example, "4.3" gives "4.5", "4.7" gives "5", "4.5" stays "4.5" and
	 * "4.0" is left as "4.0". A string without a dot is returned unchanged, and an empty or null
	 * one becomes "0".
	 */
	private String formatScore(String score ){
		if(!TextUtils.isEmpty(score)){
			if(score.contains(".")){
				String start = score.substring(0, 1);
				String end = score.substring(2, 3);
				
				int i = Integer.parseInt(end);
				if(i !=0){
					if(i>5){
						score  = String.valueOf(Integer.parseInt(start)+1);
					}else{
						score = start+".5";
					}
				}
				
				
			}
		}else{
			score ="0";
		}
		return score;
	}
	
	
	class ViewHolder{
		public RoundedImageView darenImage;
		public ImageView sexImg,jinpaiImg;
		public TextView name,scoreText,addText;
		public TextView realnamecard,guidecard,havecar,priceText;
		public LinearLayout priceLayout;
		public RatingBar ratingBar;
	}

}
