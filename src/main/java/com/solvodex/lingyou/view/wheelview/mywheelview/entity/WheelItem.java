/*
 * Supplies the text a wheel row shows; every implementation must also be Serializable.
 */
package com.solvodex.lingyou.view.wheelview.mywheelview.entity;

import java.io.Serializable;

/**
 * WheelView滚轮数据接口
 */
public interface WheelItem extends Serializable {
      String getName();
}
