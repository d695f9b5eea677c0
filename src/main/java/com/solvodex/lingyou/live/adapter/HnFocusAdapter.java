/*
 * Fills each row of the followed-anchors list from a list of HnPersionFocusBean.ItemsBean,
 * inflating item_foucus_layout and looking up its child views once in ViewHolder. onBindViewHolder
 * copies live status, title, online count, avatar, nick and address into the row, then attaches
 * two click listeners that read the same list again when tapped. Tapping the avatar opens
 * HnAnchorInfoActivity only when a uid can be read from the persisted cookies. Tapping the row
 * posts the anchor id to /app/1/enterroom and, when the reply carries room data, opens
 * HnAudienceActivity with it. mContext must implement OnRequestErrCallBack, because the row click
 * casts it.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.PersistentCookieStore;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.live.HnAnchorInfoActivity;
import com.solvodex.lingyou.live.HnAudienceActivity;
import com.solvodex.lingyou.live.adapter.recycleradapter.BaseRecyclerAdapter;
import com.solvodex.lingyou.live.bean.HnPersionFocusBean;
import com.solvodex.lingyou.live.common.Constants;
import com.solvodex.lingyou.live.common.HnUrl;
import com.solvodex.lingyou.live.http.HNResponseHandler;
import com.solvodex.lingyou.live.http.OnRequestErrCallBack;
import com.solvodex.lingyou.live.http.RequestParam;
import com.solvodex.lingyou.live.http.util.CommonUtil;
import com.solvodex.lingyou.live.model.RoomModel;
import com.solvodex.lingyou.live.utils.HNUtil;
import com.solvodex.lingyou.live.utils.HnUiUtils;
import com.solvodex.lingyou.live.widget.FrescoImageView;
import com.orhanobut.logger.Logger;

import cz.msebera.android.httpclient.cookie.Cookie;

import java.util.List;

/**
 * 我的关注adapter
 */
public class HnFocusAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {

    /**
     * Used to inflate rows, build request parameters and start activities. The row click also
     * casts it to OnRequestErrCallBack, so a context that is not one throws ClassCastException at
     * tap time, not at construction.
     */
    private Context mContext;
    /**
     * Held by reference, not copied, so the caller's later changes show up once the adapter is
     * notified. The listeners index it with the position captured at bind time.
     */
    private List<HnPersionFocusBean.ItemsBean> mItemsBeen;
    /**
     * Passed to CommonUtil.request and HNUtil.log with each room request.
     */
    private String TAG = "HnFocusAdapter";

