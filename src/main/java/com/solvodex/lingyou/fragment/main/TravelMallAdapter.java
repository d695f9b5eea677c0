/*
 * Shows a travel mall list that mixes section headers and products in one adapter. Type 100 rows
 * use item_travel_mall_type and are filled from either a TravelMallItem or a ProductTypeRecommend.
 * Type 101 rows use item_travel_mall_product and must be ProductBean. Product icons are square,
 * with a side of half of the screen width minus 35dp, so two fit side by side. Click targets are
 * registered with addOnClickListener, so taps reach the adapter's child-click listener that the
 * owner sets.
 */
package com.solvodex.lingyou.fragment.main;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.bean.ProductBean;
import com.solvodex.lingyou.bean.ProductTypeRecommend;
import com.solvodex.lingyou.live.model.TravelMallItem;
import com.solvodex.lingyou.util.AdapterUtil;
import com.solvodex.lingyou.util.ToolImage;
import com.solvodex.lingyou.util.ToolUnit;

import java.util.List;

public class TravelMallAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity> {
    private Context mContext;
    /**
     * Side of the square product icon, kept as a float and rounded when it is applied.
     */
    private float mWidth;

    public TravelMallAdapter(Context context, List<MultiItemEntity> data) {
        super(data);
        mContext = context;
        addItemType(100, R.layout.item_travel_mall_type);
        addItemType(101, R.layout.item_travel_mall_product);
        // Example: with screenWidth 1080 and dip2px(35) returning 105, the side is (1080 - 105) /
        // 2 = 487.5.
        mWidth = (MyApplication.screenWidth - ToolUnit.dip2px(mContext, 35)) / 2.0f;
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // addItemType maps each item type to its layout; a type other than 100 or 101 is left
        // unbound.
        switch (helper.getItemViewType()) {
            case 100:
                setTravelMallItemType(helper, item);
                break;
            case 101:
                // The cast assumes every type 101 entity is a ProductBean; any other class throws
                // ClassCastException.
                ProductBean productBean = (ProductBean) item;
                setTravelMallProduct(helper, productBean);
                break;
        }
    }

    private void setTravelMallItemType(BaseViewHolder helper, MultiItemEntity item) {
        // A type 100 entity that is neither class leaves the recycled row's earlier text and
        // visibility in place.
        if (item instanceof TravelMallItem) {
            TravelMallItem travelMallItem = (TravelMallItem) item;
            String name = travelMallItem.getProductTypeName();
            helper.setText(R.id.tv_item_travel_mall_type, name)
                    .setVisible(R.id.view_item_travel_line_1, true)
                    .setVisible(R.id.view_item_travel_line_2, false)
                    .setVisible(R.id.tv_item_travel_mall_arr, false);
        } else if (item instanceof ProductTypeRecommend) {
            ProductTypeRecommend typeRecommend = (ProductTypeRecommend) item;
            String name = typeRecommend.getProductTypeName();
            // The arrow is visible only when isShowArr is true, but its click listener is added in
            // both cases.
            helper.setText(R.id.tv_item_travel_mall_type, name)
                    .addOnClickListener(R.id.tv_item_travel_mall_arr)
                    .setVisible(R.id.view_item_travel_line_1, false)
                    .setVisible(R.id.view_item_travel_line_2, true)
                    .setVisible(R.id.tv_item_travel_mall_arr, typeRecommend.isShowArr() ? true : false);
        }
    }

    private void setTravelMallProduct(BaseViewHolder helper, ProductBean productBean) {
        helper.setText(R.id.tv_item_travel_mall_product_name, productBean.getProductName())
                .addOnClickListener(R.id.ll_item_travel_mall_product_container)
                .setText(R.id.tv_item_travel_mall_product_price, "\u00a5" + productBean.getPrice());

        // Resizes the reused icon on every bind, so a recycled row always gets the current square
        // size.
        setItemIconWidthAndHeight(helper);
        ToolImage.glideDisplayLogoImage(mContext.getApplicationContext(), AdapterUtil.getHttpUrl(productBean.getImgUrl())
                , (ImageView) helper.getView(R.id.iv_item_travel_mall_product_icon));
    }

    private void setItemIconWidthAndHeight(BaseViewHolder helper) {
        ImageView iv = helper.getView(R.id.iv_item_travel_mall_product_icon);
        ViewGroup.LayoutParams params = iv.getLayoutParams();
        // Adding 0.5 before the cast rounds half up, so 487.5 becomes 488.
        params.width = (int) (mWidth + 0.5);
        params.height = (int) (mWidth + 0.5);
        iv.setLayoutParams(params);

    }
}
