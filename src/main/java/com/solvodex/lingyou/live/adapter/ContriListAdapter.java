/*
 * Shows a ranked contribution list in a RecyclerView, one row per Contribu entry, with a medal for
 * the top three ranks, the nickname, level, value with a currency suffix, avatar and a follow
 * toggle. onBindViewHolder reads mData by position and wires the follow text to settingFocus or
 * settingNoFocus. Those methods call the follow endpoints, write the new isfollow flag into the
 * shared mData entry and call notifyDataSetChanged, so every row rebinds from the updated list.
 * Row taps and long presses go to the optional OnItemClickLitener, which is only attached to rows
 * bound after it is set.
 */
package com.solvodex.lingyou.live.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.live.adapter.recycleradapter.BaseRecyclerAdapter;
import com.solvodex.lingyou.live.bean.Contribu;
import com.solvodex.lingyou.live.http.HNResponseHandler;
import com.solvodex.lingyou.live.http.RequestParam;
import com.solvodex.lingyou.live.http.util.CommonUtil;
import com.solvodex.lingyou.live.model.HnSettingFocusMode;
import com.solvodex.lingyou.live.utils.HNUtil;
import com.solvodex.lingyou.live.utils.HnToast;
import com.solvodex.lingyou.live.utils.HnUiUtils;
import com.solvodex.lingyou.util.ToolImage;
import com.solvodex.lingyou.view.circle.CircularImageView;
import com.orhanobut.logger.Logger;

import java.util.List;

@SuppressWarnings("ALL")
public class ContriListAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {

	private final String TAG = "ContriListAdapter";
	private LayoutInflater mInflater;
	private Context mContext;
	/**
	 * Holds the caller's list by reference, so the isfollow values written by the follow callbacks
	 * are visible to the caller's list too.
	 */
	private List<Contribu> mData;

	/**
	 * contribuList must be non-null, because its size is read for the log before anything else
	 * happens.
	 */
	public ContriListAdapter(Context context, List<Contribu> contribuList) {
		super();
		HNUtil.log(TAG, "贡献榜数据集合长度为：" + contribuList.size());
		mInflater = LayoutInflater.from(context);
		mContext = context;
		mData = contribuList;
	}

