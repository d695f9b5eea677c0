/*
 * Turns live-room socket events into rows of a chat ListView. getItemViewType maps each
 * ReceivedSockedBean's type string to one of fourteen row kinds. getView then inflates a row and
 * its holder, or reuses one from the view tag, and fills it for that kind. Public messages and
 * gifts get a level badge and a nick/content text coloured in two parts. Every other kind goes
 * through inflateContent, which puts a localized label before the text and colours the label and
 * the body differently. The list given to the constructor is kept, not copied, so later changes to
 * it show up after the adapter is notified.
 */
package com.solvodex.lingyou.live.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.live.adapter.holder.AddAdminHolder;
import com.solvodex.lingyou.live.adapter.holder.AudienceLeaveHolder;
import com.solvodex.lingyou.live.adapter.holder.BackToRoomHolder;
import com.solvodex.lingyou.live.adapter.holder.FollowHolder;
import com.solvodex.lingyou.live.adapter.holder.GagHolder;
import com.solvodex.lingyou.live.adapter.holder.GuardHolder;
import com.solvodex.lingyou.live.adapter.holder.KlickHolder;
import com.solvodex.lingyou.live.adapter.holder.LuckyHolder;
import com.solvodex.lingyou.live.adapter.holder.MessageHolder;
import com.solvodex.lingyou.live.adapter.holder.NotifyHolder;
import com.solvodex.lingyou.live.adapter.holder.PriseHolder;
import com.solvodex.lingyou.live.adapter.holder.SendGiftHolder;
import com.solvodex.lingyou.live.adapter.holder.TempLeaveHolder;
import com.solvodex.lingyou.live.adapter.holder.WelcomeHolder;
import com.solvodex.lingyou.live.model.ReceivedSockedBean;
import com.solvodex.lingyou.live.utils.HnUiUtils;

import java.util.ArrayList;

public class AnchorRoomMessageAdapter extends BaseAdapter {
    private String TAG = "AnchorRoomMessageAdapter";

    /**
     * Backing list of socket events, shared with whoever created the adapter; may be null, which
     * getCount and getItem treat as empty.
     */
    private final ArrayList<ReceivedSockedBean> dataList;
    private final Context context;
    /**
     * Row kinds returned by getItemViewType. ListView requires each kind to be in the range 0 to
     * TYPE_COUNT - 1, so a new kind needs TYPE_COUNT raised with it.
     */
    private static final int NOTIFY_TYPE = 0;
    private static final int MSG_TYPE = 1;
    private static final int SENDGIFT_TYPE = 2;
    private static final int LUCKY_TYPE = 3;
    private static final int KLICK_TYPE = 4;
    private static final int GAG_TYPE = 5;
    private static final int GUARD_TYPE = 6;
    private static final int PRISE_TYPE = 7;
    private static final int ADDADMIN_TYPE = 8;
    private static final int WELCOME_TYPE = 9;
    private static final int FOLLOW_TYPE = 10;
    private static final int TEMPLEAVE_TYPE = 11;
    private static final int BACKROOM_TYPE = 12;
    private static final int LEAVE_ROOM = 13;
    private static final int TYPE_COUNT = 14;

    /**
     * This is the level parsed for the last message or gift row bound. All rows share it, and a
     * missing or non-numeric level string sets it to 0.
     */
    private int mIntLv;

    /**
     * Stores the context used for inflating rows and the event list as given, without copying it.
     */
    public AnchorRoomMessageAdapter(final Context context, final ArrayList<ReceivedSockedBean> user) {
        this.context = context;
        this.dataList = user;
    }

    /**
     * Picks the row kind by testing the bean's type string against fixed names in order, so for
     * example "sendgift" gives 2 and "leave" gives 13.
     */
    public int getItemViewType(final int position) {
        final ReceivedSockedBean bean = dataList.get(position);
        final String type = bean.getType();
        // The constant string is always the receiver of equals, so a null type matches nothing and
        // falls through to -1, like any unknown name.
        return "notice".equals(type) ? NOTIFY_TYPE : "sendpubmsg".equals(type) ? MSG_TYPE
                : "sendgift".equals(type) ? SENDGIFT_TYPE : "sendluckmoney".equals(type) ? LUCKY_TYPE
                : "addkick".equals(type) ? KLICK_TYPE : "addmute".equals(type) ? GAG_TYPE
                : "sendguard".equals(type) ? GUARD_TYPE : "attitude".equals(type) ? PRISE_TYPE
                : "addadmin".equals(type) ? ADDADMIN_TYPE : "join".equals(type) ? WELCOME_TYPE
                : "addfollow".equals(type) ? FOLLOW_TYPE : "leaveanchor".equals(type) ? TEMPLEAVE_TYPE
                : "anchortoenter".equals(type) ? BACKROOM_TYPE : "leave".equals(type) ? LEAVE_ROOM : -1;

    }

    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    public int getCount() {
        // A null or empty list both report zero rows, so ListView asks for no views.
        return dataList != null && dataList.size() > 0 ? dataList.size() : 0;
    }

