/*
 * Carries a phone number string in a single field with a getter and setter.
 */
package com.solvodex.lingyou.bean;

public class BindPhoneSuccessEvent {
    private String phone;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
