/*
 * Fills each row of the talent_detail_kind_item layout from one SpecialtyItemBean. The specialty
 * name goes into a text view, and its image URL is loaded into an icon through ToolImage, with the
 * same mipmap as placeholder and error image. The constructor also computes a 16:9 size from
 * MyApplication.screenWidth for setViewWidth.
 */
package com.solvodex.lingyou.fragment.main;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.bean.TalentDetailBean;
import com.solvodex.lingyou.util.ToolImage;

import java.util.List;

public class TalentDetailKindAdapter extends BaseQuickAdapter<TalentDetailBean.ResultBean.SpecialtyItemBean> {
    Activity mActivity;
    int mWidth, mHeight;


    public TalentDetailKindAdapter(List<TalentDetailBean.ResultBean.SpecialtyItemBean> data, Activity activity) {
        super(R.layout.talent_detail_kind_item, data);
        mActivity = activity;
        mWidth     = MyApplication.screenWidth;
        // 16:9 of the screen width, truncated: a width of 1080 gives 1080/16*9 = 607.5, which is
        // stored as 607.
        mHeight    = (int) (mWidth*1.0f/16*9);
    }

    @Override
    protected void convert(BaseViewHolder helper, TalentDetailBean.ResultBean.SpecialtyItemBean item) {

        helper.setText(R.id.tv_talent_detail_kind_name, item.getSpName());
        ImageView img = helper.getView(R.id.iv_talent_detail_kind_icon);
        ToolImage.glideDisplayLogoImage2(mActivity, item.getSpImg(), img,R.mipmap.icon2_photography ,R.mipmap.icon2_photography);
    }

    /**
     * The cast requires the view's parent to be a LinearLayout; params from any other parent throw
     * ClassCastException.
     */
    private void setViewWidth(View view) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        params.width = mWidth;
        params.height = mHeight;
        view.setLayoutParams(params);
    }
}