	@Override
	public ViewHolder getViewHolder(View view) {
		return new ViewHolder(view);
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
		View view = mInflater.inflate(R.layout.item_contri_list, parent, false);
		ViewHolder viewHolder = new ViewHolder(view);
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder1, final int position, boolean isItem) {
		Logger.d("---河步斯position-->" + position);
		// Ranks 0, 1 and 2 get the three medal images. Later rows hide the medal with INVISIBLE
		// rather than GONE so the row keeps its space. The reset is needed because a recycled
		// holder may still show a medal from a top-three row.
		if (position == 0) {
			((ViewHolder) holder1).position.setVisibility(View.VISIBLE);
			((ViewHolder) holder1).position.setImageResource(R.mipmap.jin);
		} else if (position == 1) {
			((ViewHolder) holder1).position.setVisibility(View.VISIBLE);
			((ViewHolder) holder1).position.setImageResource(R.mipmap.yin);
		} else if (position == 2) {
			((ViewHolder) holder1).position.setVisibility(View.VISIBLE);
			((ViewHolder) holder1).position.setImageResource(R.mipmap.tong);
		} else if (((ViewHolder) holder1).position.getVisibility() == View.VISIBLE) {
			((ViewHolder) holder1).position.setVisibility(View.INVISIBLE);
		}

		// 设置用户呢称
		if (!TextUtils.isEmpty(mData.get(position).getNick())) {
			((ViewHolder) holder1).personName.setText(mData.get(position).getNick());
		} else {
			((ViewHolder) holder1).personName.setText("");
		}

		// 设置等级
		if (!TextUtils.isEmpty(mData.get(position).getRichlvl())) {
			((ViewHolder) holder1).personRank.setText(mData.get(position).getRichlvl());
		} else {
			((ViewHolder) holder1).personRank.setText("");
		}

		// 设置快币
		if (!TextUtils.isEmpty(mData.get(position).getValue())) {
			((ViewHolder) holder1).coin
					.setText(mData.get(position).getValue() + HnUiUtils.getString(R.string.anchor_money));
		} else {
			((ViewHolder) holder1).coin.setText("");
		}

		// 设置头像
		String avatar = mData.get(position).getAvatar();
		// An empty avatar skips the load and clears the previous image. Empty nick, level and
		// value clear their text the same way above.
		if (!TextUtils.isEmpty(avatar)) {
			ToolImage.glideDisplayLogoImage(mContext, avatar, ((ViewHolder) holder1).personImg);
		} else {
			((ViewHolder) holder1).personImg.setImageDrawable(null);
		}

		// 设置关注
		int isfollow = mData.get(position).isIsfollow();
		// 是否关注 1：关注 其他：未关注
		if (isfollow == 1) {// 点击直接取消关注，不提示；
			((ViewHolder) holder1).follow.setText(HnUiUtils.getString(R.string.search_on_follow));
			((ViewHolder) holder1).follow.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					settingNoFocus(mData.get(position).getUid(), ((ViewHolder) holder1).follow, position);
				}
			});
		} else {
			((ViewHolder) holder1).follow.setText(HnUiUtils.getString(R.string.search_add_follow));
			((ViewHolder) holder1).follow.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					settingFocus(mData.get(position).getUid(), ((ViewHolder) holder1).follow, position);
				}
			});
		}
		((ViewHolder) holder1).follow.setVisibility(View.GONE);

		// 如果设置了回调，则设置点击事件
		if (mOnItemClickLitener != null) {
			// Reads getLayoutPosition when the tap happens instead of using the bound position, so
			// the reported index follows the row if items moved after binding.
			holder1.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int pos = holder1.getLayoutPosition();
					mOnItemClickLitener.onItemClick2(holder1.itemView, pos);
				}
			});

			holder1.itemView.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					int pos = holder1.getLayoutPosition();
					mOnItemClickLitener.onItemLongClick2(holder1.itemView, pos);
					// Returning false leaves the long press unconsumed, so the view can still
					// deliver a normal click when the finger lifts.
					return false;
				}
			});
		}
	}

	@Override
	public int getAdapterItemCount() {
		// A null list counts as empty.
		return mData != null ? mData.size() : 0;
	}

	/**
	 * Looks up the row views once per inflated view, so binding does not repeat the findViewById
	 * calls.
	 */
	public static class ViewHolder extends RecyclerView.ViewHolder {
		private CircularImageView personImg;
		private TextView personName;
		private TextView personRank;
		private TextView coin;
		private TextView follow;
		private ImageView position;

		public ViewHolder(View itemView) {
			super(itemView);
			personImg = (CircularImageView) itemView.findViewById(R.id.black_title_img);
			personName = (TextView) itemView.findViewById(R.id.black_uesrname_tv);
			personRank = (TextView) itemView.findViewById(R.id.person_rank_tv);
			coin = (TextView) itemView.findViewById(R.id.contri_coin);
			follow = (TextView) itemView.findViewById(R.id.follow);
			position = (ImageView) itemView.findViewById(R.id.position);
		}
	}

	// 取消关注
	private void settingNoFocus(String uid, final TextView followTv, final int position) {
		// Sends the target uid to the cancel endpoint. On success the entry's flag becomes 0 and
		// notifyDataSetChanged rebinds all rows, which swaps this row's click handler to
		// settingFocus. On error the flag is forced back to 1, a short toast is shown and the
		// followed text is restored.
		RequestParam cancelReqParams = RequestParam.builder(HnUiUtils.getContext());

		cancelReqParams.put("uid", uid);
		CommonUtil.request(HnUiUtils.getContext(), "/app/1/cancelFollow", cancelReqParams, "取消关注",
				new HNResponseHandler<HnSettingFocusMode>(HnSettingFocusMode.class) {
					@Override
					public void hnSuccess(String data) {
						Logger.d("--search--111--");
						mData.get(position).setIsfollow(0);
						followTv.setText(HnUiUtils.getString(R.string.search_add_follow));
						notifyDataSetChanged();
					}

					@Override
					public void hnErr(int err_code, String errMsg) {
						mData.get(position).setIsfollow(1);
						HnToast.showToastShort(HnUiUtils.getString(R.string.search_add_follow_fail));
						followTv.setText(HnUiUtils.getString(R.string.search_on_follow));
						Logger.d("--search--222--");
					}
				});
	}

	// 关注
	private void settingFocus(String uid, final TextView blackRemover, final int position) {
		// Works like settingNoFocus but calls the add endpoint. Success sets the flag to 1 and
		// rebinds every row; error sets it to 0 and restores the add-follow text without a toast.
		RequestParam cancelReqParams = RequestParam.builder(HnUiUtils.getContext());

		cancelReqParams.put("uid", uid);
		CommonUtil.request(HnUiUtils.getContext(), "/app/1/addFollow", cancelReqParams, "关注",
				new HNResponseHandler<HnSettingFocusMode>(HnSettingFocusMode.class) {
					@Override
					public void hnSuccess(String data) {
						mData.get(position).setIsfollow(1);
						blackRemover.setText(HnUiUtils.getString(R.string.search_on_follow));
						notifyDataSetChanged();
						Logger.d("--search--333--");

					}

					@Override
					public void hnErr(int err_code, String errMsg) {
						mData.get(position).setIsfollow(0);
						blackRemover.setText(HnUiUtils.getString(R.string.search_add_follow));
						Logger.d("--search--444--");
					}
				});
	}

	/**************************
	 * 以下是自定义点击回调
	 **********************************/
	public interface OnItemClickLitener {
		/**
		 * Receives the layout position of the tapped row at the moment of the tap.
		 */
		void onItemClick2(View view, int position);

		/**
		 * Called on a long press with the layout position; the adapter always leaves the event
		 * unconsumed whatever the listener does.
		 */
		void onItemLongClick2(View view, int position);
	}

	/**
	 * Read while binding, so a listener set later only reaches rows bound after that.
	 */
	public OnItemClickLitener mOnItemClickLitener;

	public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
		this.mOnItemClickLitener = mOnItemClickLitener;
	}
}
