/*
 * Contract with two calls: add one danmu message, and poll for one.
 */
package com.solvodex.lingyou.live.danmu;

import com.solvodex.lingyou.live.model.DanmuMessageInfo;

public interface DanmakuActionInter {
	void addDanmu(DanmuMessageInfo.DataBean danmu);
	void pollDanmu();
}
