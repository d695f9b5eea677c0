/*
 * Renders chat-room message rows for a ListView from five parallel lists that share one index:
 * message text, lucky-money beans, nicknames, levels and a type string per row. getItemViewType
 * turns the row's type string into a code from 0 to 4. getView uses that code to inflate a layout
 * and holder for a new row, or to reuse the holder tagged on a recycled row, and then fills the
 * row. Only notice, lucky-money and guard rows get content here. Tapping a lucky-money row posts
 * its bean on the default EventBus.
 */
package com.solvodex.lingyou.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.live.adapter.holder.GuardHolder;
import com.solvodex.lingyou.live.adapter.holder.LuckyHolder;
import com.solvodex.lingyou.live.adapter.holder.MessageHolder;
import com.solvodex.lingyou.live.adapter.holder.NotifyHolder;
import com.solvodex.lingyou.live.adapter.holder.SendGiftHolder;
import com.solvodex.lingyou.live.model.ReceivedSockedBean;
import com.solvodex.lingyou.live.utils.HNUtil;
import com.solvodex.lingyou.live.utils.LuckyMoneyEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class BackRoomMessageAdapter extends BaseAdapter {
	private String TAG = "AnchorRoomMessageAdapter";
	/**
	 * The codes 0 to 4 are what getItemViewType returns for known type strings, and they match the
	 * literal case labels in getView. getViewTypeCount reports 5, so ListView keeps a separate
	 * recycle pool for each code.
	 */
	private static final int NOTIFY_TYPE = 0;
	private static final int MSG_TYPE = 1;
	private static final int SENDGIFT_TYPE = 2;
	private static final int LUCKY_TYPE = 3;
	private static final int GUARD_TYPE = 4;

	private static final int TYPE_COUNT = 5;
	private final Context context;
	/**
	 * msg, luckyMoney, userNickList, userLvList and typeList are read at the same index. Only msg
	 * sets getCount, so each of the other lists must be at least as long as msg.
	 */
	private final ArrayList<String> msg;
	private final ArrayList<ReceivedSockedBean> luckyMoney;
	private final ArrayList<String> userNickList;
	private final ArrayList<String> userLvList;
	private final ArrayList<String> typeList;
	private int mIntLv;

	public BackRoomMessageAdapter(Context context, ArrayList<String> msg,
			ArrayList<ReceivedSockedBean> luckymoney,
			ArrayList<String> userNickList, ArrayList<String> userLvList, ArrayList<String> typeList) {
		this.context = context;
		this.msg = msg;
		this.luckyMoney = luckymoney;
		this.userNickList = userNickList;
		this.userLvList = userLvList;
		this.typeList = typeList;
	}

	@Override
	public int getItemViewType(int position) {
		String type = typeList.get(position);
		// The comparison is exact and case sensitive. For example, "luckymoney" gives 3 and
		// "guard" gives 4.
		return type.equals("notice") ? NOTIFY_TYPE : type.equals("sendpubmsg") ? MSG_TYPE: type.equals("sendgift") ? SENDGIFT_TYPE:type.equals("luckymoney") ? LUCKY_TYPE:type.equals("guard")?GUARD_TYPE: -1;
	}

	@Override
	public int getViewTypeCount() {
		return TYPE_COUNT;
	}

	@Override
	public int getCount() {
		// A null or empty msg list yields 0 rows, so getView is never asked for a position.
		return msg!=null&&msg.size() > 0 ?msg.size() : 0;
	}

	@Override
	public Object getItem(int position) {

		return msg!=null&&msg.size() > 0 ?msg.get(position) : null;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int itemViewType = getItemViewType(position);
		NotifyHolder notifyholder = null;
		MessageHolder msgholder ;
		SendGiftHolder sendGiftholder;
		LuckyHolder luckyholder = null;
		GuardHolder guardholder =null;
		// A new row inflates the layout for its type and stores its holder as the view tag.
		// "guard" rows inflate the same notify layout as "notice" rows but wrap it in a
		// GuardHolder.
		if (convertView == null) {
			switch (itemViewType) {
			case 0:
				convertView = View.inflate(context,
						R.layout.item_anchor_room_notify, null);
				notifyholder = new NotifyHolder(convertView);
				convertView.setTag(notifyholder);
				break;

			case 1:
				convertView = View.inflate(context,
						R.layout.item_anchor_room_message, null);
				msgholder = new MessageHolder(convertView);
				convertView.setTag(msgholder);
				break;
			case 2:
				convertView = View.inflate(context,
						R.layout.item_anchor_room_sendgift, null);
				sendGiftholder = new SendGiftHolder(convertView);
				convertView.setTag(sendGiftholder);
				break;
			case 3:
				convertView = View.inflate(context,
						R.layout.item_anchor_room_lucky, null);
				luckyholder = new LuckyHolder(convertView);
				convertView.setTag(luckyholder);
				break;
			case 4:
				convertView = View.inflate(context,
						R.layout.item_anchor_room_notify, null);
				guardholder = new GuardHolder(convertView);
				convertView.setTag(guardholder);
				break;
			}
		} else {
			// ListView passes back only views from the same type pool, so the tag holds the holder
			// class for this type and the cast matches.
			switch (itemViewType) {
			case 0:
				notifyholder = (NotifyHolder) convertView.getTag();
				break;
			case 1:
				msgholder = (MessageHolder) convertView.getTag();
				break;
			case 2:
				sendGiftholder = (SendGiftHolder) convertView.getTag();
				break;
			case 3:
				luckyholder = (LuckyHolder) convertView.getTag();
				break;
			case 4:
				guardholder = (GuardHolder) convertView.getTag();
				break;
			}
		}

		// All five lists are read for every row, even for types that use none of them. A list
		// shorter than msg throws IndexOutOfBoundsException here.
		String userMsg = msg.get(position);
		final String nick = userNickList.get(position);
		final String lv = userLvList.get(position);
		final ReceivedSockedBean lucky = luckyMoney.get(position);
		HNUtil.log(TAG, "getView中userMsg每条数据为：" + userMsg);
		switch (itemViewType) {
		case 0:
			HNUtil.log(TAG, "通知类型");
			// A message that is exactly the string "false" is shown as empty text rather than the
			// word itself.
			if ("false".equals(userMsg)) {
				notifyholder.mMsg.setText("");
			} else {
				notifyholder.mMsg.setText(userMsg);
			}
			notifyholder.mMsg.setTextColor(Color.parseColor("#00e676"));
			break;
		case 1:
			break;
		case 2:
			break;

		case 3:
			HNUtil.log(TAG, "红包类型");
			// Lucky-money rows take the level and nick from the bean's fuser rather than from
			// userLvList or userNickList.
			luckyholder.mLv.setText(lucky.getData().getFuser().getRichlvl());
			luckyholder.mNick.setText(lucky.getData().getFuser().getNick());
			// The listener is replaced on every bind. This way a recycled row posts the bean of
			// its current position, which the final local captures, not the bean it first showed.
			luckyholder.mLucky.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					EventBus.getDefault().post(new LuckyMoneyEvent(lucky));
				}
			});
			break;
		case 4:
			HNUtil.log(TAG, "user为空");
			guardholder.mMsg.setText(userMsg);
			guardholder.mMsg.setTextColor(Color.parseColor("#985abb"));
			break;

		}

		return convertView;
	}



}
