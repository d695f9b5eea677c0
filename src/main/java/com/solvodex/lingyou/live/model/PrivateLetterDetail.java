/*
 * Holds one page of private-letter items with page and next integers; each item pairs a
 * sender_avatar with a MessageBean of content, create_time, gift_coin, gifticon and sender_uid,
 * all strings.
 */
package com.solvodex.lingyou.live.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PrivateLetterDetail implements Serializable {
    /**
     * items is declared as ArrayList rather than List, so any value assigned must be that concrete
     * type.
     */
    private ArrayList<PrivateLetterDetail.ItemsBean> items;
    /**
     * next and page default to 0 when absent; the class itself neither computes nor checks them.
     */
    private int next;
    private int page;

    public ArrayList<PrivateLetterDetail.ItemsBean> getItems() {
        return items;
    }

    public int getNext() {
        return next;
    }

    public int getPage() {
        return page;
    }

    public static class ItemsBean implements Serializable {
        private MessageBean message;
        private String sender_avatar;

        public MessageBean getMessage() {
            return message;
        }

        public String getSender_avatar() {
            return sender_avatar;
        }

        public static class MessageBean implements Serializable {
            private String content;
            private String create_time;
            /**
             * gift_coin and gifticon sit beside content, so a message can carry gift data as well
             * as text; both read null when absent.
             */
            private String gift_coin;
            private String gifticon;
            private String sender_uid;

            public String getContent() {
                return content;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getGift_coin() {
                return gift_coin;
            }

            public String getGifticon() {
                return gifticon;
            }

            public String getSender_uid() {
                return sender_uid;
            }
        }
    }
}
