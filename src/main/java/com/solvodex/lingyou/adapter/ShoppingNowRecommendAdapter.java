/*
 * Binds each area entry from the shop home response to one item_now_recommend row, with an image
 * loaded through ToolImage.glideDisplayImage3 and the area name in a text view. Each call to
 * convert sets both views, so recycled rows never keep a previous area's content.
 */
package com.solvodex.lingyou.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.bean.ShopHomeBean;
import com.solvodex.lingyou.util.ToolImage;

import java.util.List;

public class ShoppingNowRecommendAdapter extends BaseQuickAdapter<ShopHomeBean.ResultBean.AreasBean> {
    private Context mContext;
    public ShoppingNowRecommendAdapter(Context context, List<ShopHomeBean.ResultBean.AreasBean> data) {
        super(R.layout.item_now_recommend, data);
        // Stored for ToolImage, which needs a context for every image it loads in convert.
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ShopHomeBean.ResultBean.AreasBean item) {
        ImageView im_now_recommend = baseViewHolder.getView(R.id.iv_now_image);
        ToolImage.glideDisplayImage3(mContext,item.getImgUrls(),im_now_recommend);
        TextView tv_name = baseViewHolder.getView(R.id.tv_name);
        tv_name.setText(item.getAreaName());
    }

}
