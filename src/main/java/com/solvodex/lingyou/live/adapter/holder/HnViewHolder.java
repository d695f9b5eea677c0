/*
 * Holds an inflated row view and caches its child lookups, using the row's tag so one holder is
 * reused per recycled row. getViewHolder inflates a new row only when no view is passed in;
 * otherwise it takes the holder stored in the view's tag, so any view passed in must have come
 * from this class. Both text setters go through the cached lookup.
 */
package com.solvodex.lingyou.live.adapter.holder;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class HnViewHolder {
    private View convertView;
    private SparseArray<View> list = new SparseArray<View>();

    private HnViewHolder(int resId, LayoutInflater inflater, ViewGroup viewGroup) {
        convertView = inflater.inflate(resId, viewGroup, false);
        convertView.setTag(this);
    }

    public static HnViewHolder getViewHolder(View convertView, int resId, LayoutInflater inflater,
                                             ViewGroup viewGroup) {
        if (convertView == null) {
            return new HnViewHolder(resId, inflater, viewGroup);
        } else {
            return (HnViewHolder) convertView.getTag();
        }
    }

    /*
     * Returns the child view with the given id, caching the lookup.
     */
    public View getViews(int id) {
        View view = list.get(id);
        // A missing id is stored as null and looked up again on the next call.
        if (view == null) {
            view = convertView.findViewById(id);
            list.put(id, view);
        }
        return view;
    }

    public void setTextViewText(int id, String text) {
        View view = getViews(id);
        // Also throws when the id is not found, since null is not an instance of TextView.
        if (view instanceof TextView) {
            TextView tempv = (TextView) view;
            tempv.setText(text);
        } else {
            throw new ClassCastException("类型转换异常。。。");
        }
    }

    public void setTextViewText(int id, CharSequence text) {
        View view = getViews(id);
        if (view instanceof TextView) {
            TextView tempv = (TextView) view;
            tempv.setText(text);
        } else {
            throw new ClassCastException("类型转换异常。。。");
        }
    }

    public View getConvertView() {
        return convertView;
    }
}
