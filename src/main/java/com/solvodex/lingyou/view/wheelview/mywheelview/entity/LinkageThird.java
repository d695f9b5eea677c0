/*
 * Last level of a linked wheel selection; adds nothing beyond id and name.
 */
package com.solvodex.lingyou.view.wheelview.mywheelview.entity;

public interface LinkageThird extends LinkageItem{

}
