package com.solvodex.lingyou.activity.requirements.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Hands a tapped city back to the screen that opened the city list, as the "selectCity" extra.
 */
final class CityResult {

    private CityResult() {
    }

    static void select(Context context, String cityName) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            Intent intent = new Intent();
            intent.putExtra("selectCity", cityName);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }
}
