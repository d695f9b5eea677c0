/*
 * Left gift bar that shows incoming gifts in its LeftGiftsItemLayout rows. Each gift is placed in
 * a row already showing the same gift from the same sender, or else in the first empty row. If
 * neither exists it waits in a FIFO queue. A row is cleared SHOW_TIME ms after its latest gift,
 * and the queue is drained again whenever a row frees up. All work runs on the Handler of the
 * thread that created the view.
 */
package com.solvodex.lingyou.live.gift;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.LinkedList;

/**
 * 左侧礼物条：每个 LeftGiftsItemLayout 行显示一份礼物 SHOW_TIME 毫秒，没有空行的礼物按顺序等待
 */
public class LeftGiftControlLayout extends LinearLayout {

    /**
     * For example, a gift shown at uptime 10000 ms is cleared at 13000 ms unless a matching gift
     * renews it first.
     */
    public static final long SHOW_TIME = 3000;

    /**
     * Gifts waiting for a row, in arrival order; only the head is tried.
     */
    private final LinkedList<GiftModel> queue = new LinkedList<>();
    /**
     * Timer callbacks are posted with their row as the token, so each row's timeout can be
     * cancelled and reset on its own.
     */
    private final Handler handler = new Handler();

    public LeftGiftControlLayout(Context context) {
        super(context);
    }

    public LeftGiftControlLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadGift(GiftModel gift) {
        queue.add(gift);
        showNext();
    }

    private void showNext() {
        // Stops when the queue is empty or the head has no row; later gifts wait behind the head
        // even if they match a shown row.
        while (!queue.isEmpty()) {
            GiftModel gift = queue.peek();
            LeftGiftsItemLayout row = rowFor(gift);
            if (row == null) {
                return;
            }
            queue.poll();
            row.showGift(gift);
            final LeftGiftsItemLayout shown = row;
            // Cancels any pending clear for this row, so a repeat gift restarts the full SHOW_TIME
            // rather than ending at the earlier deadline.
            handler.removeCallbacksAndMessages(shown);
            handler.postAtTime(new Runnable() {
                @Override
                public void run() {
                    // Frees the row and then tries to place queued gifts in it.
                    shown.clear();
                    showNext();
                }
            }, shown, android.os.SystemClock.uptimeMillis() + SHOW_TIME);
        }
    }

    /**
     * Scans the children in order. A row already showing the same gift from the same sender wins,
     * even when an empty row comes before it. Otherwise the first empty row is returned, or null
     * if every row is busy.
     */
    private LeftGiftsItemLayout rowFor(GiftModel gift) {
        LeftGiftsItemLayout free = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof LeftGiftsItemLayout) {
                LeftGiftsItemLayout row = (LeftGiftsItemLayout) child;
                if (row.isSame(gift)) {
                    return row;
                }
                // A row counts as empty when its gift is null, which clear sets.
                if (free == null && row.getGift() == null) {
                    free = row;
                }
            }
        }
        return free;
    }

    public void cleanAll() {
        queue.clear();
        // A null token removes every pending row timeout, so no cleared row gets cleared again
        // later.
        handler.removeCallbacksAndMessages(null);
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof LeftGiftsItemLayout) {
                ((LeftGiftsItemLayout) getChildAt(i)).clear();
            }
        }
    }
}
