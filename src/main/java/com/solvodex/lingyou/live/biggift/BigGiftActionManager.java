/*
 * Queues incoming big-gift messages and hands them one by one to the first channel. addDanmu and
 * pollDanmu both end in looperDan, which posts a check to a Handler bound to the constructing
 * thread's looper.
 */
package com.solvodex.lingyou.live.biggift;

import android.os.Handler;

import com.solvodex.lingyou.live.model.ReceivedSockedBean;
import com.solvodex.lingyou.live.utils.HNUtil;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class BigGiftActionManager implements BigGiftActionInter {

    /**
     * Only index 0 is read in this class, so extra channels receive nothing.
     */
    public List<BigGiftChannel> channels = new LinkedList<>();
    public Queue<ReceivedSockedBean.DataBean> danEntities = new LinkedList<>();
	private String TAG = "BigGiftActionManager";
    private Handler handler = new Handler();
	private int POLL_GIFT = 1;


    @Override
    public void addDanmu(ReceivedSockedBean.DataBean dan) {
        danEntities.add(dan);
        looperDan();
    }

    @Override
    public void pollDanmu() {
        looperDan();
    }

    public void addChannel(BigGiftChannel channel) {
        channels.add(channel);
    }

    public void looperDan() {
        // Reads index 0 before posting, so calling addDanmu or pollDanmu with no channel added
        // throws IndexOutOfBoundsException.
        HNUtil.log(TAG,"动画是否完成："+channels.get(0).getIsRunning());
        HNUtil.log(TAG,"取之前danEntities的长度为："+danEntities.size());
        HNUtil.log(TAG,"取之后danEntities的长度为："+danEntities.size());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The check and the start run in one posted task, and mStartAnimation sets the
                // busy flag at once, so two quick addDanmu calls start one animation and leave the
                // other queued.
                if (!channels.get(0).getIsRunning() && danEntities.size()>0){
                    ReceivedSockedBean.DataBean poll = danEntities.poll();
                    HNUtil.log(TAG,"开始大动画");
                    channels.get(0).mStartAnimation(poll);
                }
            }
        });
    }
}
