/*
 * Lists a user's past broadcasts as a BaseAdapter over HnHomePBackBean items, each row showing
 * cover image, anchor avatar, nickname and title while state, viewer count, watch label and
 * address stay hidden. Image paths pass through getHttpUrl, which completes them with
 * Configuration.LIVE_IMG_SERVER. Tapping a row sends the playback id to /app/1/enterPlaybackRoom;
 * on success the title is stored in MyApplication.anchorTitle and the returned room info, playback
 * address and ids go in an Intent for BackActivity2. The hosting Context must implement
 * OnRequestErrCallBack, since it is cast to one when the request is made.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.configuration.Configuration;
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
import com.solvodex.lingyou.util.ToolImage;
import com.solvodex.lingyou.view.circle.CircularImageView;

import java.util.List;

/**
 * @函数功能 个人中心--回放列表适配器
 */
public class HnPersonLiveListAdapter extends BaseAdapter {

    /**
     * Holds the playback address from the latest successful enter request; it is shared by all
     * rows, so each success overwrites it just before it is put into the Intent.
     */
    private String VIEWERS_URL;  //观众进入回放地址

    /**
     * Passed to CommonUtil.request with each request and used as the log tag in the success
     * callback.
     */
    private String TAG = "HnPersonLiveListAdapter";
    private Context mContext;

    private List<HnHomePBackBean.ItemsBean> mItemsBeen; //回放对象

    public HnPersonLiveListAdapter(Context mContext, List<HnHomePBackBean.ItemsBean> itemsBeen) {
        this.mContext = mContext;
        this.mItemsBeen = itemsBeen;
    }