    public HnFocusAdapter(Context context, List<HnPersionFocusBean.ItemsBean> itemsBeen) {
        mContext = context;
        mItemsBeen = itemsBeen;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        // Wraps an already inflated view in this adapter's ViewHolder, so its child views are
        // found by the same ids as rows built in onCreateViewHolder.
        return new ViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // lets the row's layout params be resolved against it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_foucus_layout, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position, boolean isItem) {

        // The cast holds for holders made by onCreateViewHolder and getViewHolder, since both
        // return this class's ViewHolder.
        ViewHolder view = (ViewHolder) holder;

        //判断主播直播状态

        String isLive = mItemsBeen.get(position).getLivestatus();//直播状态 0=未开播，，1=直播中
        Logger.d("--直播状态-->" + isLive);

        // Each field below is written only when HNUtil.isNotEmpty passes; otherwise the view keeps
        // the text it already had, except the avatar and nick, which are cleared. A livestatus
        // other than "0" or "1" leaves liveState unchanged.
        if (HNUtil.isNotEmpty(isLive)) {

            if ("0".equals(isLive)) {

                view.liveState.setText("未开播");

            } else if ("1".equals(isLive)) {

                view.liveState.setText("直播中");
            }
        }

        String livetitle = mItemsBeen.get(position).getLivetitle();

        if (HNUtil.isNotEmpty(livetitle)) {
            view.liveTitle.setText(livetitle);
        }

        String liveonlines = mItemsBeen.get(position).getLiveonlines();

        if (HNUtil.isNotEmpty(liveonlines)) {
            view.liveOnline.setText(liveonlines);
        }

        String avatar = mItemsBeen.get(position).getAvatar();
        if (HNUtil.isNotEmpty(avatar)) {
            String userAvater = avatar;

            //判断返回的头像url是不是绝对路径,如果不是绝对路径要加文件服务器根地址
            if (!userAvater.contains("http")) {
                // Example: an avatar of img/a.png becomes HnUrl.FILE_SERVER followed by img/a.png,
                // while any value containing http anywhere in it is used unchanged.
                userAvater = HnUrl.FILE_SERVER + avatar;
            }

            // The avatar is shown in liveImg. userImg, the view that takes the avatar tap below,
            // is given no image by this adapter.
            view.liveImg.setImageURI(Uri.parse(userAvater));
        } else {
            // Clearing with a null Uri keeps a recycled row from showing the previous anchor's
            // picture.
            view.liveImg.setImageURI((Uri) null);
        }

        String nick = mItemsBeen.get(position).getNick();
        if (HNUtil.isNotEmpty(nick)) {
            view.liveName.setText(nick);
        } else {
            // Unlike title, count and address, an empty nick is cleared, so a recycled row cannot
            // show a stale name.
            view.liveName.setText("");
        }

        String addr = mItemsBeen.get(position).getAddr();
        if (HNUtil.isNotEmpty(addr)) {
            view.userAddress.setText(addr);
        }

        //主播头像的点击事件，进入主播资料页
        view.userImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reads the cookies persisted by the HTTP client. CommonUtil.getCookieUid picks a
                // uid out of them, and a null or empty result makes the tap do nothing.
                PersistentCookieStore cookieStore = new PersistentCookieStore(HnUiUtils.getContext());
                List<Cookie> cookies = cookieStore.getCookies();

                String uid = CommonUtil.getCookieUid(cookies);

                if (!TextUtils.isEmpty(uid)) {
                    Intent intent = new Intent(mContext, HnAnchorInfoActivity.class);
                    // NEW_TASK lets startActivity succeed even when mContext is not an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The list is read at tap time with the position captured at bind, so the list
                    // must still hold that index when the tap arrives.
                    intent.putExtra(Constants.Intent.ANCHOR_ID, mItemsBeen.get(position).getId());
                    intent.putExtra("ownerId", uid);
                    mContext.startActivity(intent);
                }
            }
        });

        //进入房间监听
        view.listRela.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Made final so the response handler below can still send this id after the click
                // returns.
                final String starId = mItemsBeen.get(position).getId();

                RequestParam param = RequestParam.builder(mContext);
                param.put("rid", starId);

                // The handler is given the context as its error callback and RoomModel.class as
                // the type of the reply held in model.
                CommonUtil.request(mContext, "/app/1/enterroom", param, TAG, new HNResponseHandler<RoomModel>((OnRequestErrCallBack) mContext, RoomModel.class) {

                    @Override
                    public void hnErr(int errCode, String msg) {

                        // Only a toast is shown; the row keeps its listener and can be tapped
                        // again.
                        CommonUtil.ToastShow(msg);

                    }

                    @Override
                    public void hnSuccess(String response) {

                        // With a null d payload the reply carries no room data, and nothing opens.
                        if (model.getD() != null) {

                            String chatUrl = model.getD().getNotify();//获取聊天室地址
                            HNUtil.log(TAG, "用户获取聊天室地址是：" + chatUrl);

                            Intent intent = new Intent(mContext, HnAudienceActivity.class);//进入观众直播间
                            intent.putExtra(Constants.Intent.STAR_ROOM_ID, starId);
                            intent.putExtra("roomInfo", model.getD());
                            // EXCLUDE_FROM_RECENTS keeps the room's task out of the recent-apps
                            // list.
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
        // A null list reports zero items instead of throwing.
        return mItemsBeen != null ? mItemsBeen.size() : 0;
    }

    /**
     * Caches the row's child views by id. The holders in HnHomeHotAdapter and HnHomePBackAdapter
     * look up the same ids in item_foucus_layout.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout listRela;
        TextView liveState;
        TextView liveName;
        FrescoImageView liveImg;
        TextView liveTitle;
        TextView liveOnline;
        FrescoImageView userImg;
        TextView userAddress;

        public ViewHolder(View itemView) {
            super(itemView);

            listRela = (RelativeLayout) itemView.findViewById(R.id.fouce_live_rela);
            liveState = (TextView) itemView.findViewById(R.id.fouce_live_state);
            liveName = (TextView) itemView.findViewById(R.id.fouce_username);
            liveImg = (FrescoImageView) itemView.findViewById(R.id.fouce_live_bg);
            liveTitle = (TextView) itemView.findViewById(R.id.fouce_live_title);
            liveOnline = (TextView) itemView.findViewById(R.id.fouce_live_onlines);
            userImg = (FrescoImageView) itemView.findViewById(R.id.fouce_user_img);
            userAddress = (TextView) itemView.findViewById(R.id.fouch_user_postion_tv);
        }
    }
}
