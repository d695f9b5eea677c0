/*
 * Binds online-viewer entries in a live room's popup list, each row showing an avatar and, when
 * the guard level parses above zero, a guard badge. Binding the last row posts a
 * HeaderLoadMoreEvent on the default EventBus to ask for more entries. Tapping an avatar posts an
 * OnlineHeaderEvent that carries the row position and the tapped view. The adapter keeps the
 * caller's list itself and holds no other state.
 */
package com.solvodex.lingyou.live.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.live.common.HnUrl;
import com.solvodex.lingyou.live.model.OnlineBean;
import com.solvodex.lingyou.live.utils.HeaderLoadMoreEvent;
import com.solvodex.lingyou.live.utils.OnlineHeaderEvent;
import com.solvodex.lingyou.util.ToolImage;
import com.solvodex.lingyou.view.circle.CircularImageView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 直播房弹出布局的适配器
 * 加载更多的RecyclerView
 */

public class OnlineRecyclerAdapter extends RecyclerView.Adapter<OnlineRecyclerAdapter.MyViewHolder>{

    private final Context context;
    /**
     * The caller's list, kept by reference; whenever a bind reaches its last index, another
     * load-more event is posted.
     */
    private final ArrayList<OnlineBean> allList;


    public OnlineRecyclerAdapter(Context context, ArrayList<OnlineBean> allList) {
        this.context = context;
        this.allList = allList;

    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the layout root's params are not resolved against the
        // RecyclerView.
        View view = View.inflate(context, R.layout.online_recyclerview, null);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Fires on every bind of the last index, so scrolling back to the end posts the event
        // again.
        if (position == allList.size()-1) {
            //发事件给直播间加载更多
            EventBus.getDefault().post(new HeaderLoadMoreEvent());
        }
        if (allList != null) {
            OnlineBean onlineBean = allList.get(position);
            String avatarUrl = onlineBean.getAvatar();
            String guardLv = onlineBean.getGuardLvl();
                
                String tepUserImg ;
                // A value containing http is used as is; anything else is prefixed with
                // HnUrl.FILE_SERVER.
                if (avatarUrl.contains("http")) {
                    tepUserImg = avatarUrl;
                } else {
                    tepUserImg = HnUrl.FILE_SERVER+avatarUrl;
                }

            Uri uri = Uri.parse(tepUserImg);
            if (holder.onlineHeader != null&&uri!=null) {
                ToolImage.glideDisplayLogoImage(context,tepUserImg, holder.onlineHeader);
                //设置用户的头像图标点击事件
                holder.onlineHeader.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is the value captured at bind time, not looked up at tap time.
                        EventBus.getDefault().post(new OnlineHeaderEvent(position,v));
                    }
                });
            }

            //判断是否有守护标识
            try {
                // A null or non-numeric level throws NumberFormatException, which is caught and
                // hides the badge. Above 0 shows the badge; 0 or below
                // hides it.
                int guardlvl = Integer.parseInt(guardLv);
                if (guardlvl > 0) {
                    //显示守护标识
                    holder.onlineRank.setVisibility(View.VISIBLE);
                    holder.onlineRank.setImageURI(Uri.parse("res:///2130903408"));
                } else {
                    //不显示守护标识
                    holder.onlineRank.setVisibility(View.GONE);
                }
            } catch (NumberFormatException e) {
                holder.onlineRank.setVisibility(View.GONE);
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows.
        if (allList != null && allList.size() > 0) {
            return allList.size();
        }

        return 0;
    }

    /**
     * Non-static inner class, so each holder keeps a reference to the adapter.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        CircularImageView onlineHeader;
        CircularImageView onlineRank;

        public MyViewHolder(View view) {

            super(view);

            onlineHeader = (CircularImageView) view.findViewById(R.id.online_header);
            onlineRank = (CircularImageView) view.findViewById(R.id.online_rank);
        }
    }

}
