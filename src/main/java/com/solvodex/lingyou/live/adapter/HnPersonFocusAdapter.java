/*
 * Shows a list of followed users as RecyclerView rows, each with a nickname, a level string, an
 * intro, a sex badge and an avatar, and opens the anchor info screen when a row is tapped. The
 * base adapter inflates item_person_focus through onCreateViewHolder, and onBindViewHolder fills
 * the row from mData at that position, clearing any field whose value is empty. The tap handler
 * reads the uid from the persisted cookies and starts the activity only when one is present,
 * passing it as "ownerId" along with the row's anchor id.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.PersistentCookieStore;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.live.HnAnchorInfoActivity;
import com.solvodex.lingyou.live.adapter.recycleradapter.BaseRecyclerAdapter;
import com.solvodex.lingyou.live.bean.HnPersionFocusBean;
import com.solvodex.lingyou.live.common.Constants;
import com.solvodex.lingyou.live.common.HnUrl;
import com.solvodex.lingyou.live.http.util.CommonUtil;
import com.solvodex.lingyou.live.utils.HnUiUtils;
import com.solvodex.lingyou.live.widget.FrescoImageView;
import com.orhanobut.logger.Logger;

import cz.msebera.android.httpclient.cookie.Cookie;

import java.util.List;

public class HnPersonFocusAdapter extends BaseRecyclerAdapter<HnPersonFocusAdapter.ViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<HnPersionFocusBean.ItemsBean> mData;

    /**
     * The list reference is kept as given. Unlike in the constructor above it, a null list is
     * tolerated here and gives zero rows.
     */
    public HnPersonFocusAdapter(Context mContext, List<HnPersionFocusBean.ItemsBean> mData) {
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
        this.mData = mData;
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = mInflater.inflate(R.layout.item_person_focus, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    /**
     * Every field is reset on each bind so that recycled rows never keep an earlier row's text or
     * images.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position, boolean isItem) {

        // data
        if (!TextUtils.isEmpty(mData.get(position).getNick())) {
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
        String sex = mData.get(position).getSex();
        // Only the exact values "女" and "男" pick a badge. Any other value leaves the background cleared.
        holder.personSex.setBackgroundResource(0);
        if (!TextUtils.isEmpty(sex)) {
            if ("女".equals(sex)) {
                Logger.d("--性别--11" + sex);
                holder.personSex.setBackgroundResource(R.mipmap.nvhai);
            } else if ("男".equals(sex)) {
                Logger.d("--性别--22" + sex);
                holder.personSex.setBackgroundResource(R.mipmap.nanhai);
            }
        }
        // An empty avatar clears the image so a recycled row shows no stale picture.
        String avatar = mData.get(position).getAvatar();
        if (!TextUtils.isEmpty(avatar)) {
            // Any value containing "http" anywhere is used as-is; any other value gets
            // HnUrl.FILE_SERVER prepended. For example, "up/a.jpg" becomes FILE_SERVER +
            // "up/a.jpg". There is no special case for a leading ".", unlike getUrl in the fans
            // adapter.
            String avartarSrc = avatar.contains("http") ? avatar : HnUrl.FILE_SERVER + avatar;
            holder.personImg.setImageURI(Uri.parse(avartarSrc));
        } else {
            holder.personImg.setImageURI((Uri) null);
        }

        // 点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //-----进入指定主播的页面
                PersistentCookieStore cookieStore = new PersistentCookieStore(HnUiUtils.getContext());
                // Cookies are read on each tap, so the login state at click time decides whether
                // navigation happens.
                List<Cookie> cookies = cookieStore.getCookies();
                String uid = CommonUtil.getCookieUid(cookies);
                // If no uid is found, the tap is ignored.
                if (!TextUtils.isEmpty(uid)) {
                    Logger.d("--uid-->" + uid + " ,--主播id-->" + mData.get(position).getId());
                    Intent intent = new Intent(mContext, HnAnchorInfoActivity.class);
                    // FLAG_ACTIVITY_NEW_TASK allows the start from a context that is not an
                    // Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra(Constants.Intent.ANCHOR_ID, mData.get(position).getId());
                    intent.putExtra("ownerId", uid);
                    mContext.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getAdapterItemCount() {
        return mData != null ? mData.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private FrescoImageView personImg;
        private TextView personName;
        private TextView personRank;
        private ImageView personSex;
        private TextView personDetal;

        public ViewHolder(View itemView) {
            super(itemView);
            personImg = (FrescoImageView) itemView.findViewById(R.id.black_title_img);
            personName = (TextView) itemView.findViewById(R.id.black_uesrname_tv);
            personRank = (TextView) itemView.findViewById(R.id.person_rank_tv);
            personSex = (ImageView) itemView.findViewById(R.id.person_sex_img);
            personDetal = (TextView) itemView.findViewById(R.id.black_detil_tv);
        }
    }
}
