/*
 * Shows the followed-users list as a BaseAdapter over HnPersionFocusBean items, using the same
 * item_person_focus row and ViewHolder shape as the fans list. getView takes a recycled row's
 * ViewHolder from its tag and writes nickname, level, intro, gender icon and avatar. Avatars load
 * through ToolImage, with HnUrl.FILE_SERVER as the base for relative paths. A row tap reads the
 * logged-in uid from persisted cookies and opens HnAnchorInfoActivity only when that uid is
 * present.
 */
package com.solvodex.lingyou.live.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.PersistentCookieStore;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.live.HnAnchorInfoActivity;
import com.solvodex.lingyou.live.bean.HnPersionFocusBean;
import com.solvodex.lingyou.live.common.Constants;
import com.solvodex.lingyou.live.common.HnUrl;
import com.solvodex.lingyou.live.http.util.CommonUtil;
import com.solvodex.lingyou.live.utils.HnUiUtils;
import com.solvodex.lingyou.util.ToolImage;
import com.solvodex.lingyou.view.circle.CircularImageView;
import com.orhanobut.logger.Logger;

import cz.msebera.android.httpclient.cookie.Cookie;

import java.util.List;

/**
 * @函数功能 个人中心-我的关注-便捷适配器
 */
public class HnPersonFocusListAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<HnPersionFocusBean.ItemsBean> mData;


    public HnPersonFocusListAdapter(Context context, List<HnPersionFocusBean.ItemsBean> items) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mData = items;
    }


    @Override
    public int getCount() {
        // A null list counts as empty, so getCount returns 0 and getView is never asked for a row.
        return mData != null ? mData.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mData != null ? mData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable when the list changes.
        return position;
    }

    /**
     * Rows are recycled through the tag. Every field is overwritten, an empty value clearing it.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder vh;

        if (convertView == null) {
            // Passing parent with false keeps the parent's layout params while leaving attachment
            // to the ListView.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_person_focus, parent, false);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        //显示用户昵称
        if (!TextUtils.isEmpty(mData.get(position).getNick())) {
            vh.personName.setText(mData.get(position).getNick());
        } else {
            vh.personName.setText("");
        }

        if (!TextUtils.isEmpty(mData.get(position).getRichlvl())) {
            vh.personRank.setText(mData.get(position).getRichlvl());
        } else {
            vh.personRank.setText("");
        }

        //获取用户简介
        if (!TextUtils.isEmpty(mData.get(position).getIntro())) {
            vh.personDetal.setText(mData.get(position).getIntro());
        } else {
            vh.personDetal.setText("");
        }

        //获取用户性别
        String sexStr = mData.get(position).getSex(); //sex
        // Resetting the background to 0 before the checks means any value other than "女" or "男"
        // leaves the icon blank.
        vh.personSex.setBackgroundResource(0);
        if (!TextUtils.isEmpty(sexStr)) {
            if ("女".equals(sexStr)) {
                Logger.d("--性别--11" + sexStr);
                vh.personSex.setBackgroundResource(R.mipmap.nvhai);
            } else if ("男".equals(sexStr)) {
                Logger.d("--性别--22" + sexStr);
                vh.personSex.setBackgroundResource(R.mipmap.nanhai);
            }
        }

        //显示用户头像
        String imgUrls = mData.get(position).getAvatar();
        if (!TextUtils.isEmpty(imgUrls)) {
            String url = "";
            // contains is used, not startsWith, so any address with "http" anywhere is taken as
            // complete; "img/1.png" becomes HnUrl.FILE_SERVER + "img/1.png".
            if (imgUrls.contains("http")) {
                url = imgUrls;
            } else {
                url = HnUrl.FILE_SERVER + imgUrls;
            }
            ToolImage.glideDisplayLogoImage(mContext, url, vh.personImg);
        } else {
            vh.personImg.setImageDrawable(null);
        }

        //列表点击监听
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new listener is set on every bind, so the position it captures matches the
                // row's current item. The cookie store is read at tap time, not when the list is
                // built.
                PersistentCookieStore pcs = new PersistentCookieStore(HnUiUtils.getContext());
                List<Cookie> cookies = pcs.getCookies();
                final String uid = CommonUtil.getCookieUid(cookies);

                // No uid means no navigation and no feedback to the user.
                if (!TextUtils.isEmpty(uid)) {

                    Logger.d("--uid-->" + uid + " ,--主播id-->" + mData.get(position).getId());

                    Intent mIntent = new Intent(mContext, HnAnchorInfoActivity.class);
                    // Needed so startActivity works from a context that may not be an Activity.
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mIntent.putExtra(Constants.Intent.ANCHOR_ID, mData.get(position).getId());
                    mIntent.putExtra("ownerId", uid);
                    mContext.startActivity(mIntent);
                }
            }
        });

        return convertView;
    }

    /**
     * Holds itemView and the looked-up child views; it lives in the row's tag so each inflated row
     * is searched only once.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private CircularImageView personImg;
        private TextView personName;
        private TextView personRank;
        private ImageView personSex;
        private TextView personDetal;

        public ViewHolder(View itemView) {
            super(itemView);

            personImg = (CircularImageView) itemView.findViewById(R.id.black_title_img);
            personName = (TextView) itemView.findViewById(R.id.black_uesrname_tv);
            personRank = (TextView) itemView.findViewById(R.id.person_rank_tv);
            personSex = (ImageView) itemView.findViewById(R.id.person_sex_img);
            personDetal = (TextView) itemView.findViewById(R.id.black_detil_tv);

        }
    }
}
