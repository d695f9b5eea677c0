/*
 * Binds HnAnchorBean.ItemsBean entries into item_foucus_layout rows. Each bound item is captured
 * in a final variable, so both click listeners act on the object that was shown rather than
 * looking it up again by position. Title, online count and address fall back to defaults when
 * empty, and avatar and cover are both prefixed with HnUrl.FILE_SERVER. The avatar tap opens
 * HnAnchorInfoActivity when a cookie uid exists. The row tap disables the row, posts the id to
 * /app/1/enterroom, opens HnAudienceActivity on a reply with room data, and re-enables the row on
 * error or success.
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
import com.solvodex.lingyou.live.common.Constants;
import com.solvodex.lingyou.live.common.HnUrl;
import com.solvodex.lingyou.live.http.HNResponseHandler;
import com.solvodex.lingyou.live.http.OnRequestErrCallBack;
import com.solvodex.lingyou.live.http.RequestParam;
import com.solvodex.lingyou.live.http.util.CommonUtil;
import com.solvodex.lingyou.live.model.HnAnchorBean;
import com.solvodex.lingyou.live.model.RoomModel;
import com.solvodex.lingyou.live.utils.HNUtil;
import com.solvodex.lingyou.live.utils.HnUiUtils;
import com.solvodex.lingyou.live.widget.FrescoImageView;
import com.orhanobut.logger.Logger;

import cz.msebera.android.httpclient.cookie.Cookie;

import java.util.List;

public class HnHomeHotAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {

    /**
     * Written by each successful room entry from any row, so it holds only the latest stream
     * address. In this class it is read only by the log line that follows the write.
     */
    private String VIEWERS_URL;
    private String TAG = "HnHomeHotAdapter";
    /**
     * Built once from the constructor's context and reused for every row.
     */
    private final LayoutInflater mInflater;
    /**
     * final fixes only the reference; the caller can still change the list's contents.
     */
    private final List<HnAnchorBean.ItemsBean> mItemsBean;
    /**
     * Also cast to OnRequestErrCallBack when a row is tapped, so it must implement that interface.
     */
    private Context mContext;

    public HnHomeHotAdapter(Context context, List<HnAnchorBean.ItemsBean> itemsBean) {

        mInflater = LayoutInflater.from(context);
        mContext = context;
        mItemsBean = itemsBean;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        // Wraps an already inflated view so its child views are found by the same ids used in
        // onCreateViewHolder.
        return new ViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = mInflater.inflate(R.layout.item_foucus_layout, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public int getAdapterItemCount() {
        // A null list reports zero items instead of throwing.
        return mItemsBean != null ? mItemsBean.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position, boolean isItem) {

        // Captured once so the listeners below act on this exact item even if positions shift
        // later.
        final HnAnchorBean.ItemsBean item = mItemsBean.get(position);

        final ViewHolder viewHolder = (ViewHolder) holder;

        // A null item skips all binding, leaving the recycled row with its previous texts, images
        // and listeners.
        if (item != null) {

            //判断主播直播状态

            String isLive = item.getLivestatus();//直播状态 0=未开播，，1=直播中
            Logger.d("--直播状态-->" + isLive);

            // A status other than 0 or 1 leaves the state text as it was.
            if (HNUtil.isNotEmpty(isLive)) {

                if ("1".equals(isLive)) {

                    viewHolder.liveState.setText(HnUiUtils.getString(R.string.main_liveing));

                } else if ("0".equals(isLive)) {

                    viewHolder.liveState.setText(HnUiUtils.getString(R.string.main_not_liveing));
                }
            }

            // Set without an empty check; TextView shows a null nick as empty text.
            viewHolder.liveName.setText(item.getNick());

            String avatar = item.getAvatar();//主播头像地址
            String livelogo = item.getLivelogo();//直播时的截屏图片

            if (HNUtil.isNotEmpty(avatar)) {

                // No http check here: the path is always appended. For example, img/a.png becomes
                // FILE_SERVER followed by img/a.png.
                String userAvater = HnUrl.FILE_SERVER + avatar;

                viewHolder.userImg.setImageURI(Uri.parse(userAvater));
            } else {
                // A null Uri clears the picture left by the previous item in a recycled row.
                viewHolder.userImg.setImageURI((Uri) null);
            }

            if (HNUtil.isNotEmpty(livelogo)) {
                String liveLogo = HnUrl.FILE_SERVER + livelogo;

                viewHolder.liveImg.setImageURI(Uri.parse(liveLogo));
            } else {
                viewHolder.liveImg.setImageURI((Uri) null);
            }

            if (HNUtil.isNotEmpty(item.getLivetitle())) {
                viewHolder.liveTitle.setText(item.getLivetitle());
            } else {
                // Clearing keeps a recycled row from showing the previous room's title.
                viewHolder.liveTitle.setText("");
            }

            if (HNUtil.isNotEmpty(item.getLiveonlines())) {
                viewHolder.liveOnline.setText(item.getLiveonlines());
            } else {
                // An empty count shows 0 instead of the previous row's number.
                viewHolder.liveOnline.setText("0");
            }

            if (HNUtil.isNotEmpty(item.getLiveaddress())) {
                viewHolder.livePosition.setText(item.getLiveaddress());
            } else {
                // An empty address shows the main_position_mars string.
                viewHolder.livePosition.setText(HnUiUtils.getString(R.string.main_position_mars));
            }

            //主播头像的点击事件，进入主播资料页
            viewHolder.userImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Reads the persisted cookies. CommonUtil.getCookieUid picks a uid out of
                    // them, and a null or empty result makes the tap do nothing.
                    PersistentCookieStore cookieStore = new PersistentCookieStore(HnUiUtils.getContext());
                    List<Cookie> cookies = cookieStore.getCookies();

                    String uid = CommonUtil.getCookieUid(cookies);

                    if (!TextUtils.isEmpty(uid)) {

                        Intent intent = new Intent(mContext, HnAnchorInfoActivity.class);
                        // NEW_TASK lets startActivity succeed from a context that is not an
                        // Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra(Constants.Intent.ANCHOR_ID, item.getId());
                        intent.putExtra("ownerId", uid);
                        mContext.startActivity(intent);
                    }
                }
            });

            //进入房间监听
            viewHolder.listRela.setOnClickListener(new View.OnClickListener() {

                // The row is disabled before the request and re-enabled only by hnErr or by the
                // success branch with a non-null d. A success with a null d leaves it disabled
                // until a later bind calls setOnClickListener, which in Android also makes the
                // view clickable again.
                @Override
                public void onClick(View v) {
                    //防止点击过快出现多次弹出
                    viewHolder.listRela.setClickable(false);

                    final String starId = item.getId();

                    RequestParam param = RequestParam.builder(mContext);
                    param.put("rid", starId);

                    // The handler is given the context as its error callback and RoomModel.class
                    // as the type of the reply held in model.
                    CommonUtil.request(mContext, "/app/1/enterroom", param, TAG, new HNResponseHandler<RoomModel>((OnRequestErrCallBack) mContext, RoomModel.class) {

                        @Override
                        public void hnErr(int errCode, String msg) {

                            // Shows the server's message; the next line then lets the user tap
                            // again.
                            CommonUtil.ToastShow(msg);

                            //防止点击过快出现多次弹出
                            viewHolder.listRela.setClickable(true);
                        }

                        @Override
                        public void hnSuccess(String response) {

                            if (model.getD() != null) {

                                // Overwrites the adapter-wide field with this room's stream
                                // address.
                                VIEWERS_URL = model.getD().getLive();//获取主播拉流地址
                                String chatUrl = model.getD().getNotify();//获取聊天室地址

                                HNUtil.log(TAG, "请求进入直播房间结果：" + response);
                                HNUtil.log(TAG, "主播的房间号是：" + item.getLivename());
                                HNUtil.log(TAG, "获取主播拉流地址是：" + VIEWERS_URL);
                                HNUtil.log(TAG, "用户获取聊天室地址是：" + chatUrl);

                                Intent intent = new Intent(mContext, HnAudienceActivity.class);//进入观众直播间
                                intent.putExtra(Constants.Intent.STAR_ROOM_ID, starId);
                                intent.putExtra("roomInfo", model.getD());
                                // EXCLUDE_FROM_RECENTS keeps the room's task out of the
                                // recent-apps list.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                // The row is turned back on right after startActivity returns, so
                                // a later tap on it works.
                                mContext.startActivity(intent);

                                //防止点击过快出现多次弹出
                                viewHolder.listRela.setClickable(true);
                            }
                        }
                    });

                }
            });
        }
    }

    /**
     * livePosition reads fouch_user_postion_tv, the same view that HnFocusAdapter's holder calls
     * userAddress.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout listRela;
        TextView liveState;
        TextView liveName;
        FrescoImageView liveImg;
        TextView liveTitle;
        TextView liveOnline;
        FrescoImageView userImg;
        TextView livePosition;

        public ViewHolder(View itemView) {
            super(itemView);

            listRela = (RelativeLayout) itemView.findViewById(R.id.fouce_live_rela);
            liveState = (TextView) itemView.findViewById(R.id.fouce_live_state);
            liveName = (TextView) itemView.findViewById(R.id.fouce_username);
            liveImg = (FrescoImageView) itemView.findViewById(R.id.fouce_live_bg);
            liveTitle = (TextView) itemView.findViewById(R.id.fouce_live_title);
            liveOnline = (TextView) itemView.findViewById(R.id.fouce_live_onlines);
            userImg = (FrescoImageView) itemView.findViewById(R.id.fouce_user_img);
            livePosition = (TextView) itemView.findViewById(R.id.fouch_user_postion_tv);
        }
    }
}
