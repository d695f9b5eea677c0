/*
 * Feeds an expandable list in which every group has exactly one editable child row with a title, a
 * content text and three picture slots. Group headers show the strings in groups with an arrow
 * that reflects whether the group is open. getChildView binds the child row from the map and the
 * bitmap list at the same index in expList and picList, so those two lists must stay aligned with
 * groups. A tap on a picture slot goes to the registered OnUploadListener as the group index and
 * the slot index. Each inflated view keeps its ViewHolder in its tag, and the child holder's
 * groupPos is refreshed on every bind.
 */
package com.solvodex.lingyou.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvodex.lingyou.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 
 * <b>文件描述：创建自由行适配爱的ExpandableAdapter类.</b>
 * <p>
 * 
 */
public class ExpandableAdapter extends BaseExpandableListAdapter {


    private Context context;
    /**
     * 组标题
     */
    private List<String> groups;
    /**
     * 每一个EditText中的内容
     */
    private List<Map<String, String>> expList;
    /**
     * Holds the map of the child row bound most recently. getChildView reassigns it on every call,
     * as it does bList, frameList and imgList, so these fields only reflect the last bind.
     */
    private Map expMap;
    /**
     * 每一个Item的图片的集合
     */
    private List<List<Bitmap>> picList;
    /**
     * 每一个Item的图片集合
     */
    List<Bitmap> bList;
    /**
     * 包含所有item中的三个帧布局的集合
     */
    private List<List<FrameLayout>> framesList;
    /**
     * 每一个item中的三个帧布局的集合
     */
    List<FrameLayout> frameList;
    /**
     * 包含所有item中的三个ImageView的集合
     */
    private List<List<ImageView>> ivsList;
    /**
     * 每一个item中的三个ImageView的集合
     */
    List<ImageView> imgList;
    /**
     * Receives picture-slot taps. It stays null until setOnUploadListener is called, and until
     * then taps are silently ignored.
     */
    private OnUploadListener uploadListener;

