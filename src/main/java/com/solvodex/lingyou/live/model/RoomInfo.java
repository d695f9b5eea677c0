/*
 * Mutable holder for room data: an Anchor, role and level strings, notices, a follow flag, coin
 * and flower counts, three int prices and an unread count. Each field has a plain getter and
 * setter with no checks. It is Serializable, so writing it also writes the Anchor and the notice
 * list it holds. toString prints only part of these fields.
 */
package com.solvodex.lingyou.live.model;

import java.io.Serializable;
import java.util.List;

/**
 * 直播间成员信息
 */
public class RoomInfo implements Serializable {
    /**
     * Non-transient, so serializing a RoomInfo also serializes this Anchor; an Anchor that is not
     * serializable makes writeObject throw NotSerializableException.
     */
    private Anchor anchor;
    /**
     * admin and superadmin are kept as strings, not booleans, and the class fixes no set of values
     * for them.
     */
    private String admin;
    private String superadmin;
    private String avatar;
    private String richlvl;
    /**
     * The getter and setter hand the same list reference in and out, so a caller's later changes
     * to that list show up here.
     */
    private List<String> live_notice;
    private String notify;
    private String live;
    /**
     * Primitive boolean, false until set; its getter is isFollowed.
     */
    private boolean followed;
    private String ownerid;
    /**
     * coin is held as a string, while flower below is an int, so the two need different handling
     * by callers.
     */
    private String coin;
    private int flower;
    private String logintype;
    /**
     * The three prices are ints that read 0 until set; no range is checked.
     */
    private int laba_price;
    private int song_price;
    private int flyword_price;
    /**
     * Reads 0 until set, and the setter accepts any int, negatives included.
     */
    private int unread_msg;

    public int getUnread_msg() {
        return unread_msg;
    }

    public void setUnread_msg(int unread_msg) {
        this.unread_msg = unread_msg;
    }

    public String getAdmin() {
        return admin;
    }

    public void setAdmin(String admin) {
        this.admin = admin;
    }

    public String getSuperadmin() {
        return superadmin;
    }

    public void setSuperadmin(String superadmin) {
        this.superadmin = superadmin;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getRichlvl() {
        return richlvl;
    }

    public void setRichlvl(String richlvl) {
        this.richlvl = richlvl;
    }

    public List<String> getLive_notice() {
        return live_notice;
    }

    public void setLive_notice(List<String> live_notice) {
        this.live_notice = live_notice;
    }

    public Anchor getAnchor() {
        return anchor;
    }

    public void setAnchor(Anchor anchor) {
        this.anchor = anchor;
    }

    public String getNotify() {
        return notify;
    }

    public void setNotify(String notify) {
        this.notify = notify;
    }

    public String getLive() {
        return live;
    }

    public void setLive(String live) {
        this.live = live;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public String getOwnerid() {
        return ownerid;
    }

    public void setOwnerid(String ownerid) {
        this.ownerid = ownerid;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public int getFlower() {
        return flower;
    }

    public void setFlower(int flower) {
        this.flower = flower;
    }

    public String getLogintype() {
        return logintype;
    }

    public void setLogintype(String logintype) {
        this.logintype = logintype;
    }

    public int getLaba_price() {
        return laba_price;
    }

    public void setLaba_price(int laba_price) {
        this.laba_price = laba_price;
    }

    public int getSong_price() {
        return song_price;
    }

    public void setSong_price(int song_price) {
        this.song_price = song_price;
    }

    public int getFlyword_price() {
        return flyword_price;
    }

    public void setFlyword_price(int flyword_price) {
        this.flyword_price = flyword_price;
    }

    /**
     * Prints anchor through Anchor's own toString, but leaves out admin, superadmin, avatar,
     * richlvl, live_notice and unread_msg, so those never appear in this output.
     */
    @Override
    public String toString() {
        return "RoomInfo{" +
                "anchor=" + anchor +
                ", notify='" + notify + '\'' +
                ", live='" + live + '\'' +
                ", followed=" + followed +
                ", ownerid='" + ownerid + '\'' +
                ", coin='" + coin + '\'' +
                ", flower=" + flower +
                ", logintype='" + logintype + '\'' +
                ", laba_price=" + laba_price +
                ", song_price=" + song_price +
                ", flyword_price=" + flyword_price +
                '}';
    }
}
