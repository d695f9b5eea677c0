/*
 * Queues BackSynch entries and feeds them one at a time to the first registered SynchChannel.
 * addDanmu and pollDanmu both post a message to a Handler. When that message arrives, the head of
 * the queue is dequeued and handed to mStartAnimation, but only if channel 0 is idle. A channel
 * whose danAction is this manager calls pollDanmu when its play ends, which drains the queue in
 * order. A channel must be added before either call, since looperDan reads channels.get(0).
 */
package com.solvodex.lingyou.live.back;

import android.os.Handler;
import android.os.Message;

import com.solvodex.lingyou.bean.BackSynch;
import com.solvodex.lingyou.live.utils.HNUtil;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class SynchActionManager implements SynchActionInter {
    public List<SynchChannel> channels = new LinkedList<>();
    public Queue<BackSynch> danEntities = new LinkedList<>();
    private String TAG = "SynchActionManager";
    private int POLL_GIFT = 1;

    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what==POLL_GIFT){
                // Because isRunning is checked here rather than when an entry is added, an entry
                // added during a play stays queued until the channel's finish callback polls
                // again.
                if (!channels.get(0).getIsRunning() && danEntities.size() > 0) {
                    BackSynch danEntity = danEntities.poll();
                    HNUtil.log(TAG, "开始大动画");
                    channels.get(0).mStartAnimation(danEntity);
                }
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void addDanmu(BackSynch danmuEntity) {
        danEntities.add(danmuEntity);
        looperDan();
    }

    @Override
    public void pollDanmu() {
        looperDan();
    }

    public void addChannel(SynchChannel channel) {

        channels.add(channel);
    }

    // Posts a poll request; the handler starts the next queued entry once the first channel is idle
    public void looperDan() {
        HNUtil.log(TAG, "动画是否完成：" + channels.get(0).getIsRunning());
        HNUtil.log(TAG, "取之前danEntities的长度为：" + danEntities.size());
        Message m=handler.obtainMessage();
        m.what=POLL_GIFT;
        handler.sendMessage(m);
        HNUtil.log(TAG, "取之后danEntities的长度为：" + danEntities.size());
    }
}
