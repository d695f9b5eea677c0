/*
 * One row of the gift bar, built in code: sender avatar, "name: gift" text, gift icon and count.
 * showGift shows a gift, or adds to the count when the same sender repeats the same gift while the
 * row is visible. clear hides the row and empties it. Tapping the avatar posts a
 * GiftHeaderClickEvent with the current gift to the default EventBus.
 */
package com.solvodex.lingyou.live.gift;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solvodex.lingyou.live.common.HnUrl;

import org.greenrobot.eventbus.EventBus;

/**
 * 礼物条的一行：送礼人头像、"昵称: 礼物" 和数量；点头像发 GiftHeaderClickEvent
 */
public class LeftGiftsItemLayout extends LinearLayout {

    private ImageView avatar;
    private TextView info;
    private ImageView giftIcon;
    private TextView count;
    /**
     * Null while the row is empty; LeftGiftControlLayout treats a null gift as a free row.
     */
    private GiftModel gift;

    public LeftGiftsItemLayout(Context context) {
        super(context);
        init(context);
    }

    public LeftGiftsItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 36 dp converted to pixels for the avatar and the icon; at density 2.0 that is 72 px.
        int size = (int) (36 * getResources().getDisplayMetrics().density);
        avatar = new ImageView(context);
        addView(avatar, new LayoutParams(size, size));
        info = new TextView(context);
        addView(info, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        giftIcon = new ImageView(context);
        addView(giftIcon, new LayoutParams(size, size));
        count = new TextView(context);
        addView(count, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        avatar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty row posts nothing when its avatar is tapped.
                if (gift != null) {
                    EventBus.getDefault().post(new GiftHeaderClickEvent(gift));
                }
            }
        });
        // Rows start hidden, and isSame requires VISIBLE, so a new row never merges.
        setVisibility(INVISIBLE);
    }

    public GiftModel getGift() {
        return gift;
    }

    /** 显示礼物；同一人再送同一礼物时累加数量 */
    public void showGift(GiftModel newGift) {
        // On a merge only the count is updated, and the images and text already shown stay. For
        // example, a shown x3 plus an incoming count of 2 displays x5.
        if (isSame(newGift)) {
            gift = GiftModel.create(gift.getGiftId(), gift.getGiftName(), gift.getGiftCount() + newGift.getGiftCount(),
                    gift.getGiftPic(), gift.getSendUserId(), gift.getSendUserName(), gift.getSendUserPic(),
                    gift.getSendUserLevel());
        } else {
            gift = newGift;
            load(avatar, gift.getSendUserPic());
            load(giftIcon, gift.getGiftPic());
            info.setText(gift.getSendUserName() + ": " + gift.getGiftName());
        }
        count.setText("x" + gift.getGiftCount());
        setVisibility(VISIBLE);
    }

    /**
     * True only when this row is visible, holds a gift and the gift and sender ids match. A null
     * id on the incoming gift never matches.
     */
    public boolean isSame(GiftModel other) {
        return gift != null && getVisibility() == VISIBLE && other != null
                && String.valueOf(gift.getGiftId()).equals(other.getGiftId())
                && String.valueOf(gift.getSendUserId()).equals(other.getSendUserId());
    }

    public void clear() {
        gift = null;
        setVisibility(INVISIBLE);
    }

    private void load(ImageView view, String url) {
        if (url == null || url.isEmpty()) {
            return;
        }
        // A url that contains "http" is used as is; otherwise it is treated as a path on
        // HnUrl.FILE_SERVER.
        Glide.with(getContext()).load(url.contains("http") ? url : HnUrl.FILE_SERVER + url).into(view);
    }
}
