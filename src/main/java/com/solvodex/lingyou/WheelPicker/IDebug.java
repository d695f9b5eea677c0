/*
 * Lets an implementer switch a debug mode on or off with one boolean.
 */
package com.solvodex.lingyou.WheelPicker;

public interface IDebug {

    void setDebug(boolean isDebug);

}
