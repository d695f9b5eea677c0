/*
 * Returns a picked city name to the activity that started the picker and closes the picker.
 */
package com.solvodex.lingyou.activity.requirements.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * 把点中的城市以 selectCity 交回打开城市列表的页面
 */
final class CityResult {

    private CityResult() {
    }

    static void select(Context context, String cityName) {
        // With a non-Activity context, such as the application context, the tap does nothing.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            Intent intent = new Intent();
            intent.putExtra("selectCity", cityName);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }
}
