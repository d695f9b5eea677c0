/*
 * Shows a swipeable full-screen gallery of the LineImg list passed in the imgList extra, opened at
 * the position extra, with a count label and an optional caption. The screen size is copied into
 * PicGallery's static fields before the gallery is set up. A GestureDetector on the gallery
 * toggles zoom on a double tap and closes the screen on a confirmed single tap.
 */
package com.solvodex.lingyou.activity.guideui;

import android.app.Activity;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.adapter.ViewImageAdapter;
import com.solvodex.lingyou.bean.LineImg;
import com.solvodex.lingyou.view.MyImageView;
import com.solvodex.lingyou.view.PicGallery;

import java.util.ArrayList;

public class ViewImageActivity extends Activity implements View.OnClickListener {
	/**
	 * Static, so other classes can read the display size set in init.
	 */
	public static int screenWidth = 0;
	public static int screenHeight = 0;
	private PicGallery mGallery;
	private ViewImageAdapter mAdapter;
	private ArrayList<LineImg> mBeans;// 照片实体列表
	private LinearLayout backbtn;
	private TextView mCountTv, desc;
	private int mCount, mPosition;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.view_image);
		init();
	}

	private void init() {
		screenWidth = getWindow().getWindowManager().getDefaultDisplay()
				.getWidth();
		screenHeight = getWindow().getWindowManager().getDefaultDisplay()
				.getHeight();
		// Set before the adapter is attached, so PicGallery has the screen size when it lays out
		// images.
		PicGallery.screenWidth = screenWidth;
		PicGallery.screenHeight = screenHeight;
		backbtn = (LinearLayout) findViewById(R.id.backbtn);
		desc = (TextView) findViewById(R.id.view_image_text);
		// The caption is shown only when type is 1; otherwise it keeps its layout visibility.
		if (getIntent().getIntExtra("type", 0) == 1) {
			desc.setText(getIntent().getStringExtra("desc"));
			desc.setVisibility(View.VISIBLE);
		}
		mGallery = (PicGallery) findViewById(R.id.gallery);
		mCountTv = (TextView) findViewById(R.id.title);
		mAdapter = new ViewImageAdapter(this);
		mGallery.setAdapter(mAdapter);
		mGallery.setDetector(new GestureDetector(this,
				new MySimpleGesture()));
		mBeans = (ArrayList<LineImg>) getIntent().getSerializableExtra(
				"imgList");
		// A missing imgList gives a count of 0.
		mCount = mBeans == null ? 0 : mBeans.size();
		mPosition = getIntent().getIntExtra("position", 0);
		mAdapter.setBeans(mBeans);
		mAdapter.notifyDataSetChanged();
		mGallery.setSelection(mPosition);
		mCountTv.setText(mPosition + "/" + mCount);
		mGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view,
					int position, long id) {
				// The label counts from 1, e.g. the third of five images reads "3/5".
				mCountTv.setText((position + 1) + "/" + mCount);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		backbtn.setOnClickListener(this);
	}

	/**
	 * 手势识别处理
	 */
	private class MySimpleGesture extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onDoubleTap(MotionEvent e) {
			// Zoom changes only when the selected view is a MyImageView: any scale above the
			// minimum resets to the minimum, otherwise it zooms to the maximum.
			View view = mGallery.getSelectedView();
			if (view instanceof MyImageView) {
				MyImageView imageView = (MyImageView) view;
				if (imageView.getScale() > imageView.getMiniZoom()) {
					imageView.zoomTo(imageView.getMiniZoom());
				} else {
					imageView.zoomTo(imageView.getMaxZoom());
				}
			}
			return true;
		}
		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			// A confirmed single tap closes without the slide animation the back button uses.
			// Waiting for confirmation keeps a double tap from closing the screen.
			finish();
			return true;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backbtn:
			finish();
			overridePendingTransition(R.anim.slide_left_in,R.anim.slide_right_out);
			break;
		}
	}

}
