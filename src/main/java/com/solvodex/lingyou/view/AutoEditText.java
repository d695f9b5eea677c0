/*
 * An EditText that shows a dropdown list of place results (PoiInfo) inside a parent layout,
 * positioned below itself. The caller sets the parent with setFatherRelativeLayouyt or
 * setFatherLinearLayout, then passes results to setMemoryData, which calls showPoP to add, refresh
 * or remove the list view. Tapping an item sends its location and address to the OnClickCallBack
 * and removes the list. The internal watcher passes every text event on to an optional
 * MyTextWatcher and hides the list when the text becomes empty.
 */
package com.solvodex.lingyou.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.adapter.BaiduMapPopAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 自定义AutoEditText类--继承EditText
 *
 */
@SuppressLint("InflateParams")
public class AutoEditText extends EditText {

	/**
	 * Kept for inflating the popup layout and building the adapter in setPopw.
	 */
	Context context = null;
	// TextWatch（接口）实现类
	MyTextWatcher myTextWatcher = null;

	/**
	 * Registered in the constructor. Each callback is forwarded only when a MyTextWatcher has been
	 * set with addMyTextWatcher.
	 */
	TextWatcher watcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			if (myTextWatcher != null)
				myTextWatcher.onTextChanged(s, start, before, count);

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			if (myTextWatcher != null)
				myTextWatcher.beforeTextChanged(s, start, count, after);

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Hides the list before the outer watcher sees the empty text.
			if (s.length() == 0) {
				removeTheShowView();
			}
			if (myTextWatcher != null)
				myTextWatcher.afterTextChanged(s);
		}
	};

	ArrayList<PoiInfo> memoryData = null;// 模糊搜索字符集合memoryData

	/**
	 * Shared by every showPoP call, which rewrites topMargin each time the list is added.
	 */
	RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
			RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	/**
	 * Inflated once. Because isShown() is false while the view is detached, it serves as the "list
	 * is on screen" test.
	 */
	private View popView = null;
	private ListView mlistView = null;
	/**
	 * Backing list for mAdapter. setMemoryData changes it in place so the adapter sees new rows
	 * after notifyDataSetChanged.
	 */
	private List<PoiInfo> mList = null;
	private BaiduMapPopAdapter mAdapter = null;
	RelativeLayout relativeLayout = null;
	LinearLayout linearLayout = null;
	/**
	 * Decides which parent field is used for add/remove. The setter called last wins, and that
	 * parent must be non-null before the list is shown or removed.
	 */
	private boolean isRLayout = false;

	public AutoEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// popView has to exist before the watcher is attached, because afterTextChanged can call
		// removeTheShowView.
		setPopw();
		addTextChangedListener(watcher);
	}

	public void setFatherRelativeLayouyt(RelativeLayout relativeLayout) {
		this.relativeLayout = relativeLayout;
		isRLayout = true;
	}

	public void setFatherLinearLayout(LinearLayout linearLayout) {
		this.linearLayout = linearLayout;
		isRLayout = false;
	}

	/**
	 * Replaces the current rows with data, then shows the list, or removes it when data is empty.
	 */
	public void setMemoryData(List<PoiInfo> data) {
		mList.clear();
		mList.addAll(data);
		showPoP();
	}

	public void addMyTextWatcher(MyTextWatcher myTextWatcher) {
		this.myTextWatcher = myTextWatcher;
	}

	public void removeMyTextWatcher() {
		this.myTextWatcher = null;
	}

	/**
	 * Removes the list only while it is shown, from whichever parent isRLayout selects.
	 */
	public void removeTheShowView() {
		if (popView.isShown()) {
			if (isRLayout) {
				relativeLayout.removeView(popView);
			} else {
				linearLayout.removeView(popView);
			}
		}
	}

	public boolean isListShowing() {
		return popView.isShown();
	}

	/**
	 * 设置EditText--getText()的监听
	 */
	public interface MyTextWatcher {

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after);

		public void onTextChanged(CharSequence s, int start, int before,
				int count);

		public void afterTextChanged(Editable s);
	}

	/**
	 * Builds the popup once from the constructor: inflates the layout, finds its ListView, wires
	 * item clicks and binds the adapter to a new mList.
	 */
	private void setPopw() {
		if (popView == null) {
			popView = View.inflate(context, R.layout.baidu_popup_view, null);
		}
		if (mlistView == null) {
			mlistView = (ListView) popView
					.findViewById(R.id.baidu_popup_view_listview);
			mlistView.setItemsCanFocus(true);
			mlistView
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {// 告知被点击的是哪一个位置的点
							// position indexes mList, the same list the adapter displays.
							// setOnClickCallBack must have been called before any item can be
							// tapped.
							onClickCallBack.clickCallBack(
									mList.get(position).location,
									mList.get(position).address);
							if (isRLayout) {
								relativeLayout.removeView(popView);
							} else {
								linearLayout.removeView(popView);
							}

						}
					});
		}
		mList = new ArrayList<PoiInfo>();
		if (mAdapter == null) {
			mAdapter = new BaiduMapPopAdapter(this.context, mList);
		}
		mlistView.setAdapter(mAdapter);
	}

	// 用于筛选（模糊匹配出以edt为开头的string）
	private ArrayList<String> getSimilarString(String edt,
			ArrayList<String> datas) {
		ArrayList<String> similars = new ArrayList<String>();
		for (String s : datas) {
			if (s.startsWith(edt))
				similars.add(s);
		}
		return similars;
	}

	//  设置监听
	public void setOnClickCallBack(OnClickCallBack onClickCallBack) {
		this.onClickCallBack = onClickCallBack;
	}

	OnClickCallBack onClickCallBack;

	//  监听回调接口
	public interface OnClickCallBack {
		void clickCallBack(LatLng southwest, String address);
	}

	/**
	 * 显示或移除下拉列表，并刷新Adapter
	 */
	public void showPoP() {

		// A non-empty list refreshes the adapter and attaches the popup if it isn't already shown.
		// An empty list detaches it.
		if (mList.size() > 0) {
			mAdapter.notifyDataSetChanged();
			if (!popView.isShown()) {
				// 指定位置在这个EditText的下方
				int[] top = new int[2];
				this.getLocationInWindow(top);
				layoutParams.topMargin = top[1] + 50;
				if (isRLayout) {
					relativeLayout.addView(popView, layoutParams);
				} else {
					// In a LinearLayout the list is inserted as the first child, at index 0.
					linearLayout.addView(popView, 0, layoutParams);
				}
				popView.setFocusable(true);
			}
		} else {
			if (isRLayout) {
				relativeLayout.removeView(popView);
			} else {
				linearLayout.removeView(popView);
			}
		}
	}
}