    public Object getItem(final int position) {
        // Returns null for a null or empty list; otherwise the list's own bounds check applies to
        // position.
        return dataList != null && dataList.size() > 0 ? dataList.get(position) : null;
    }

    public long getItemId(final int position) {
        // Uses the position as the id, so ids are not stable across insertions.
        return position;
    }

    /**
     * Builds or recycles the row for position in two phases: first get a holder for the row kind,
     * then bind the bean into that holder.
     */
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final int itemViewType = getItemViewType(position);
        // All holders start null and only the one matching itemViewType is assigned, so each bind
        // case below reads just its own holder.
        MessageHolder msgholder = null;
        NotifyHolder notifyholder = null;
        LuckyHolder luckyholder = null;
        SendGiftHolder sendGiftholder = null;
        KlickHolder klickholder = null;
        GagHolder gagholder = null;
        GuardHolder guardholder = null;
        PriseHolder priseholder = null;
        AddAdminHolder addAdminholder = null;
        WelcomeHolder welcomeholder = null;
        FollowHolder followholder = null;
        TempLeaveHolder templeaveholder = null;
        BackToRoomHolder backtoroomholder = null;
        AudienceLeaveHolder leaveholder = null;
        // No recycled view, so inflate the layout for this kind and attach a new holder as the
        // view's tag for later reuse.
        if (convertView == null) {
            switch (itemViewType) {
                case NOTIFY_TYPE:
                    convertView = View.inflate(context, R.layout.item_anchor_room_notify, null);
                    notifyholder = new NotifyHolder(convertView);
                    convertView.setTag(notifyholder);
                    break;
                case MSG_TYPE:
                    convertView = View.inflate(context, R.layout.item_anchor_room_message, null);
                    msgholder = new MessageHolder(convertView);

                    convertView.setTag(msgholder);
                    break;
                case SENDGIFT_TYPE:
                    convertView = View.inflate(context, R.layout.item_anchor_room_sendgift, null);
                    sendGiftholder = new SendGiftHolder(convertView);

                    convertView.setTag(sendGiftholder);
                    break;
                case LUCKY_TYPE:
                    convertView = View.inflate(context, R.layout.item_anchor_room_lucky, null);
                    luckyholder = new LuckyHolder(convertView);
                    convertView.setTag(luckyholder);
                    break;
                case KLICK_TYPE:
                    // Kick, mute, guard, like, admin, welcome, follow, leave and return rows all
                    // reuse the notice layout but get separate view types and holder classes.
                    convertView = View.inflate(context, R.layout.item_anchor_room_notify, null);
                    klickholder = new KlickHolder(convertView);
                    convertView.setTag(klickholder);
                    break;
                case GAG_TYPE:
                    convertView = View.inflate(context, R.layout.item_anchor_room_notify, null);
                    gagholder = new GagHolder(convertView);
                    convertView.setTag(gagholder);
                    break;
                case GUARD_TYPE:
                    convertView = View.inflate(context, R.layout.item_anchor_room_notify, null);
                    guardholder = new GuardHolder(convertView);
                    convertView.setTag(guardholder);
                    break;
                case PRISE_TYPE:
                    convertView = View.inflate(context, R.layout.item_anchor_room_notify, null);
                    priseholder = new PriseHolder(convertView);
                    convertView.setTag(priseholder);
                    break;
                case ADDADMIN_TYPE:
                    convertView = View.inflate(context, R.layout.item_anchor_room_notify, null);
                    addAdminholder = new AddAdminHolder(convertView);
                    convertView.setTag(addAdminholder);
                    break;
                case WELCOME_TYPE:
                    convertView = View.inflate(context, R.layout.item_anchor_room_notify, null);
                    welcomeholder = new WelcomeHolder(convertView);
                    convertView.setTag(welcomeholder);
                    break;
                case FOLLOW_TYPE:
                    convertView = View.inflate(context, R.layout.item_anchor_room_notify, null);
                    followholder = new FollowHolder(convertView);
                    convertView.setTag(followholder);
                    break;
                case TEMPLEAVE_TYPE:
                    convertView = View.inflate(context, R.layout.item_anchor_room_notify, null);
                    templeaveholder = new TempLeaveHolder(convertView);
                    convertView.setTag(templeaveholder);
                    break;
                case BACKROOM_TYPE:
                    convertView = View.inflate(context, R.layout.item_anchor_room_notify, null);
                    backtoroomholder = new BackToRoomHolder(convertView);
                    convertView.setTag(backtoroomholder);
                    break;
                case LEAVE_ROOM:
                    convertView = View.inflate(context, R.layout.item_anchor_room_notify, null);
                    leaveholder = new AudienceLeaveHolder(convertView);
                    convertView.setTag(leaveholder);
                    break;
            }
        } else {
            // ListView only passes back a convertView made for the same view type, so the tag cast
            // for that type matches the holder stored when it was inflated.
            switch (itemViewType) {
                case NOTIFY_TYPE:
                    notifyholder = (NotifyHolder) convertView.getTag();
                    break;
                case MSG_TYPE:
                    msgholder = (MessageHolder) convertView.getTag();
                    break;
                case SENDGIFT_TYPE:
                    sendGiftholder = (SendGiftHolder) convertView.getTag();
                    break;
                case LUCKY_TYPE:
                    luckyholder = (LuckyHolder) convertView.getTag();
                    break;
                case KLICK_TYPE:
                    klickholder = (KlickHolder) convertView.getTag();
                    break;
                case GAG_TYPE:
                    gagholder = (GagHolder) convertView.getTag();
                    break;
                case GUARD_TYPE:
                    guardholder = (GuardHolder) convertView.getTag();
                    break;
                case PRISE_TYPE:
                    priseholder = (PriseHolder) convertView.getTag();
                    break;
                case ADDADMIN_TYPE:
                    addAdminholder = (AddAdminHolder) convertView.getTag();
                    break;
                case WELCOME_TYPE:
                    welcomeholder = (WelcomeHolder) convertView.getTag();
                    break;
                case FOLLOW_TYPE:
                    followholder = (FollowHolder) convertView.getTag();
                    break;
                case TEMPLEAVE_TYPE:
                    templeaveholder = (TempLeaveHolder) convertView.getTag();
                    break;
                case BACKROOM_TYPE:
                    backtoroomholder = (BackToRoomHolder) convertView.getTag();
                    break;
                case LEAVE_ROOM:
                    leaveholder = (AudienceLeaveHolder) convertView.getTag();
                    break;
            }
        }

