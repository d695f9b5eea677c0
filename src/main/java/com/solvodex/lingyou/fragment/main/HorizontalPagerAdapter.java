/*
 * Backs a ViewPager of ad banners that loops without end. getCount reports Integer.MAX_VALUE
 * whenever there is data, and instantiateItem maps each pager position back onto the list with a
 * modulo. Each page is an inflated image, and a click on it opens WebViewActivity2 with the ad's
 * link and title.
 */
package com.solvodex.lingyou.fragment.main;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.activity.WebViewActivity2;
import com.solvodex.lingyou.bean.other.CommonADResult;
import com.solvodex.lingyou.util.ToolImage;

import java.util.ArrayList;
import java.util.List;

public class HorizontalPagerAdapter extends PagerAdapter {

    private Activity mContext;
    private LayoutInflater mLayoutInflater;
    List<CommonADResult.ResultBean> mData = new ArrayList<>();

    public HorizontalPagerAdapter(Activity context,List<CommonADResult.ResultBean> mData) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        this.mData = mData;
    }

    public void setNewData(List<CommonADResult.ResultBean> mData) {
        // Only replaces the list reference; pages already on screen change once
        // notifyDataSetChanged is called.
        this.mData = mData;
    }

    @Override
    public int getCount() {
        // A null or empty list gives 0 pages. Otherwise the huge count lets the pager keep cycling
        // through the list.
        return (mData == null || mData.isEmpty()) ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged discard and re-create every live page, so a
        // list swapped in by setNewData is drawn fresh.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mLayoutInflater.inflate(R.layout.findtenlent_header_item, container, false);
        // For example, with 3 ads, position 7 shows ad 7 % 3 = 1.
        final CommonADResult.ResultBean bean = mData.get(position % mData.size());
        ImageView img = (ImageView) view.findViewById(R.id.img_item);
        ToolImage.glideDisplayImage(mContext, bean.getImgUrl(), img, R.mipmap.find_talent_default_image, R.mipmap.find_talent_default_image);
        img.setScaleType(ImageView.ScaleType.FIT_XY);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,WebViewActivity2.class);
                intent.putExtra("url",bean.getAdValue());
                intent.putExtra("title",bean.getAdTitle());
                mContext.startActivity(intent);
            }
        });
        // The page must be added to the container and returned as the key, because
        // isViewFromObject compares the view with that object and destroyItem removes it by that
        // object.
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