    /**
     * 函数功能 修改http/img地址
     */
    private String getHttpUrl(String s) {
        // Null or empty input is returned as is. A leading dot is replaced by the server, so
        // "./v/1.jpg" gives LIVE_IMG_SERVER + "/v/1.jpg"; replaceFirst matches a regex, and the
        // dot pattern hits index 0 because that character is a dot. Other values not starting with
        // "http" get the server prefixed, and http addresses pass through.
        String imgUrl;
        if (!TextUtils.isEmpty(s)) {
            if (s.startsWith(".")) {
                imgUrl = s.replaceFirst(".", Configuration.LIVE_IMG_SERVER);
            } else if (!s.startsWith("http")) {
                imgUrl = Configuration.LIVE_IMG_SERVER + s;
            } else {
                imgUrl = s;
            }
        } else {
            imgUrl = s;
        }
        return imgUrl;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty.
        return mItemsBeen != null ? mItemsBeen.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mItemsBeen != null ? mItemsBeen.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change if the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_foucus_layout, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final List<HnHomePBackBean.ItemsBean> itemsBeen = mItemsBeen;

        // Hidden on every bind, like the online count, watch label and address below, so no row
        // ever shows them for playback items.
        holder.liveState.setVisibility(View.GONE);//直播状态

        // Kept final so the click listener and the request callback, which run later, refer to
        // this row's bean.
        final HnHomePBackBean.ItemsBean data = itemsBeen.get(position);

        //主播直播标题
        String liveTitle = data.getLivetitle();
        // The title is set only when HNUtil.isNotEmpty returns true. Otherwise it is cleared, so a
        // reused row loses its old title.
        if (HNUtil.isNotEmpty(liveTitle)) {
            holder.liveTitle.setText(liveTitle);
        } else {
            holder.liveTitle.setText("");
        }

        holder.liveOnline.setVisibility(View.GONE);//观看在线人数

        holder.liveSee.setVisibility(View.GONE);//观看

        //主播头像
        String usrImg = data.getAvatar();
        // Avatar and cover load only when HNUtil.isNotEmpty returns true. Otherwise the recycled view
        // is cleared.
        if (HNUtil.isNotEmpty(usrImg)) {
            // The avatar loads through ToolImage while the cover below uses setImageURI; both take
            // their address from getHttpUrl.
            ToolImage.glideDisplayLogoImage(mContext, getHttpUrl(usrImg), holder.userImg);
        } else {
            holder.userImg.setImageDrawable(null);
        }

        //背景图
        String liveImg = data.getLivelogo();
        if (HNUtil.isNotEmpty(liveImg)) {
            holder.liveImg.setImageURI(Uri.parse(getHttpUrl(liveImg)));
        } else {
            holder.liveImg.setImageURI(null);
        }

        //主播名称
        String liveName = data.getNick();
        if (HNUtil.isNotEmpty(liveName)) {
            holder.liveName.setText(liveName);
        } else {
            holder.liveName.setText("");
        }

        //主播地址
        String liveAddr = data.getAddr();
        // The address text is set only when present and never cleared, but the view is hidden
        // right after, so old text is never visible.
        if (HNUtil.isNotEmpty(liveAddr)) {
            holder.userAddress.setText(liveAddr);
        }
        holder.userAddress.setVisibility(View.GONE);

        //点击回放事件
        holder.listRela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //请求参数
                RequestParam param = RequestParam.builder(mContext);
                // The playback id names the recording to enter; the reply is parsed into
                // EnterBackRoomModel by the handler.
                param.put("playbackid", data.getId()); //回放id

                //访问服务器获取回放地址，聊天地址
                CommonUtil.request(mContext, "/app/1/enterPlaybackRoom", param, TAG,
                        new HNResponseHandler<EnterBackRoomModel>((OnRequestErrCallBack) mContext, EnterBackRoomModel.class) {
                            @Override
                            public void hnSuccess(String success) {

                                // 进入回放成功
                                EnterBackRoom enterBackRoom = model.getD();
                                // A success reply with no room data is ignored, so nothing opens.
                                if (enterBackRoom != null) {

                                    VIEWERS_URL = enterBackRoom.getLive();
                                    String chatUrl = enterBackRoom.getNotify();

                                    HNUtil.log(TAG, "请求进入回放结果：" + success);
                                    HNUtil.log(TAG, "回放主播的房间号是：" + data.getUid());
                                    HNUtil.log(TAG, "获取主播回放地址是：" + VIEWERS_URL);
                                    HNUtil.log(TAG, "用户获取回放聊天室地址是：" + chatUrl);

                                    //进入回放
                                    MyApplication.anchorTitle = data.getLivetitle(); //主播标题保存到MyApplication中

                                    // The title is already in MyApplication by the time
                                    // BackActivity2 starts. The Intent carries the anchor uid as
                                    // room id, the room info object, the playback address and the
                                    // playback id.
                                    Intent mIntent = new Intent(mContext, BackActivity2.class);
                                    mIntent.putExtra(Constants.Intent.STAR_ROOM_ID, data.getUid());
                                    mIntent.putExtra("roomInfo", enterBackRoom);
                                    mIntent.putExtra("back_url", VIEWERS_URL);
                                    mIntent.putExtra("playBackId", data.getId());
                                    // NEW_TASK allows starting from a non-Activity context;
                                    // EXCLUDE_FROM_RECENTS keeps the playback screen out of the
                                    // recent apps list.
                                    mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                    mContext.startActivity(mIntent);

                                }
                            }

                            @Override
                            public void hnErr(int code, String errMsg) {

                            }
                        });
            }
        });

        return convertView;
    }

    /**
     * Static, unlike the holders in the other list adapters, so it keeps no reference to the
     * adapter; it holds the looked-up child views and is stored as the row's tag.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout listRela;
        TextView liveState;
        TextView liveName;
        ImageView liveImg;
        TextView liveTitle;
        TextView liveOnline;
        CircularImageView userImg;
        TextView userAddress;
        TextView liveSee;

        public ViewHolder(View itemView) {
            super(itemView);
            listRela = (RelativeLayout) itemView.findViewById(R.id.fouce_live_rela);
            liveState = (TextView) itemView.findViewById(R.id.fouce_live_state);
            liveName = (TextView) itemView.findViewById(R.id.fouce_username);
            liveImg = (ImageView) itemView.findViewById(R.id.fouce_live_bg);
            liveTitle = (TextView) itemView.findViewById(R.id.fouce_live_title);
            liveOnline = (TextView) itemView.findViewById(R.id.fouce_live_onlines);
            userImg = (CircularImageView) itemView.findViewById(R.id.fouce_user_img);
            userAddress = (TextView) itemView.findViewById(R.id.fouch_user_postion_tv);
            liveSee = (TextView) itemView.findViewById(R.id.fouce_live_see);

        }
    }

}
