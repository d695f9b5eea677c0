/*
 * Shows a list of local mp3 file names as RecyclerView rows and reports a tapped row to the
 * registered OnMusicStartListener. Each row splits its name on "&" into a title and a singer, with
 * ".mp3" removed from the singer. The list is stored by reference and getList returns it, so a
 * caller can change it and then notify the adapter. setmOnMusicStartListener must be called before
 * any row is tapped, because the click handler calls the listener directly.
 */
package com.solvodex.lingyou.live.music;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvodex.lingyou.R;

import java.util.List;

public class LocalMusicAdapter extends RecyclerView.Adapter<LocalMusicAdapter.ViewHolder> {

    Context context;
    List<String> list;
    OnMusicStartListener mOnMusicStartListener;

    /**
     * Keeps the caller's list instance as it is, so later changes to that list show up after a
     * notify call.
     */
    public LocalMusicAdapter(List list, Context context) {
        this.list = list;
        this.context = context;
    }

    public List<String> getList() {
        return list;
    }

    public void setmOnMusicStartListener(OnMusicStartListener mOnMusicStartListener) {
        this.mOnMusicStartListener = mOnMusicStartListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.local_mp3_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        try {
            String mp3Names = list.get(position);
            // Example: "Song&Singer.mp3" shows title "Song" and singer "Singer". A name without
            // "&" shows the whole name as title and an empty singer, and still gets its own
            // click listener.
            String[] parts = mp3Names.split("&");
            holder.tv_mp3_name.setText(parts[0]);
            // Only the second part becomes the singer: "A&B&C.mp3" shows title "A" and singer "B",
            // and "C.mp3" is dropped.
            holder.tv_mp3_siger.setText(parts.length > 1 ? parts[1].replace(".mp3", "") : "");

            // The listener is set on each bind, so a recycled row reports its newest position and
            // not the old one.
            holder.gamelist_item_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the position captured when the row was bound, which matches the
                    // entry's index in list.
                    mOnMusicStartListener.startMusic(position);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the row's views once per inflated row, so binding only sets text and listeners.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_mp3_name;
        TextView tv_mp3_siger;
        ImageView iv_start_music;
        RelativeLayout gamelist_item_layout;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_mp3_name = (TextView) itemView.findViewById(R.id.tv_mp3_name);
            tv_mp3_siger = (TextView) itemView.findViewById(R.id.tv_mp3_siger);
            iv_start_music = (ImageView) itemView.findViewById(R.id.iv_start_music);
            gamelist_item_layout = (RelativeLayout) itemView.findViewById(R.id.gamelist_item_layout);
        }

    }

    /**
     * Callback for a tapped row. It receives the row's index into the adapter's list.
     */
    public interface OnMusicStartListener{
        void startMusic(int postion);
    }
}
