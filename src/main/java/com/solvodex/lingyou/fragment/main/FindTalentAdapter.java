/*
 * Binds each talent entry to a list row: name, service type, score with stars, city, a gender
 * icon, a main photo and a round avatar, a service-count line and up to three service tags. The
 * main photo's container is sized to the screen width at a 16:9 ratio, which is computed once and
 * cached in mWidth and mHeight. Each tag's background image is picked by matching keywords in its
 * text.
 */
package com.solvodex.lingyou.fragment.main;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hedgehog.ratingbar.RatingBar;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.bean.other.FindTalentBean;
import com.solvodex.lingyou.util.ScreenUtil;
import com.solvodex.lingyou.util.String2ArrayUtil;
import com.solvodex.lingyou.util.ToolImage;

import java.util.ArrayList;
import java.util.List;

public class FindTalentAdapter extends BaseQuickAdapter<FindTalentBean.ResultBean> {

    /**
     * Cached row image size in pixels; 0 means not yet computed.
     */
    int mWidth;
    int mHeight;
    Activity mActivity;
    /**
     * These three hold mipmap resource ids used as tag backgrounds, not color values.
     */
    int guideColor;
    int routePlanColor;
    int otherColor;

    public FindTalentAdapter(List<FindTalentBean.ResultBean> data, Activity activity) {
        super(R.layout.adapter_find_talent_item, data);
        mActivity = activity;
        // mActivity is assigned first because initHeight may pass it to ScreenUtil.
        initHeight();
        guideColor = R.mipmap.blue_bg;
        routePlanColor = R.mipmap.red_bg;
        otherColor = R.mipmap.yellow_bg;
    }

    @Override
    protected void convert(BaseViewHolder holder, FindTalentBean.ResultBean bean) {
        // Registering the header as a click child lets the adapter's child-click listener receive
        // avatar taps.
        holder.setText(R.id.tv_guide_name, bean.getUserName())
                .setText(R.id.tv_guide_service_type, bean.getProviderTypeStr())
                .setText(R.id.tv_tour_guide_service_score, bean.getScore()+"分")
                .setText(R.id.tv_tour_guide_service_city, bean.getShowServiceAddName())
                .addOnClickListener(R.id.iv_adapter_find_talent_header);
        RatingBar ratingBar = holder.getView(R.id.rb_find_talent_tour_guide_service_score);
        ratingBar.setStar(bean.getScoreFloat());
        setViewWidth(holder.getView(R.id.fl_main_image_root));
        TextView viewById = holder.getView(R.id.tv_tour_guide_service_people_number);
        setServiceText(viewById, bean.getServiceNum()+" ");
        // A sex value of exactly "0" selects the man icon; any other value selects the woman icon.
        holder.setImageResource(R.id.iv_main_guide_sex, bean.getSex().equals("0")?R.mipmap.man_guide:R.mipmap.woman_guide);
        ToolImage.glideDisplayImage(mActivity,bean.getMainImg(),
                ((ImageView)holder.getView(R.id.iv_adapter_find_talent_main)),R.mipmap.find_talent_default_image,R.mipmap.find_talent_default_image);
        ToolImage.glideDisplayRoundedImage2(mActivity,bean.getIcon2(),
                ((ImageView)holder.getView(R.id.iv_adapter_find_talent_header)),R.mipmap.icon_round_logo,R.mipmap.icon_round_logo);
        // The separator is a regex, so the pipe is escaped to split on a literal "|".
        ArrayList<String> strings = String2ArrayUtil.string2Array(bean.getServiceItems(), "\\|");
        setServiceItems(strings,holder);
    }

    private void setServiceItems(ArrayList<String> strings, BaseViewHolder holder) {
        // All three tags are hidden first so a recycled row never keeps tags from its previous
        // entry; at most three items are shown and extra ones are ignored.
        holder.setVisible(R.id.tv_find_talent_guide_skips_one,false)
                .setVisible(R.id.tv_find_talent_guide_skips_two,false)
                .setVisible(R.id.tv_find_talent_guide_skips_three,false);
        if (strings == null || strings.size() == 0) {
            return;
        }
        String oneItem = strings.get(0);
            holder.setText(R.id.tv_find_talent_guide_skips_one,oneItem)
                    .setBackgroundRes(R.id.tv_find_talent_guide_skips_one,getItemBgColor(oneItem))
                .setVisible(R.id.tv_find_talent_guide_skips_one,true);
        if (strings.size() < 2) return;
        String secondItem = strings.get(1);
            holder.setText(R.id.tv_find_talent_guide_skips_two,secondItem)
                    .setBackgroundRes(R.id.tv_find_talent_guide_skips_two,getItemBgColor(secondItem))
                .setVisible(R.id.tv_find_talent_guide_skips_two,true);
        if (strings.size() >= 3){
            String thirdItem = strings.get(2);
            holder.setText(R.id.tv_find_talent_guide_skips_three,thirdItem)
                    .setBackgroundRes(R.id.tv_find_talent_guide_skips_three,getItemBgColor(thirdItem))
                    .setVisible(R.id.tv_find_talent_guide_skips_three,true);
        }
    }

    /**
     * "规划" is checked before "向导", so a name containing both gets routePlanColor; anything else
     * falls back to otherColor.
     */
    private int getItemBgColor(String itemName){
        int color = otherColor;
        if (itemName.contains("规划")){
            color = routePlanColor;
        } else if (itemName.contains("向导")){
            color = guideColor;
        }
        return color;
    }

    private void setServiceText(TextView title, String text){
        String beginText = "服务人次:";
        String showText = "%s %s人";
        // With text "12 " this gives "服务人次: 12 人".
        showText = String.format(showText, beginText, text);
        SpannableStringBuilder style=new SpannableStringBuilder(showText);
        ForegroundColorSpan orange = new ForegroundColorSpan(Color.parseColor(("#722F2F2F")));
        ForegroundColorSpan normal = new ForegroundColorSpan(Color.parseColor(("#722F2F2F")));
        style.setSpan(normal,0,showText.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 设置指定位置文字的颜色
        style.setSpan(orange,beginText.length(),(beginText.length() + text.length()),Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        title.setText(style);
    }

    private void initHeight() {
        if (mWidth == 0) {
            // ScreenUtil is called only while MyApplication.screenWidth is still 0, before the
            // width is read.
            if (MyApplication.screenWidth == 0) {
                ScreenUtil.getScreenWidthAndHeight(mActivity);
            }
            mWidth = MyApplication.screenWidth;
            // The height is 9/16 of the width, truncated; a width of 1080 gives 607.
            mHeight = (int) (mWidth * 1.0f / 16 * 9);
        }
    }

    private void setViewWidth(final View view) {
        initHeight();
        // The cast requires the view's parent to be a LinearLayout, otherwise it throws
        // ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        layoutParams.width = mWidth;
        layoutParams.height = mHeight;
        view.setLayoutParams(layoutParams);
    }
}
