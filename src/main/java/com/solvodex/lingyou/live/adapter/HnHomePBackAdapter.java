/*
 * Binds playback items (HnHomePBackBean.ItemsBean) into item_foucus_layout rows. Each bind hides
 * the state, see, online-count and address views and fills in cover, avatar, title and nick.
 * Avatar and cover are prefixed with HnUrl.FILE_SERVER unless they already contain http. Tapping a
 * row posts the item id as playbackid to /app/1/enterPlaybackRoom. When the reply holds an
 * EnterBackRoom, the adapter stores its live address in VIEWERS_URL and opens BackActivity2 with
 * the item uid, the room object, that address and the playback id.
 */
package com.solvodex.lingyou.live.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.live.adapter.recycleradapter.BaseRecyclerAdapter;
import com.solvodex.lingyou.live.back.BackActivity2;
import com.solvodex.lingyou.live.bean.HnHomePBackBean;
import com.solvodex.lingyou.live.common.Constants;
import com.solvodex.lingyou.live.common.HnUrl;
import com.solvodex.lingyou.live.http.HNResponseHandler;
import com.solvodex.lingyou.live.http.OnRequestErrCallBack;
import com.solvodex.lingyou.live.http.RequestParam;
import com.solvodex.lingyou.live.http.util.CommonUtil;
import com.solvodex.lingyou.live.model.EnterBackRoom;
import com.solvodex.lingyou.live.model.EnterBackRoomModel;
import com.solvodex.lingyou.live.utils.HNUtil;
import com.solvodex.lingyou.live.widget.FrescoImageView;

import java.util.List;

public class HnHomePBackAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {
    /**
     * Passed to CommonUtil.request and HNUtil.log with each playback request.
     */
    private String TAG="HnHomePBackAdapter";
    /**
     * Cast to OnRequestErrCallBack when a row is tapped, so it must implement that interface.
     */
    private Context mContext;
    /**
     * Held by reference; a null list is treated as empty by getAdapterItemCount.
     */
    private List<HnHomePBackBean.ItemsBean> mItemsBeen;
    public HnHomePBackAdapter(Context context, List<HnHomePBackBean.ItemsBean> itemsBeen) {
        mContext = context;
        mItemsBeen = itemsBeen;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return new HnFocusAdapter.ViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is passed only to
        // resolve layout params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_foucus_layout, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position, boolean isItem) {

        final ViewHolder view=(ViewHolder)holder;
        // These views, and the online count and address below, are set to GONE on every bind, so
        // they take no space in a playback row.
        view.liveState.setVisibility(View.GONE);
        view.liveSee.setVisibility(View.GONE);
        // final so the click listener and its response handler send this bound item's id and uid
        // at tap time.
        final HnHomePBackBean.ItemsBean data = mItemsBeen.get(position);
        String livetitle = data.getLivetitle();

        if (HNUtil.isNotEmpty(livetitle)) {
            view.liveTitle.setText(livetitle);
        }else{
            // Clearing keeps a recycled row from showing the previous item's title.
            view.liveTitle.setText("");
        }
        view.liveOnline.setVisibility(View.GONE);

        String avatar = data.getAvatar();
        if(HNUtil.isNotEmpty(avatar)){
            String userAvater = avatar;

            //判断返回的头像url是不是绝对路径,如果不是绝对路径要加文件服务器根地址
            if(!userAvater.contains("http")){
                userAvater = HnUrl.FILE_SERVER + avatar;
            }

            view.userImg.setImageURI(Uri.parse(userAvater));
        }else{
            view.userImg.setImageURI((Uri) null);
        }

        String livelogo = data.getLivelogo();
        if(HNUtil.isNotEmpty(livelogo)){
            String liveLogo = livelogo;
            //判断直播封面url是否是绝对路径，如果不是则要加文件服务器根目录
            if(!liveLogo.contains("http")){
                // Example: a cover of img/c.jpg becomes FILE_SERVER followed by img/c.jpg, while a
                // value containing http is kept as is.
                liveLogo = HnUrl.FILE_SERVER+livelogo;
            }
            view.liveImg.setImageURI(Uri.parse(liveLogo));
        }else{
            // A null Uri clears the cover left by the previous item in a recycled row.
            view.liveImg.setImageURI((Uri) null);
        }

        String nick = data.getNick();

        if (HNUtil.isNotEmpty(nick)) {
            view.liveName.setText(nick);
        }else{
            // An empty nick is cleared so a recycled row cannot show a stale name.
            view.liveName.setText("");
        }

        String addr = data.getAddr();
        // The address text is filled in, but the next line hides the view, so it is not shown.
        if (HNUtil.isNotEmpty(addr)) {
            view.userAddress.setText(addr);
        }
        view.userAddress.setVisibility(View.GONE);

        view.listRela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RequestParam param = RequestParam.builder(mContext);
                // The same item id goes out as playbackid and is later passed on as playBackId.
                param.put("playbackid", data.getId());
                CommonUtil.request(mContext, "/app/1/enterPlaybackRoom", param, TAG, new HNResponseHandler<EnterBackRoomModel>((OnRequestErrCallBack) mContext, EnterBackRoomModel.class) {

                    // Failures get no toast and no state change; the row stays tappable.
                    @Override
                    public void hnErr(int errCode, String msg) {
                    }

                    @Override
                    public void hnSuccess(String response) {
                        // model holds the reply parsed as EnterBackRoomModel; with a null d
                        // nothing opens.
                        EnterBackRoom enterBackRoom = model.getD();
                        if(enterBackRoom!=null){
                            //拿到回访地址
                            VIEWERS_URL=enterBackRoom.getLive();
                            String chatUrl = enterBackRoom.getNotify();//获取聊天室地址
                            HNUtil.log(TAG,"请求进入回放结果："+response);
                            HNUtil.log(TAG,"回放主播的房间号是："+data.getUid());
                            HNUtil.log(TAG,"获取主播回放地址是："+VIEWERS_URL);
                            HNUtil.log(TAG,"用户获取回放聊天室地址是："+chatUrl);

                            Intent intent = new Intent(mContext, BackActivity2.class);
                            // Unlike the live adapters, STAR_ROOM_ID carries the item's uid rather
                            // than its id; the id travels as playBackId.
                            intent.putExtra(Constants.Intent.STAR_ROOM_ID, data.getUid());//主播id
                            intent.putExtra("roomInfo",enterBackRoom);
                            intent.putExtra("back_url",VIEWERS_URL);//回放地址
                            intent.putExtra("playBackId",data.getId());
                            // NEW_TASK allows a non-Activity context; EXCLUDE_FROM_RECENTS keeps
                            // the playback task out of recent apps.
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
     * Uses the same ids as HnFocusAdapter.ViewHolder plus fouce_live_see, but types liveImg as a
     * plain ImageView.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout listRela;
        TextView liveState;
        TextView liveName;
        ImageView liveImg;
        TextView liveTitle;
        TextView liveOnline;
        FrescoImageView userImg;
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
            userImg = (FrescoImageView) itemView.findViewById(R.id.fouce_user_img);
            userAddress = (TextView) itemView.findViewById(R.id.fouch_user_postion_tv);
            liveSee = (TextView) itemView.findViewById(R.id.fouce_live_see);
        }
    }
    /**
     * Shared by all rows: each successful reply overwrites it just before the same handler passes
     * it as back_url, so it holds the address of the last playback entered.
     */
    private String VIEWERS_URL; //回放地址
}