        // The bean is read again here for binding, separate from the type lookup above.
        final ReceivedSockedBean user = dataList.get(position);
        switch (itemViewType) {
            case NOTIFY_TYPE:
                inflateContent(notifyholder.mMsg, user.getNotice());
                break;
            case MSG_TYPE:
                // Only NumberFormatException is caught in this block; any other exception while
                // reading the bean goes to the caller.
                if (user != null) {
                    try {
                        final String userLv = user.getData().getFuser().getRichlvl();
                        final String userNick = user.getData().getFuser().getNick();
                        // The nick ends in a full-width colon and a space, so "Amy" becomes "Amy：
                        // ", which is 5 characters and sets where the nick colour stops.
                        final String nick = userNick + "： ";
                        msgholder.setData(user);
                        // Writes the shared mIntLv field, so it always holds the level of the most
                        // recent message or gift row bound, whatever row is on screen.
                        mIntLv = parseLevel(userLv);
                        // Levels 1 to 9 get a leading zero ("7" becomes "07"). Levels of 10 and
                        // up, and any value that parsed to 0, are shown exactly as received.
                        if (mIntLv >= 1 && mIntLv < 10) {
                            msgholder.mLevel.setText("0" + userLv);
                        } else {
                            msgholder.mLevel.setText(userLv);
                        }
                        final SpannableStringBuilder msgbuilder = new SpannableStringBuilder(nick + user.getData().getMsg());
                        // The nick is drawn in a pink-red and the message in white.
                        final ForegroundColorSpan klicknickSpan = new ForegroundColorSpan(Color.parseColor("#ff5468"));
                        final ForegroundColorSpan klickcontentSpan = new ForegroundColorSpan(Color.parseColor("#ffffff"));
                        msgbuilder.setSpan(klicknickSpan, 0, nick.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // Spans split at nick.length(). For "Amy： " plus "hi", the nick covers 0
                        // to 5 and the message covers 5 to 7, which ends the content span exactly
                        // at the builder's end.
                        msgbuilder.setSpan(klickcontentSpan, nick.length(), nick.length() + user.getData().getMsg().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        msgholder.mContent.setText(msgbuilder);
                    } catch (final NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case SENDGIFT_TYPE:
                if (user != null) {
                    try {
                        final String Lv = user.getData().getFuser().getRichlvl();
                        final String nick = user.getData().getFuser().getNick();
                        final String giftName = user.getData().getGift().getName();
                        final String userNick = nick + "： ";
                        // The text is the localized "give anchor" string, then the gift name, then
                        // "X1". The count is the literal 1 and is not read from the bean.
                        final String conte = HnUiUtils.getString(R.string.live_give_anchor) + giftName + "X" + 1;
                        sendGiftholder.setData(user);
                        // Same level padding as message rows: "3" becomes "03" and "15" stays
                        // "15".
                        mIntLv = parseLevel(Lv);
                        if (mIntLv >= 1 && mIntLv < 10) {
                            sendGiftholder.mLevel.setText("0" + Lv);
                        } else {
                            sendGiftholder.mLevel.setText(Lv);
                        }
                        final SpannableStringBuilder giftbuilder = new SpannableStringBuilder(userNick + conte);
                        final ForegroundColorSpan klicknickSpan = new ForegroundColorSpan(Color.parseColor("#ff5468"));
                        final ForegroundColorSpan klickcontentSpan = new ForegroundColorSpan(Color.parseColor("#ffffff"));
                        // The nick with its full-width colon takes the nick colour, and the gift
                        // text after it takes white, just as in message rows.
                        giftbuilder.setSpan(klicknickSpan, 0, userNick.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        giftbuilder.setSpan(klickcontentSpan, userNick.length(), userNick.length() + conte.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        sendGiftholder.mContent.setText(giftbuilder);

                    } catch (final NumberFormatException e) {
                        e.printStackTrace();
                    }
                }

                break;
            case LUCKY_TYPE:
                // Lucky-money rows show the level string without the zero padding used for
                // messages and gifts.
                luckyholder.mLv.setText(user.getData().getFuser().getRichlvl());
                luckyholder.mNick.setText(user.getData().getFuser().getNick());
                luckyholder.setData(user);
                break;
            case KLICK_TYPE:
                // Kick, mute and admin rows name the target user (getTuser), while guard, welcome
                // and leave rows name the sender (getFuser).
                inflateContent(klickholder.mMsg, user.getData().getTuser().getNick() + HnUiUtils.getString(R.string.live_kick_room));
                break;
            case GAG_TYPE:
                inflateContent(gagholder.mMsg, user.getData().getTuser().getNick() + HnUiUtils.getString(R.string.live_not_speak));
                break;
            case GUARD_TYPE:
                inflateContent(guardholder.mMsg, user.getData().getFuser().getNick() + HnUiUtils.getString(R.string.live_guard_anchor_succeed));
                break;
            case PRISE_TYPE:
                // Like rows take the sender from the bean itself, not from getData() as the other
                // kinds do.
                inflateContent(priseholder.mMsg, user.getFuser().getNick() + HnUiUtils.getString(R.string.live_liked_anchor));
                break;
            case ADDADMIN_TYPE:
                inflateContent(addAdminholder.mMsg, user.getData().getTuser().getNick() + HnUiUtils.getString(R.string.live_set_manager));
                break;
            case WELCOME_TYPE:
                // The sender's nick is placed between the welcome and "going" strings.
                inflateContent(welcomeholder.mMsg, HnUiUtils.getString(R.string.live_welcome) + user.getData().getFuser().getNick() + HnUiUtils.getString(R.string.live_going));
                break;
            case FOLLOW_TYPE:
                // Follow, temporary-leave and return-to-room rows show the server-supplied message
                // text unchanged.
                inflateContent(followholder.mMsg, user.getData().getMsg());
                break;
            case TEMPLEAVE_TYPE:
                inflateContent(templeaveholder.mMsg, user.getData().getMsg());
                break;
            case BACKROOM_TYPE:
                inflateContent(backtoroomholder.mMsg, user.getData().getMsg());
                break;
            case LEAVE_ROOM:
                inflateContent(leaveholder.mMsg, user.getData().getFuser().getNick() + HnUiUtils.getString(R.string.live_leave));
                break;
        }
        return convertView;
    }

    /**
     * 解析等级，为空或不是数字时得 0
     */
    private static int parseLevel(final String lv) {
        if (lv == null) return 0;
        try {
            return Integer.parseInt(lv);
        } catch (final NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Puts the localized live_info label before userMsg, colours the label pink and the rest
     * green, and sets green as the base text colour.
     */
    private void inflateContent(final TextView textView, final String userMsg) {
        try {
            // String concatenation turns a null userMsg into the text "null" instead of throwing.
            final String mes = HnUiUtils.getString(R.string.live_info) + userMsg;
            final SpannableStringBuilder giftbuilder = new SpannableStringBuilder(mes);
            final ForegroundColorSpan klicknickSpan = new ForegroundColorSpan(Color.parseColor("#f26293"));
            final ForegroundColorSpan klickcontentSpan = new ForegroundColorSpan(Color.parseColor("#00e676"));
            giftbuilder.setSpan(klicknickSpan, 0, HnUiUtils.getString(R.string.live_info).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The label length is the split point. With a 4-character label and "Bob joined", the
            // label spans 0 to 4 and the body spans 4 to 14.
            giftbuilder.setSpan(klickcontentSpan, HnUiUtils.getString(R.string.live_info).length(), mes.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(giftbuilder);
            textView.setTextColor(Color.parseColor("#00e676"));
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }
}
