/*
 * One gift entry shown in the left gift bar: which gift, how many and who sent it. It is built
 * only through create and has only getters. LeftGiftsItemLayout makes a new instance to add up
 * counts rather than changing an existing one.
 */
package com.solvodex.lingyou.live.gift;

/**
 * 左侧礼物条显示的一份礼物：礼物、数量和送礼人
 */
public class GiftModel {

    private String giftId;
    private String giftName;
    /**
     * For example, a gift sent three times at once arrives with count 3; merged repeats are added
     * to it.
     */
    private int giftCount;
    private String giftPic;
    private String sendUserId;
    private String sendUserName;
    private String sendUserPic;
    private String sendUserLevel;

    /**
     * The only way to build a model; the arguments follow the field order, gift fields first and
     * then sender fields.
     */
    public static GiftModel create(String giftId, String giftName, int giftCount, String giftPic,
                                   String sendUserId, String sendUserName, String sendUserPic,
                                   String sendUserLevel) {
        GiftModel model = new GiftModel();
        model.giftId = giftId;
        model.giftName = giftName;
        model.giftCount = giftCount;
        model.giftPic = giftPic;
        model.sendUserId = sendUserId;
        model.sendUserName = sendUserName;
        model.sendUserPic = sendUserPic;
        model.sendUserLevel = sendUserLevel;
        return model;
    }

    public String getGiftId() {
        return giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public String getGiftPic() {
        return giftPic;
    }

    public String getSendUserId() {
        return sendUserId;
    }

    public String getSendUserName() {
        return sendUserName;
    }

    public String getSendUserPic() {
        return sendUserPic;
    }

    public String getSendUserLevel() {
        return sendUserLevel;
    }
}
