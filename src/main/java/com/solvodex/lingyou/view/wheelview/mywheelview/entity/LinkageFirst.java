/*
 * Top level of a linked wheel selection; each item lists its second-level children.
 */
package com.solvodex.lingyou.view.wheelview.mywheelview.entity;

import java.util.List;

public interface LinkageFirst<Snd> extends LinkageItem {
    List<Snd> getSeconds();
}
