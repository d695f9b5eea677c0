/*
 * Binds subject items to subject_list_item rows, with an image loaded through ToolImage and a
 * title text.
 */
package com.solvodex.lingyou.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.bean.SubjectItem;
import com.solvodex.lingyou.util.ToolImage;

import java.util.List;

public class SubjectItemAdapter extends BaseQuickAdapter<SubjectItem> {
    public SubjectItemAdapter(List<SubjectItem> data) {
        super(R.layout.subject_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, SubjectItem item) {
        ImageView image = holder.getView(R.id.iv_subject_item_img);
        // mContext here is the field inherited from BaseQuickAdapter, because this class keeps no
        // context of its own.
        ToolImage.glideDisplayImage3(mContext,item.getImgUrls(),image);
        holder.setText(R.id.tv_subject_item_title,item.getTitle());
    }
}
