/*
 * Callback contract: one method takes a BackSynch for danmu, and one polls danmu.
 */
package com.solvodex.lingyou.live.bean;

public interface SynchActionInter {
    void addDanmu(BackSynch back);
    void pollDanmu();
}
