/*
 * Search screen whose fields are bound through Butter Knife annotations: a cancel text, a key
 * input and a content frame. Its init hooks do nothing, and its only behaviour is that tapping
 * cancel finishes the activity.
 */
package com.solvodex.lingyou.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.live.base.BaseActivity;

public class SearchViewActivity extends BaseActivity {

	@BindView(R.id.tv_search_view_cancel)
	TextView mSearchViewCancel;
	@BindView(R.id.et_search_view_key)
	EditText mSearchViewKey;
	@BindView(R.id.fl_serach_view_content)
	FrameLayout mSerachViewContent;


	@Override
	public int getContextViewId() {
		return R.layout.activity_search_view;
	}

	@Override
	public void getInitView() {

	}

	@Override
	public void getInitData() {

	}

	@OnClick({R.id.tv_search_view_cancel})
	public void HandClick(View view) {
		switch (view.getId()) {
			case R.id.tv_search_view_cancel:
				finish();
				break;
		}
	}

}
