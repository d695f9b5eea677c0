/*
 * Lists playback recordings as RecyclerView rows with a title, an anchor avatar, a cover image and
 * a nickname. The live-state, online-count, heat and address views are hidden. Tapping a row posts
 * the recording's id to /app/1/enterPlaybackRoom. When the reply carries room data, it opens
 * BackActivity2 with the anchor uid, the room info, the playback URL and the playback id. mContext
 * serves three roles: it inflates rows, it builds and sends the request, and, once cast, it
 * receives request errors. So it must implement OnRequestErrCallBack.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.configuration.Configuration;
import com.solvodex.lingyou.live.adapter.recycleradapter.BaseRecyclerAdapter;
import com.solvodex.lingyou.live.back.BackActivity2;
import com.solvodex.lingyou.live.bean.HnHomePBackBean;
import com.solvodex.lingyou.live.common.Constants;
import com.solvodex.lingyou.live.http.HNResponseHandler;
import com.solvodex.lingyou.live.http.OnRequestErrCallBack;
import com.solvodex.lingyou.live.http.RequestParam;
import com.solvodex.lingyou.live.http.util.CommonUtil;
import com.solvodex.lingyou.live.model.EnterBackRoom;
import com.solvodex.lingyou.live.model.EnterBackRoomModel;
import com.solvodex.lingyou.live.utils.HNUtil;
import com.solvodex.lingyou.live.widget.FrescoImageView;

import java.util.List;

public class HnPersonLiveAdapter extends BaseRecyclerAdapter<HnPersonLiveAdapter.ViewHolder> {
    /**
     * Used both as the request tag passed to CommonUtil.request and as the log tag.
     */
    private String TAG = "HnHomePBackAdapter";
    private List<HnHomePBackBean.ItemsBean> mItemsBeen;
    private Context mContext;
    /**
     * 要回放的地址
     */
    private String VIEWERS_URL;

    /**
     * Stores the list reference as given. A null list yields zero rows.
     */
    public HnPersonLiveAdapter(Context mContext, List<HnHomePBackBean.ItemsBean> ItemsBeen) {
        this.mContext = mContext;
        this.mItemsBeen = ItemsBeen;
    }

    @Override
    public HnPersonLiveAdapter.ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_foucus_layout, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(HnPersonLiveAdapter.ViewHolder holder, int position, boolean isItem) {

        // Playback rows never show the live-state label.
        holder.liveState.setVisibility(View.GONE);

        // Final, so the click listener and the response callback both see this row's item rather
        // than whatever the position holds later.
        final HnHomePBackBean.ItemsBean data = mItemsBeen.get(position);
        String livetitle = data.getLivetitle();
        if (HNUtil.isNotEmpty(livetitle)) {
            holder.liveTitle.setText(livetitle);
        } else {
            holder.liveTitle.setText("");
        }
        // 人数、热度不显示
        holder.liveOnline.setVisibility(View.GONE);
        holder.liveSee.setVisibility(View.GONE);

        String avatar = data.getAvatar();
        if (HNUtil.isNotEmpty(avatar)) {
            // Avatar and cover paths go through getHttpUrl. Empty values clear the image so
            // recycled rows show nothing stale.
            holder.userImg.setImageURI(Uri.parse(getHttpUrl(avatar)));
        } else {
            holder.userImg.setImageURI((Uri) null);
        }

        String livelogo = data.getLivelogo();
        if (HNUtil.isNotEmpty(livelogo)) {
            holder.liveImg.setImageURI(Uri.parse(getHttpUrl(livelogo)));
        } else {
            holder.liveImg.setImageURI(null);
        }
        String nick = data.getNick();
        if (HNUtil.isNotEmpty(nick)) {
            holder.liveName.setText(nick);
        } else {
            holder.liveName.setText("");
        }
        // The address text is set only when it is present and the view is hidden right after, so
        // it never shows.
        String addr = data.getAddr();
        if (HNUtil.isNotEmpty(addr)) {
            holder.userAddress.setText(addr);
        }
        holder.userAddress.setVisibility(View.GONE);


        //-------列表点击直播间事件----------
        holder.listRela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //  接口： /app/1/enterPlaybackRoom
                //  参数： playbackid，即回放的id
                RequestParam param = RequestParam.builder(mContext);
                // The recording is identified by the item's id sent as "playbackid".
                param.put("playbackid", data.getId());
                // The cast throws ClassCastException on tap if mContext does not implement
                // OnRequestErrCallBack. TAG is passed as the request tag.
                CommonUtil.request(mContext, "/app/1/enterPlaybackRoom", param, TAG, new HNResponseHandler<EnterBackRoomModel>((OnRequestErrCallBack) mContext, EnterBackRoomModel.class) {
                    @Override
                    public void hnErr(int errCode, String msg) {
                    }

                    @Override
                    public void hnSuccess(String response) {
                        // The parsed EnterBackRoomModel exposes the room payload through getD().
                        EnterBackRoom data1 = model.getD();
                        // A reply without a payload opens nothing.
                        if (data1 != null) {
                            // VIEWERS_URL is an adapter-wide field overwritten by each successful
                            // tap. It is read straight away for the intent, so only the latest
                            // value matters.
                            VIEWERS_URL = data1.getLive();
                            String chatUrl = data1.getNotify();
                            HNUtil.log(TAG, "请求进入回放结果：" + response);
                            HNUtil.log(TAG, "回放主播的房间号是：" + data.getUid());
                            HNUtil.log(TAG, "获取主播回放地址是：" + VIEWERS_URL);
                            HNUtil.log(TAG, "用户获取回放聊天室地址是：" + chatUrl);

                            Intent intent = new Intent(mContext, BackActivity2.class);
                            // The star room id passed on is the anchor's uid, not the recording
                            // id, which travels separately as "playBackId".
                            intent.putExtra(Constants.Intent.STAR_ROOM_ID, data.getUid());
                            intent.putExtra("roomInfo", data1);
                            intent.putExtra("back_url", VIEWERS_URL);
                            intent.putExtra("playBackId", data.getId());
                            // NEW_TASK allows the start from a non-Activity context, and
                            // EXCLUDE_FROM_RECENTS keeps the playback screen out of the
                            // recent-apps list.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                            mContext.startActivity(intent);
                        }
                    }
                });
            }
        });
    }

    @Override
    public int getAdapterItemCount() {
        return mItemsBeen != null ? mItemsBeen.size() : 0;
    }

    /**
     * Resolves stored image paths the same way getUrl does in the fans adapter. For example,
     * "./p.jpg" becomes LIVE_IMG_SERVER + "/p.jpg" and "p.jpg" becomes LIVE_IMG_SERVER + "p.jpg",
     * while values starting with "http" pass unchanged.
     */
    private String getHttpUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith(".")) {
                url = url.replaceFirst(".", Configuration.LIVE_IMG_SERVER);
            } else if (!url.startsWith("http")) {
                url = Configuration.LIVE_IMG_SERVER + url;
            }
        }
        return url;
    }

    /**
     * Static, so it holds no reference to the adapter. It caches the item_foucus_layout views by
     * id.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout listRela;
        TextView liveState;//-直播状态
        TextView liveName;//-------直播名称
        ImageView liveImg;//-------直播背景图
        TextView liveTitle;//------直播标题
        TextView liveOnline;//-----直播房间在线人数
        FrescoImageView userImg;//----主播头像
        TextView userAddress;//-----主播地址----不显示
        TextView liveSee;//-------直播热度

        public ViewHolder(View itemView) {
            super(itemView);
            listRela = (RelativeLayout) itemView.findViewById(R.id.fouce_live_rela);
            liveState = (TextView) itemView.findViewById(R.id.fouce_live_state);
            liveName = (TextView) itemView.findViewById(R.id.fouce_username);
            liveImg = (ImageView) itemView.findViewById(R.id.fouce_live_bg);
            liveTitle = (TextView) itemView.findViewById(R.id.fouce_live_title);
            liveOnline = (TextView) itemView.findViewById(R.id.fouce_live_onlines);
            userImg = (FrescoImageView) itemView.findViewById(R.id.fouce_user_img);
            userAddress = (TextView) itemView.findViewById(R.id.fouch_user_postion_tv);
            liveSee = (TextView) itemView.findViewById(R.id.fouce_live_see);
        }
    }
}
