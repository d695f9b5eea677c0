/*
 * Shows a grid or list of specialities from speciality_item, highlighting the positions present in
 * a selection map. Callers set the data with bindData or bindData2. They then replace the
 * selection map through changeSelectedBackground or changeSelectedBackground2, which also call
 * notifyDataSetChanged. The map is keyed by adapter position, so the data order and the map keys
 * must agree. Clicks are forwarded to an OnItemClickLitener that must be set before rows are
 * bound.
 */
package com.solvodex.lingyou.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.bean.SpecialityBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpecialityAdapter extends RecyclerView.Adapter<SpecialityAdapter.MyViewHolder> {

    /**
     * 数据
     */
    public List<SpecialityBean.Spiciality> datas;

    /**
     * 上下文
     */
    private Context mContext;

    /**
     * Keys are row positions, and only key membership matters for the highlight.
     */
    private Map<Integer, SpecialityBean.Spiciality> selectLists = new HashMap<Integer, SpecialityBean.Spiciality>();

    public SpecialityAdapter.OnItemClickLitener mOnItemClickLitener;

    /**
     * RecyclerView item 点击监听接口
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }


    /**
     * 构造函数
     *
     * @param mContext
     */
    public SpecialityAdapter(Context mContext) {
        this.mContext = mContext;

    }

    /**
     * 绑定数据
     *
     * @param datas 数据集合
     */
    public void bindData(List<SpecialityBean.Spiciality> datas) {
        this.datas = datas;
    }

    /**
     * 绑定数据
     *
     * @param datas 数据集合
     */
    public void bindData2(List<SpecialityBean.Spiciality> datas, Map<Integer, SpecialityBean.Spiciality> map) {
        this.datas = datas;
        // Unlike changeSelectedBackground2, neither bindData method calls notifyDataSetChanged, so
        // the caller must refresh.
        this.selectLists = map;
    }

    /**
     * 改变背景
     *
     * @param map 选中的位置
     */
    public void changeSelectedBackground(Map<Integer, SpecialityBean.Spiciality> map) {
        //重新设置Map集合，将点击的position传改变背景颜色
        this.selectLists = map;
        //刷新
        notifyDataSetChanged();
    }

    /**
     * 改变背景
     *
     * @param map 选中的位置
     */
    public void changeSelectedBackground2(List<SpecialityBean.Spiciality> datas,Map<Integer, SpecialityBean.Spiciality> map) {
        //重新设置Map集合，将点击的position传改变背景颜色
        this.selectLists = map;
        // Data and selection are replaced together before the single refresh, so rows are rebound
        // against consistent positions.
        this.datas = datas;
        //刷新
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // bindData may never have been called, so a null list counts as zero rows.
        if (datas == null) {
            return 0;
        }
        return datas.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder viewHolder, final int position) {
        SpecialityBean.Spiciality s = datas.get(position);
        //绑定数据
        viewHolder.name.setText(s.getSpName());

        // A position found in the map gets the selected background with white text. Every other
        // row is reset to the unselected background and the logo colour, which clears any
        // highlight left on a recycled holder.
        if (selectLists.containsKey(position)) {
            viewHolder.itemLayout.setBackgroundResource(R.drawable.activity_type_select_bg);
            viewHolder.name.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            viewHolder.itemLayout.setBackgroundResource(R.drawable.activity_type_unselect_bg);
            viewHolder.name.setTextColor(mContext.getResources().getColor(R.color.logo_color));
        }

        // The listener is attached only if one is set at bind time. Rows bound before
        // setOnItemClickLitener stay without a click handler until they are rebound.
        if (mOnItemClickLitener != null) {
            //如果设置了回调，则设置点击事件
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured when this row was bound, which can be stale if
                    // items move without a full rebind.
                    mOnItemClickLitener.onItemClick(viewHolder.itemView, position);
                }
            });
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //加载item布局
        View view = LayoutInflater.from(mContext).inflate(R.layout.speciality_item, parent, false);
        //为创建好的布局实例化ViewHolder，并返回
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    /**
     * 特长item
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private RelativeLayout itemLayout;

        public MyViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name);
            itemLayout = (RelativeLayout) view.findViewById(R.id.itemLayout);
        }
    }

    /**
     * Call this before the data is shown or refreshed so that onBindViewHolder can attach click
     * handlers.
     */
    public void setOnItemClickLitener(SpecialityAdapter.OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }
}
