/*
 * Shows the fans list as a BaseAdapter over HnPersonFansBean items, inflating item_person_focus
 * rows. getView reuses a row when given one, taking its ViewHolder from the view tag, then
 * overwrites nickname, level, intro, gender icon and avatar so nothing from the row's earlier item
 * remains. Avatar addresses are completed by getUrl against Configuration.LIVE_IMG_SERVER. Tapping
 * a row reads the logged-in uid from the persisted cookies and, only if one is found, opens
 * HnAnchorInfoActivity for that fan.
 */
package com.solvodex.lingyou.live.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import com.solvodex.lingyou.configuration.Configuration;
import com.solvodex.lingyou.live.HnAnchorInfoActivity;
import com.solvodex.lingyou.live.bean.HnPersonFansBean;
import com.solvodex.lingyou.live.common.Constants;
import com.solvodex.lingyou.live.http.util.CommonUtil;
import com.solvodex.lingyou.live.utils.HnUiUtils;
import com.solvodex.lingyou.view.circle.CircularImageView;
import com.orhanobut.logger.Logger;

import cz.msebera.android.httpclient.cookie.Cookie;

import java.util.List;

/**
 * @函数功能 个人中心--我的粉丝列表--便捷适配器
 */
public class HnPersonFansListAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<HnPersonFansBean.ItemsBean> mData;

    public HnPersonFansListAdapter(Context context, List<HnPersonFansBean.ItemsBean> data) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        Logger.d("---有没有数据fans123--"+data.size());
    }


    /**
     * 函数功能  修改http图片地址
     */
    private String getUrl(String url) {
        // Three cases: null or empty is returned unchanged; a leading dot is replaced by the
        // server, so "./pic.jpg" becomes LIVE_IMG_SERVER + "/pic.jpg"; any other value not
        // starting with "http" gets the server prefixed. replaceFirst takes a regex, but because
        // the first character is already a dot the match lands on it.
        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith(".")) {
                url = url.replaceFirst(".", Configuration.LIVE_IMG_SERVER);
            } else if (!url.startsWith("http")) {
                url = Configuration.LIVE_IMG_SERVER + url;
            }
        }
        return url;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the list shows no rows.
        return mData != null ? mData.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mData != null ? mData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change when items move.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView == null) {
            // Passing parent with false gives the row the parent's layout params without attaching
            // it; the ListView attaches it itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_person_focus, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Each text field is set to "" when empty so a reused row never keeps the previous item's
        // text.
        if (!TextUtils.isEmpty(mData.get(position).getNick())) { //nick
            holder.personName.setText(mData.get(position).getNick());
        } else {
            holder.personName.setText("");
        }

        if (!TextUtils.isEmpty(mData.get(position).getRichlvl())) {
            holder.personRank.setText(mData.get(position).getRichlvl());
        } else {
            holder.personRank.setText("");
        }

        if (!TextUtils.isEmpty(mData.get(position).getIntro())) {
            holder.personDetal.setText(mData.get(position).getIntro());
        } else {
            holder.personDetal.setText("");
        }

        String sexStr = mData.get(position).getSex(); //sex
        // Clearing the background first means an empty or unknown sex leaves no icon from the
        // row's previous item.
        holder.personSex.setBackgroundResource(0);
        if (!TextUtils.isEmpty(sexStr)) {
            if ("女".equals(sexStr)) {
                Logger.d("--性别--11" + sexStr);
                holder.personSex.setBackgroundResource(R.mipmap.nvhai);
            } else if ("男".equals(sexStr)) {
                Logger.d("--性别--22" + sexStr);
                holder.personSex.setBackgroundResource(R.mipmap.nanhai);
            }
        }

        String avatarStr = mData.get(position).getAvatar();
        if (!TextUtils.isEmpty(avatarStr)) {
            // Relative paths are expanded by getUrl before parsing; an empty avatar sets a null
            // URI to clear the image.
            holder.personImg.setImageURI(Uri.parse(getUrl(avatarStr)));
        } else {
            holder.personImg.setImageURI((Uri) null);
        }

        //列表点击监听
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The cookie store is read on every tap, so a login or logout after the list was
                // built is seen here.
                PersistentCookieStore pcs = new PersistentCookieStore(HnUiUtils.getContext());
                List<Cookie> cookies = pcs.getCookies();
                final String uid = CommonUtil.getCookieUid(cookies);

                // Without a uid the tap does nothing and shows nothing.
                if (!TextUtils.isEmpty(uid)) {

                    Logger.d("--uid-->" + uid + " ,--主播id-->" + mData.get(position).getId());

                    Intent mIntent = new Intent(mContext, HnAnchorInfoActivity.class);
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work when mContext is not an
                    // Activity.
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
     * Extends RecyclerView.ViewHolder only to keep itemView and the looked-up child views; here it
     * lives in the row's tag so findViewById runs once per inflated row.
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
