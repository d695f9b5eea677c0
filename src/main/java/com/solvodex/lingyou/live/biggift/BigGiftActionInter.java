/*
 * Callbacks for queuing a gift message and pulling the next one.
 */
package com.solvodex.lingyou.live.biggift;

import com.solvodex.lingyou.live.model.ReceivedSockedBean;

public interface BigGiftActionInter {
	void addDanmu(ReceivedSockedBean.DataBean dan);
	void pollDanmu();
}
