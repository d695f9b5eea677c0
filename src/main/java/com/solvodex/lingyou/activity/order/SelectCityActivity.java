/*
 * Lets the user pick one city from the "|"-separated list passed in the "city" extra, with an
 * optional title from "text". The middle city is the default choice, and each picker selection
 * replaces it. Confirm returns the chosen name as the "city" extra with RESULT_OK; cancel closes
 * the screen without setting a result.
 */
package com.solvodex.lingyou.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.ralrazo.library.util.StringUtil;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.activity.order.widget.PickerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选取服务城市的Activity
 * 
 */
public class SelectCityActivity extends Activity implements View.OnClickListener {
	private String selectedCityName;
	private String text;
	private String serviceCity;

	private List<String> cityData = new ArrayList<String>();
	private PickerView service_city;
	private String arrayCity[];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_select_servicecity);

		serviceCity = getIntent().getStringExtra("city");
		text = getIntent().getStringExtra("text");
		if (!StringUtil.isNullOrEmpty(text)) {
			((TextView) findViewById(R.id.dialogtitle)).setText(text);
		}
		Log.e("接收到的服务城市是:", serviceCity);

		// The bar is escaped because split takes a regex; "A|B|C" gives three entries, and an
		// empty string gives one empty entry.
		arrayCity = serviceCity.split("\\|");
		for (int i = 0; i < arrayCity.length; i++) {
			cityData.add(arrayCity[i]);
		}

		findViewById(R.id.confirm).setOnClickListener(this);
		findViewById(R.id.cancel).setOnClickListener(this);

		int selectedPosition = 0;
		if (arrayCity != null && arrayCity.length > 0) {
			// Picks the middle index: 3 cities give index 1 and 4 cities give index 2.
			selectedPosition = arrayCity.length / 2;
		}
		// This becomes the returned value if the user confirms without touching the picker.
		selectedCityName = arrayCity[selectedPosition];
		Log.e("默认选择第一个城市是：", selectedCityName);

		service_city = (PickerView) findViewById(R.id.service_city);
		service_city.setData(cityData);
		service_city.setOnSelectListener(new PickerView.onSelectListener() {

			@Override
			public void onSelect(String text) {
				selectedCityName = text;
			}
		});

	}

	/**
	 * Closes the screen without setting a result.
	 */
	public void cancel_Exit(View v) {
		this.finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel:
			finish();
			break;

		case R.id.confirm:
			Intent it = new Intent();
			it.putExtra("city", selectedCityName);
			this.setResult(Activity.RESULT_OK, it);
			finish();
			break;
		}
	}

}
