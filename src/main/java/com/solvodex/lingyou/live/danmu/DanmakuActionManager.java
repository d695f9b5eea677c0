/*
 * Queues incoming danmaku entries and hands them out in arrival order to channels that are not
 * running. addDanmu enqueues an entry and polls at once; a channel whose action is this manager
 * polls again when its animation ends, so the queue drains as channels become free.
 */
package com.solvodex.lingyou.live.danmu;

import com.solvodex.lingyou.live.model.DanmuMessageInfo;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * 弹幕排队，按到达顺序交给第一个空闲的弹道
 */
public class DanmakuActionManager implements DanmakuActionInter {

    public List<DanmakuChannel> channels = new LinkedList<>();
    public Queue<DanmuMessageInfo.DataBean> danEntities = new LinkedList<>();

    public void addChannel(DanmakuChannel channel) {
        channels.add(channel);
    }

    @Override
    public void addDanmu(DanmuMessageInfo.DataBean danmu) {
        danEntities.add(danmu);
        pollDanmu();
    }

    @Override
    public void pollDanmu() {
        for (DanmakuChannel channel : channels) {
            // Stops as soon as the queue is empty, so idle channels later in the list are left
            // untouched.
            if (danEntities.isEmpty()) {
                return;
            }
            if (!channel.getIsRunning()) {
                channel.mStartAnimation(danEntities.poll());
            }
        }
    }
}
