/*
 * Fills guide list rows from GuideInfo entries held by MyBaseAdapter: avatar, name, sex icon,
 * verification badges by level, a medal for grade 5, service area, distance, rating and daily
 * price. Each bind hides the badges and medal before applying the entry, so recycled rows do not
 * carry them over from their previous guide. setData sets the sort mode, which decides whether
 * distance is shown. Tapping a row opens GuideInfoActivity with the guide's id.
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
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.activity.ggui.activity.GuideInfoActivity;
import com.solvodex.lingyou.activity.ggui.bean.GuideInfo;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.view.circle.RoundedImageView;
import com.solvodex.lingyou.base.adapter.MyBaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class TwoDateAdapter extends MyBaseAdapter<GuideInfo> {

    private Context context;

    private ImageLoader imageLoader;
    private String value;//关注点，0评分高，5，最近的
    List<String> listString=new ArrayList<>();

    public TwoDateAdapter(Context context, List<GuideInfo> data, int resource) {
        super(context, data, resource);
        this.context=context;
        this.imageLoader = MyApplication.getImageLoader();
    }

    /**
     * Takes the sort mode, where "5" shows distance and "0" hides it; it takes effect on the next
     * bind, so call notifyDataSetChanged after changing it.
     */
    public void setData(String value) {
        this.value = value;
    }

    @Override
    public View getView(int defaultIcon, View convertView, ViewGroup parent) {
        ViewHolders mHolder=null;
        if (convertView==null){
            convertView=inflater.inflate(itemViewResource,null);
            mHolder=new ViewHolders();
            mHolder.guide_image= (RoundedImageView) convertView.findViewById(R.id.guide_image);
            mHolder.tvName= (TextView) convertView.findViewById(R.id.tv_name);
            mHolder.imgSex= (ImageView) convertView.findViewById(R.id.img_sex);
            mHolder.realNname= (TextView) convertView.findViewById(R.id.realNname);
            mHolder.guide_credentials= (TextView) convertView.findViewById(R.id.guide_credentials);
            // Stores the layout's default credential text in the view's tag, so each bind can
            // restore it after a level 4 row has replaced it.
            mHolder.guide_credentials.setTag(mHolder.guide_credentials.getText());
            mHolder.medal= (ImageView) convertView.findViewById(R.id.medal);
            mHolder.tv_address= (TextView) convertView.findViewById(R.id.tv_address);
            mHolder.range= (TextView) convertView.findViewById(R.id.range);
            mHolder.ratingBar= (RatingBar) convertView.findViewById(R.id.ratingBar);
            mHolder.guide_price= (TextView) convertView.findViewById(R.id.guide_price);
            convertView.setTag(mHolder);
        }else {
            mHolder= (ViewHolders) convertView.getTag();
        }
        final GuideInfo info=listData.get(defaultIcon);
        if (info!=null){

            imageLoader.displayImage(info.getIcon2(),mHolder.guide_image,MyApplication.getContext().option(0));

            if (!"".equals(info.getUserName())){
                mHolder.tvName.setText(info.getUserName());
            }else {
                mHolder.tvName.setText("");
            }

            if (!"".equals(info.getSex())){
                mHolder.imgSex.setVisibility(View.VISIBLE);
                // Sex "0" shows the man icon and "1" the women icon; an empty sex hides the icon.
                if ("0".equals(info.getSex())){
                    mHolder.imgSex.setImageResource(R.drawable.man);
                }else if ("1".equals(info.getSex())){
                    mHolder.imgSex.setImageResource(R.drawable.women);
                }
            }else {
                mHolder.imgSex.setVisibility(View.GONE);
            }

            // Both badges are hidden first. Level 2 shows the real-name badge, 3 adds the
            // credential badge with its default text, and 4 shows both with the credential text
            // changed to a leader certificate label.
            mHolder.realNname.setVisibility(View.GONE);
            mHolder.guide_credentials.setVisibility(View.GONE);
            mHolder.guide_credentials.setText((CharSequence) mHolder.guide_credentials.getTag());
            if (!"".equals(info.getLevel())){
                if ("2".equals(info.getLevel())){
                    mHolder.realNname.setVisibility(View.VISIBLE);
                }else if ("3".equals(info.getLevel())){
                    mHolder.realNname.setVisibility(View.VISIBLE);
                    mHolder.guide_credentials.setVisibility(View.VISIBLE);
                }else if ("4".equals(info.getLevel())){
                    mHolder.realNname.setVisibility(View.VISIBLE);
                    mHolder.guide_credentials.setVisibility(View.VISIBLE);
                    mHolder.guide_credentials.setText("领队证");
                }
            }
            // The medal is hidden unless grade is exactly "5".
            mHolder.medal.setVisibility(View.GONE);
            if (!"".equals(info.getGrade())){
                if ("5".equals(info.getGrade())){
                    mHolder.medal.setVisibility(View.VISIBLE);
                }
            }

            if (!"".equals(info.getServiceAddName())){
                mHolder.tv_address.setText(info.getServiceAddName());
            }
            if (!TextUtils.isEmpty(info.getDistance())){

                // With value "0" distance is hidden and with "5" it is shown; an empty distance is
                // hidden whatever the mode.
                if ("0".equals(value)){
                    mHolder.range.setVisibility(View.GONE);
                }
                if ("5".equals(value)){
                    mHolder.range.setVisibility(View.VISIBLE);
                    // Distance is read as a whole number of metres. Four or more digits are shown
                    // in whole kilometres by integer division, e.g. "2500" gives 2km and "12800"
                    // gives 12km, while "850" shows as 850m. The value must be a plain integer
                    // string or parseInt throws NumberFormatException.
                    if(info.getDistance().length()>=4){
                       int mageapi=Integer.parseInt(info.getDistance());
                        mHolder.range.setText("距我"+mageapi/1000+"km");
                    }else {
                        mHolder.range.setText("距我"+info.getDistance()+"m");
                    }

                }

            }else {
                mHolder.range.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(info.getScoreXd())){
                // The score must be numeric for parseFloat; an empty score shows zero stars.
                float scorexd = Float.parseFloat(info.getScoreXd());
                mHolder.ratingBar.setRating(scorexd);
            }else {
                mHolder.ratingBar.setRating(0);
            }
            if (!"".equals(String.valueOf(info.getPrice()))){
                // The stored price is divided by 100 and truncated toward zero, e.g. 25999 shows
                // ¥259/天.
                double aDouble = info.getPrice();
                mHolder.guide_price.setText("¥"+String.valueOf((int)(aDouble/100))+ "/天");
            }
        }
        // Replaced on every bind so the click uses this row's info; the context must be an
        // Activity, because the slide transition is applied through a cast to it.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GuideInfoActivity.class);
                intent.putExtra("id", info.getId());
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });


        return convertView;
    }

    /**
     * Keeps a row's views so rebinding skips findViewById; stored in the row view's tag.
     */
    private static class ViewHolders {
        /**
         * 头像
         */
        public RoundedImageView guide_image;
        /**
         * 名称
         */
        public TextView tvName;
        /**
         * 性别标识
         */
        public ImageView imgSex;
        /**
         * 实名认证
         */
        public TextView realNname;
        /**
         * 证
         */
        public TextView guide_credentials;
        /**
         * 皇冠
         */
        public ImageView medal;
        /**
         * 服务地点
         */
        public TextView tv_address;
        /**
         * 距离
         */
        public TextView range;
        /**
         * 评分
         */
        public RatingBar ratingBar;
        /**
         * 价钱
         */
        public TextView guide_price;


    }
}
