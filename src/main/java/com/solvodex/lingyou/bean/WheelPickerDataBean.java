/*
 * Holds one String value with a getter and setter, and the value is null until set.
 */
package com.solvodex.lingyou.bean;

public class WheelPickerDataBean {
    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
