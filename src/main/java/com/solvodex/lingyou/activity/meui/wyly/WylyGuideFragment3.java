/*
 * Shows the third guide page's layout and forwards taps on its wyly_guide_img view to an
 * ImageClickBack3 set by the host. Without a callback, taps do nothing. The callback lives only in
 * a field, so a fragment instance created anew by the system starts with none until the host sets
 * it again.
 */
package com.solvodex.lingyou.activity.meui.wyly;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvodex.lingyou.R;

/**
 * “我要领游”引导第3页，点图片经 ImageClickBack3 交给宿主
 */
public class WylyGuideFragment3 extends Fragment {

	public interface ImageClickBack3 {
		void clickBack3();
	}

	private ImageClickBack3 imageClickBack3;

	/**
	 * Can be called before or after the view is created, since the click listener reads the field
	 * at tap time.
	 */
	public void setImageClickBack3(ImageClickBack3 imageClickBack3) {
		this.imageClickBack3 = imageClickBack3;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_wyly_guide3, container, false);
		view.findViewById(R.id.wyly_guide_img).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Null check makes a tap before setImageClickBack3, or after setting null, a
				// no-op.
				if (imageClickBack3 != null) {
					imageClickBack3.clickBack3();
				}
			}
		});
		return view;
	}
}
