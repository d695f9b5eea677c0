/*
 * Shows a user's photos full screen in a swipeable pager, with an "n/total" counter and an
 * optional "set as primary photo" action. initParms takes the photo list and start position from a
 * PhotoShowParam passed as a serializable intent extra. ShowBitPagerAdapter builds one zoomable
 * PhotoView per photo, and MyListener updates the counter and records the selected page in index.
 * setPrimaryPhoto sends the photo at that index to the server, and on success updates the app-wide
 * main photo URL.
 */
package com.solvodex.lingyou.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.base.BaseActivity;
import com.solvodex.lingyou.bean.Personality2;
import com.solvodex.lingyou.bean.PhotoShowParam;
import com.solvodex.lingyou.bean.SetPrimaryPhotoResult;
import com.solvodex.lingyou.network.CustomNetWorkService;
import com.solvodex.lingyou.network.DataEngine;
import com.solvodex.lingyou.util.ToolImage;
import com.solvodex.lingyou.util.ToolLog;
import com.solvodex.lingyou.util.ToolToast;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.senab.photoview.PhotoView;

public class ShowPhotoDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra key under which callers pass the PhotoShowParam.
     */
    public static final String SHOW_PHOTO_DETAIL_PARAM = "show_photo_detail_param";
    private int mCount;
    private List<Personality2> urls;

    private Context mContext;
    private int mPosition;
    private ImageButton backButton;
    private ViewPager viewPager;
    private TextView mCountTv;
    private PhotoShowParam mParam;
    /**
     * Page last reported by onPageSelected; setPrimaryPhoto reads it to choose the photo.
     */
    private int index;

    @Override
    public int bindLayout() {
        return R.layout.activity_show_image_detail;
    }

    @Override
    public void initParms(Bundle parms) {
        mParam = (PhotoShowParam) getIntent().getSerializableExtra(SHOW_PHOTO_DETAIL_PARAM);
        urls = mParam.getNewLists();
        // A null photo list gives zero pages and a counter like "1/0".
        mCount = urls == null ? 0 : urls.size();
        mPosition = mParam.getPosition();
    }

    @Override
    public void initView(View view) {
        backButton = (ImageButton) findViewById(R.id.iv_back_button);
        backButton.setOnClickListener(this);
        mCountTv = (TextView) findViewById(R.id.title);
        // Position is zero-based, so position 2 of 5 photos shows "3/5".
        mCountTv.setText((mPosition + 1) + "/" + mCount);
        viewPager = (ViewPager) findViewById(R.id.image_show_viewpager);
        viewPager.setAdapter(new ShowBitPagerAdapter());
        viewPager.addOnPageChangeListener(new MyListener());
        viewPager.setCurrentItem(mPosition);
        // The set-primary row is shown only when the param grants permission.
        view.findViewById(R.id.ll_show_photo_detail_set_primary_photo_root).setVisibility(mParam.isHasPermission() ? View.VISIBLE : View
                .GONE);
        view.findViewById(R.id.ll_show_photo_detail_set_primary_photo).setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {
        // Kept for the pager adapter, which passes it to the image loader for each page.
        this.mContext = mContext;
        hiddeTitleBar();
    }

    private class MyListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Shows the page as one-based and records it for setPrimaryPhoto.
            mCountTv.setText((position + 1) + "/" + mCount);
            index = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

    }

    class ShowBitPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mCount;
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            // Each page gets a new PhotoView, loaded from the photo's URL and added at full size;
            // that view is returned as the page key, so isViewFromObject can compare by identity.
            PhotoView photoView = new PhotoView(container.getContext());
            ToolImage.glideDisplayImage5(mContext,urls.get(position).getUrl(),photoView);
            container.addView(photoView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view object that instantiateItem returned for this page.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_button:
                finish();
                break;
            case R.id.ll_show_photo_detail_set_primary_photo:
                setPrimaryPhoto();
                break;
        }
    }

    /**
     * Sends the photo at index as the new primary photo. On retCode "0" it stores that photo's URL
     * in MyApplication.userMainPhoto. On failure it logs the error.
     */
    private void setPrimaryPhoto() {
        // Final so that the callback stores the URL of the photo that was sent, even if the user
        // swipes to another page meanwhile.
        final Personality2 photoItem = urls.get(index);
        String photoItemId = photoItem.getId();
        final HashMap<String, Object> params = new HashMap<>();
        params.put("cmd", "SET_USER_IMG_PRIMARY");
        params.put("userId", MyApplication.userId);
        params.put("imgId", photoItemId);
        CustomNetWorkService apiService = DataEngine.getServiceApiByClass(CustomNetWorkService.class);
        Call<SetPrimaryPhotoResult> playItemsCall = apiService.setPrimaryPhoto(params);
        playItemsCall.enqueue(new Callback<SetPrimaryPhotoResult>() {
            @Override
            public void onResponse(Call<SetPrimaryPhotoResult> call, Response<SetPrimaryPhotoResult> response) {
                SetPrimaryPhotoResult result = response.body();
                // Only retCode "0" counts as success; other codes and a null body change nothing
                // and show no message.
                if (result != null && result.getRetCode().equals("0")) {
                    ToolToast.showShort("设置成功");
                    MyApplication.userMainPhoto = photoItem.getUrl();
                }
            }

            @Override
            public void onFailure(Call<SetPrimaryPhotoResult> call, Throwable t) {
                ToolLog.e("main", "err : " + t.getMessage());
            }
        });
    }
}
