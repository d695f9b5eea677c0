/*
 * Inflates the second-page layout when this fragment's id is twoFragment and the first-page layout
 * for any other id, so one class serves both pages.
 */
package com.solvodex.lingyou.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvodex.lingyou.R;

/**
 * 创建线路的两页（create_line_frament_layout 里的 oneFragment、twoFragment）：
 * 第一页填标题、封面、城市和天数，第二页填每天的行程
 */
public class CreateLinePageFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// getId() is the id this fragment was declared with in its parent layout, so the choice
		// depends on where the fragment was placed.
		return inflater.inflate(getId() == R.id.twoFragment ? R.layout.create_line_fragment_two
				: R.layout.create_line_fragment_one, container, false);
	}
}
