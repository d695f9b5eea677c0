/*
 * Full-screen image viewer. It reads a list of image URLs and a start position from the intent and
 * shows each URL as a zoomable PhotoView page in a ViewPager. A "current/total" counter in the
 * title stays in sync as pages change. ShowBitPagerAdapter builds and removes pages on demand,
 * loading images with the context stored by doBusiness, and MyListener updates the counter.
 */
package com.solvodex.lingyou.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.base.BaseActivity;
import com.solvodex.lingyou.util.ToolImage;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

public class ImageShowBigActivity extends BaseActivity {
    private ImageView backButton;
    private ViewPager viewPager;
    private ArrayList<String> urls;
    private Context context;
    private int index;
    private TextView mCountTv;
    private int mCount;
    private int mPosition;
    private Context mContext;

    @Override
    public int bindLayout() {
        return R.layout.activity_image_show_big;
    }

    @Override
    public void initParms(Bundle parms) {
    }

    @Override
    public void initView(View view) {

        hiddeTitleBar();

        backButton = (ImageView) view.findViewById(R.id.backButton);
        viewPager = (ViewPager) view.findViewById(R.id.image_show_viewpager);
        mCountTv = (TextView) view.findViewById(R.id.title);
        urls = (ArrayList<String>) getIntent().getSerializableExtra("urls");
        // A missing urls extra counts as zero images; getCount in the adapter uses the same null
        // check.
        mCount = urls == null ? 0 : urls.size();
        mPosition = getIntent().getIntExtra("position", 0);
        // The counter is 1-based: start position 2 with 5 URLs shows "3/5".
        mCountTv.setText((mPosition + 1 + "/" + mCount));
        viewPager.setAdapter(new ShowBitPagerAdapter());
        viewPager.addOnPageChangeListener(new MyListener());
        viewPager.setCurrentItem(mPosition);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {
        this.mContext = mContext;

    }

    private class MyListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            // Same 1-based format as the initial text; index records the selected page.
            mCountTv.setText((i + 1) + "/" + mCount);
            index = i;
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    }

    class ShowBitPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return urls == null ? 0 : urls.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, final int position) {
            // Pages are created per position and removed again in destroyItem, so ViewPager keeps
            // only pages near the current one in the container.
            PhotoView photoView = new PhotoView(container.getContext());
            ToolImage.glideDisplayImage5(mContext, urls.get(position), photoView);
            // Added at full size so the zoomable view fills the whole page.
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // This works because instantiateItem returns the page view itself as its key object.
            return view == object;
        }
    }

}
