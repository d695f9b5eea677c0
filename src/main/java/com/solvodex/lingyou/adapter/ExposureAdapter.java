/*
 * Binds a list of exposure posts, each a string map, to rows that show time and place, a network
 * image and a counter button. Tapping the button raises the entry's "cai" count by one, sets
 * "iscai" to "1" and refreshes the list, after which the row binds as disabled and dimmed. The
 * button's tag always holds the map of the row it currently shows. That lets the single listener
 * created per inflated view act on the right entry after recycling.
 */
package com.solvodex.lingyou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.image.AbImageLoader;
import com.solvodex.lingyou.R;

import java.util.List;
import java.util.Map;

/**
 * 
 * <b>文件描述：曝光台fragment的listview使用的adapter</b>
 * <p>
 */
public class ExposureAdapter extends BaseAdapter {

    private List<Map<String, String>> list;
    private Context context;
    /**
     * 使用图片加载器，用imgview显示网络图片
     */
    private AbImageLoader loader;

    public ExposureAdapter(Context context, List<Map<String, String>> list) {
        this.context = context;
        this.list = list;
        // A single loader instance is shared by every row of this adapter.
        loader = AbImageLoader.newInstance(context);
        loader.setMaxWidth(0);
        loader.setMaxHeight(0);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Map<String, String> map = list.get(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView =
                    LayoutInflater.from(context).inflate(
                            R.layout.exposure_listview_item, null);
            holder = new ViewHolder();
            holder.image =
                    (ImageView) convertView
                            .findViewById(R.id.exposure_listview_item_imageview);
            holder.time =
                    (TextView) convertView
                            .findViewById(R.id.exposure_listview_item_timeand_add);
            holder.content =
                    (TextView) convertView
                            .findViewById(R.id.exposure_listview_item_content);
            holder.caibtn =
                    (TextView) convertView
                            .findViewById(R.id.exposure_listview_item_caibtn);
            // A final copy, so the anonymous listener can read the button tag of this particular
            // row.
            final ViewHolder findHolder = holder;
            //声明一个点击监听器
            android.view.View.OnClickListener cailistener =
                    new android.view.View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // 得到采的次数
                            Map<String, String> map =
                                    (Map<String, String>) findHolder.caibtn
                                            .getTag();
                            // "cai" must hold a decimal integer, or parseInt throws
                            // NumberFormatException. For example, "7" is stored back as "8". The
                            // change is written into the list's own map, so the refresh shows it.
                            String gz = map.get("cai");
                            int count = Integer.parseInt(gz);

                            map.put("cai", (count + 1) + "");
                            map.put("iscai", "1");
                            // 只能点击一次
                            v.setEnabled(false);
                            // 通知更新数据
                            ExposureAdapter.this.notifyDataSetChanged();
                        }
                    };
            holder.caibtn.setOnClickListener(cailistener);
            convertView.setTag(holder);
            // The tag is set on both paths so that a recycled button points at the map of its new
            // position.
            holder.caibtn.setTag(map);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            holder.caibtn.setTag(map);
        }

      
        // Time and place are joined with one space. A missing key is rendered as the text "null"
        // by string concatenation.
        holder.time.setText(map.get("time") + " " + map.get("add"));
        holder.content.setText("content");

        String iscai = map.get("iscai");
        // mutate() gives this button its own drawable state, so changing the alpha does not dim
        // other rows that share the same background resource. Alpha 255 means fully opaque, and
        // 100 shows the button as used.
        if ("0".equals(iscai)) {// 表示可点击
            holder.caibtn.setEnabled(true);
            holder.caibtn.getBackground().mutate().setAlpha(255);
        } else if ("1".equals(iscai)) {// 不可点击的
            holder.caibtn.setEnabled(false);
            holder.caibtn.getBackground().mutate().setAlpha(100);
        }
        // 网络加载图片
        String url = map.get("url");
        // A null or empty "url" shows the launcher icon instead of loading an image.
        if (!"".equals(url) && url != null) {
            loader.display(holder.image, url);
        } else {
            holder.image.setImageResource(R.drawable.ic_launcher);
        }
        return convertView;
    }

    class ViewHolder {
        ImageView image;
        TextView time;
        TextView content;
        TextView caibtn;
    }
}
