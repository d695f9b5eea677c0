/*
 * Holds one page of dialog summaries with page and next integers. Each ItemsBean pairs a
 * MessageDialogBean with display strings for both parties: name, avatar, richlvl and sex for the
 * receiver and for the sender. The dialog bean carries ids, last_content, update_time and read or
 * unread markers, all as strings, so every numeric or flag value must be parsed by the caller.
 */
package com.solvodex.lingyou.live.model;

import java.io.Serializable;
import java.util.List;

public class PrivateLetterList implements Serializable {
    private List<PrivateLetterList.ItemsBean> items;
    private int next;
    private int page;

    public List<PrivateLetterList.ItemsBean> getItems() {
        return items;
    }

    public int getNext() {
        return next;
    }

    public int getPage() {
        return page;
    }

    public static class ItemsBean implements Serializable {
        /**
         * messageDialog may be null, so check it before reading any dialog field.
         */
        private MessageDialogBean messageDialog;
        private String receiver_avatar;
        private String receiver_name;
        private String receiver_richlvl;
        private String receiver_sex;
        private String sender_avatar;
        private String sender_name;
        private String sender_richlvl;
        private String sender_sex;

        public MessageDialogBean getMessageDialog() {
            return messageDialog;
        }

        public String getReceiver_avatar() {
            return receiver_avatar;
        }

        public String getReceiver_name() {
            return receiver_name;
        }

        public String getReceiver_richlvl() {
            return receiver_richlvl;
        }

        public String getReceiver_sex() {
            return receiver_sex;
        }

        public String getSender_avatar() {
            return sender_avatar;
        }

        public String getSender_name() {
            return sender_name;
        }

        public String getSender_richlvl() {
            return sender_richlvl;
        }

        public String getSender_sex() {
            return sender_sex;
        }

        public static class MessageDialogBean implements Serializable {
            private String id;
            private String last_content;
            /**
             * receiver_read and sender_read are strings; compare them with equals rather than
             * treating them as booleans.
             */
            private String receiver_read;
            private String receiver_uid;
            private String sender_read;
            private String sender_uid;
            /**
             * unread is text as well; parse it before using it as a count and expect null when
             * absent.
             */
            private String unread;
            private String update_time;

            public String getId() {
                return id;
            }

            public String getLast_content() {
                return last_content;
            }

            public String getReceiver_read() {
                return receiver_read;
            }

            public String getReceiver_uid() {
                return receiver_uid;
            }

            public String getSender_read() {
                return sender_read;
            }

            public String getSender_uid() {
                return sender_uid;
            }

            public String getUnread() {
                return unread;
            }

            public String getUpdate_time() {
                return update_time;
            }
        }
    }
}
