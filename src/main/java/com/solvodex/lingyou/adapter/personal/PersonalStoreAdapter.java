/*
 * Renders a user's store as a mixed list of section headers and product cards. The constructor
 * maps item types 109 and 111 to the header layout and types 107 and 110 to the product layout.
 * convert chooses the binder by the item's class. Product images take their height from half the
 * screen width, with type 107 shorter than the others.
 */
package com.solvodex.lingyou.adapter.personal;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.live.model.PersonalStoreItem;
import com.solvodex.lingyou.live.model.PersonalStoreTitleItem;
import com.solvodex.lingyou.util.AdapterUtil;
import com.solvodex.lingyou.util.ToolImage;
import com.solvodex.lingyou.util.ToolUnit;

import java.util.List;

public class PersonalStoreAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity> {

    private float mWidth;
    Context mContext;
    public PersonalStoreAdapter(List<MultiItemEntity> data,Context context) {
        super(data);
        mContext = context;
        // Width of one of two columns separated by three 12dp gaps. For example, a 1080 px screen
        // at density 3 gives (1080 - 108) / 2 = 486.
        mWidth = (MyApplication.screenWidth - ToolUnit.dip2px(mContext,12f)*3)/2.0f;
        addItemType(109, R.layout.item_personal_store_header);
        addItemType(111, R.layout.item_personal_store_header);
        addItemType(107, R.layout.item_personal_store_product);
        addItemType(110, R.layout.item_personal_store_product);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MultiItemEntity multiItemEntity) {
        // Items that are neither a title item nor a store item are left unbound.
        if(multiItemEntity instanceof PersonalStoreTitleItem){
            PersonalStoreTitleItem titleItem = (PersonalStoreTitleItem) multiItemEntity;
            setHeaderView(baseViewHolder,titleItem);
        }else if(multiItemEntity instanceof PersonalStoreItem){
            PersonalStoreItem productItem = (PersonalStoreItem) multiItemEntity;
            setProductItem(baseViewHolder,productItem);
        }
    }

    private void setProductItem(BaseViewHolder holder,PersonalStoreItem item) {


        FrameLayout iconRoot = holder.getView(R.id.fl_product_item_main_icon_root);
        // Type 107 uses a 0.5625 ratio and all other types use 1. On a 1080 px screen that gives
        // 540 × 0.5625 = 303 px, against 540 px.
        setLayParam2(iconRoot,item.getItemType() == 107 ? 0.5625f: 1f);
        ImageView image = holder.getView(R.id.iv_product_item_main_icon);
        ToolImage.glideDisplayImage3(mContext,item.getProductIcon(),image);
        holder.setText(R.id.tv_personal_store_title,item.getProductName())
                .setText(R.id.tv_personal_store_price,"¥"+ AdapterUtil.getShowNewPrice(item.getProductPrice()));

    }

    private void setLayParam2(View view, float percent) {
        int width = (int) (MyApplication.screenWidth * 0.5f);
        // The cast requires the view's parent to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        layoutParams.height = (int) (width * percent);
        view.setLayoutParams(layoutParams);
    }


    private void setHeaderView(BaseViewHolder holder, PersonalStoreTitleItem item) {
        // The 'has more' link shows only when the item says so, and it is registered for child
        // clicks so that the adapter's child-click listener receives it. The title line shows only
        // for type 111.
        holder.setText(R.id.iv_personal_store_title,item.getTitle())
                .setVisible(R.id.ll_personal_stroe_hasmore,item.isHasMore())
                .addOnClickListener(R.id.ll_personal_stroe_hasmore)
                .setVisible(R.id.view_personal_store_title_line,item.getItemType() == 111);
    }

}
