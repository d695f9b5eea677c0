/*
 * Shows the second guide page's layout and forwards taps on its wyly_guide_img view to an
 * ImageClickBack2 set by the host. Without a callback, taps do nothing. The callback lives only in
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
 * “我要领游”引导第2页，点图片经 ImageClickBack2 交给宿主
 */
public class WylyGuideFragment2 extends Fragment {

	public interface ImageClickBack2 {
		void clickBack2();
	}

	private ImageClickBack2 imageClickBack2;

	/**
	 * Can be called before or after the view is created, since the click listener reads the field
	 * at tap time.
	 */
	public void setImageClickBack2(ImageClickBack2 imageClickBack2) {
		this.imageClickBack2 = imageClickBack2;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_wyly_guide2, container, false);
		view.findViewById(R.id.wyly_guide_img).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Null check makes a tap before setImageClickBack2, or after setting null, a
				// no-op.
				if (imageClickBack2 != null) {
					imageClickBack2.clickBack2();
				}
			}
		});
		return view;
	}
}
