package com.solvodex.lingyou.live.danmu;

import com.solvodex.lingyou.live.model.DanmuMessageInfo;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * Queues danmaku and hands each to the first lane that is free, in arrival order.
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
            if (danEntities.isEmpty()) {
                return;
            }
            if (!channel.getIsRunning()) {
                channel.mStartAnimation(danEntities.poll());
            }
        }
    }
}
