/*
 * Middle level of a linked wheel selection; each item lists its third-level children.
 */
package com.solvodex.lingyou.view.wheelview.mywheelview.entity;

import java.util.List;

public interface LinkageSecond<Trd> extends LinkageItem{
    List<Trd> getThirds();
}