    /**
     * 构造方法
     * 
     * @param context 当前上下文
     * @param groups 组标题集合
     * @param expList 每一个item的数据集合
     * @param picList 所有图片的集合
     */
    public ExpandableAdapter(Context context, List<String> groups,
            List<Map<String, String>> expList, List<List<Bitmap>> picList) {
        this.groups = groups;
        this.context = context;
        this.expList = expList;
        this.picList = picList;
        // Both lists get one entry per inflated child view, appended in inflation order.
        // getChildView binds the views held by the view holder of the row it displays.
        framesList = new ArrayList<List<FrameLayout>>();
        ivsList = new ArrayList<List<ImageView>>();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
            View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A header is inflated only when the list offers no recycled view. Otherwise the holder
        // stored in the tag is reused and only the text and arrow are rebound.
        if (convertView == null) {
            convertView =
                    LayoutInflater.from(context).inflate(
                            R.layout.create_line_exp_group, null);
            viewHolder = new ViewHolder();
            viewHolder.groupTv =
                    (TextView) convertView
                            .findViewById(R.id.myline_exp_group_title);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.groupTv.setText(groups.get(groupPosition));
        // The arrow is set on every bind because a recycled header keeps its previous drawable. It
        // points up when the group is expanded and down when it is collapsed.
        if (isExpanded) {
            viewHolder.groupTv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.myline_arrow_top, 0);
        } else {
            viewHolder.groupTv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.myline_arrow_down, 0);
        }
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition,
            boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Views, the two registry lists and the click listener are set up once per inflated row. A
        // recycled row keeps all of them, so only the data binding below runs again.
        if (convertView == null) {

            convertView =
                    LayoutInflater.from(context).inflate(
                            R.layout.create_line_exp_child, null);
            viewHolder = new ViewHolder();
            viewHolder.titleEt =
                    (EditText) convertView
                            .findViewById(R.id.myline_exp_child_title);
            viewHolder.contentEt =
                    (EditText) convertView
                            .findViewById(R.id.myline_exp_child_content);
            viewHolder.frame1 =
                    (FrameLayout) convertView
                            .findViewById(R.id.myline_layout_01);
            viewHolder.frame2 =
                    (FrameLayout) convertView
                            .findViewById(R.id.myline_layout_02);
            viewHolder.frame3 =
                    (FrameLayout) convertView
                            .findViewById(R.id.myline_layout_03);
            viewHolder.picIv1 =
                    (ImageView) convertView.findViewById(R.id.myline_pic_01);
            viewHolder.picIv2 =
                    (ImageView) convertView.findViewById(R.id.myline_pic_02);
            viewHolder.picIv3 =
                    (ImageView) convertView.findViewById(R.id.myline_pic_03);
            List<FrameLayout> frameList = new ArrayList<FrameLayout>();
            frameList.add(viewHolder.frame1);
            frameList.add(viewHolder.frame2);
            frameList.add(viewHolder.frame3);
            framesList.add(frameList);
            List<ImageView> ivList = new ArrayList<ImageView>();
            ivList.add(viewHolder.picIv1);
            ivList.add(viewHolder.picIv2);
            ivList.add(viewHolder.picIv3);
            ivsList.add(ivList);
            // The listener reads the group this view currently displays from its holder.
            final ViewHolder holder = viewHolder;

            View.OnClickListener MyOnClickListener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Each frame maps to a fixed slot index of 0, 1 or 2, which becomes response's
                    // second argument. For example, tapping the second frame while the row shows
                    // group 4 calls response(4, 1).
                    switch (v.getId()) {
                    case R.id.myline_layout_01:
                        if (uploadListener != null) {
                            uploadListener.response(holder.groupPos, 0);
                        }
                        break;
                    case R.id.myline_layout_02:
                        if (uploadListener != null) {
                            uploadListener.response(holder.groupPos, 1);
                        }
                        break;
                    case R.id.myline_layout_03:
                        if (uploadListener != null) {
                            uploadListener.response(holder.groupPos, 2);
                        }
                        break;

                    default:
                        break;
                    }

                }

            };
            // 绑定监听
            viewHolder.frame1.setOnClickListener(MyOnClickListener);
            viewHolder.frame2.setOnClickListener(MyOnClickListener);
            viewHolder.frame3.setOnClickListener(MyOnClickListener);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // This must be written on every bind, including for recycled rows. The listener was
        // created when the view was first inflated, and it reports whatever group the holder now
        // shows, not the group it was built for.
        viewHolder.groupPos = groupPosition;

        expMap = expList.get(groupPosition);
        // A missing key clears the field, so a recycled row does not keep text left over from
        // another group.
        if (expMap.containsKey("title")) {
            viewHolder.titleEt.setText(expMap.get("title").toString());
        } else {
            viewHolder.titleEt.setText("");
        }
        if (expMap.containsKey("content")) {
            viewHolder.contentEt.setText(expMap.get("content").toString());
        } else {
            viewHolder.contentEt.setText("");
        }
        // The bitmaps for this group decide how many slots show a picture. Only the first three
        // are ever displayed.
        bList = picList.get(groupPosition);
        imgList = Arrays.asList(viewHolder.picIv1, viewHolder.picIv2, viewHolder.picIv3);
        frameList = Arrays.asList(viewHolder.frame1, viewHolder.frame2, viewHolder.frame3);
        int size = bList.size();
        // Slots below size show a bitmap, and the slot at index size is visible but empty, leaving
        // room for the next picture. Any later slot is hidden. For example, size 1 shows bitmap 0,
        // leaves slot 1 visible and blank, and hides slot 2. With size 3 or more, all three slots
        // show pictures and none is left empty.
        for (int i = 0; i < 3; i++) {
            if (i < size) {
                frameList.get(i).setVisibility(View.VISIBLE);
                imgList.get(i).setImageBitmap(bList.get(i));
            } else if (i == size) {
                frameList.get(i).setVisibility(View.VISIBLE);
                imgList.get(i).setImageBitmap(null);
            } else {
                imgList.get(i).setImageBitmap(null);
                frameList.get(i).setVisibility(View.INVISIBLE);
            }
        }

        return convertView;
    }

    /**
     * One holder type serves both row kinds. Headers fill only groupTv, and child rows fill every
     * other field, including the group they currently display.
     */
    static class ViewHolder {
        TextView groupTv;
        EditText contentEt;
        EditText titleEt;
        FrameLayout frame1;
        FrameLayout frame2;
        FrameLayout frame3;
        ImageView picIv1;
        ImageView picIv2;
        ImageView picIv3;
        int groupPos;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows are not selectable, so touches are handled by their EditTexts and frames
        // rather than by the list's item selection.
        return false;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Exactly one child per group, so childPosition is always 0 and getChildId returns 0.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Child data is not exposed through the adapter. getChildView reads expList and picList
        // directly instead.
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they are declared unstable.
        return false;
    }

    public void setOnUploadListener(OnUploadListener uploadListener) {
        this.uploadListener = uploadListener;
    }

    public interface OnUploadListener {
        /**
         * groupPosition is the group shown by the tapped row, and childPosition is the tapped slot
         * index from 0 to 2, not a child row index.
         */
        void response(int groupPosition, int childPosition);
    }

    /**
     * Returns the same list object passed to the constructor.
     */
    public List<Map<String, String>> getMapList() {
        return expList;
    }

}
