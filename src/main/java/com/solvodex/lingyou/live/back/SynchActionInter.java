/*
 * Contract for queueing BackSynch entries and asking for the next one.
 */
package com.solvodex.lingyou.live.back;

import com.solvodex.lingyou.bean.BackSynch;

public interface SynchActionInter {
    void addDanmu(BackSynch danmuEntity);

    void pollDanmu();
}
