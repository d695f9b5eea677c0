/*
 * Adds an identifier to a wheel item's display name for the linked levels.
 */
package com.solvodex.lingyou.view.wheelview.mywheelview.entity;

interface LinkageItem extends WheelItem{
    Object getId();
}
