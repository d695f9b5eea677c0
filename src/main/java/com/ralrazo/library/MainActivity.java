/*
 * Demo activity that shows the DateView from its layout and registers itself for that view's date
 * callbacks. Before init it fills a map from date strings to the state codes "2" and "3", the two
 * values DateWidgetDayCell treats specially. Each date string the view reports through response
 * appears as a short toast.
 */
package com.ralrazo.library;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

public class MainActivity extends Activity implements DateView.OnDateReturnListener {

    private DateView dateView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        dateView = (DateView) findViewById(R.id.date_view);
        dateView.setOnDateReturnListener(this);
        
        /**
         * 注意日期格式
         */
        String dStr1 = "2015-03-30";
        String dStr2 = "2015-03-31";
        String dStr3 = "2015-04-01";
        String dStr4 = "2015-04-11";
        String dStr5 = "2015-04-12";
        String dStr6 = "2015-04-13";
        String dStr7 = "2015-04-14";
        String dStr8 = "2015-04-19";
        // Keys are zero-padded year-month-day strings joined by dashes, as the format note above
        // asks; dates without an entry get no state.
        Map<String, String> stateMap = new HashMap<String, String>();
        stateMap.put(dStr1, "2");
        stateMap.put(dStr2, "2");
        stateMap.put(dStr3, "2");
        stateMap.put(dStr4, "3");
        stateMap.put(dStr5, "3");
        stateMap.put(dStr6, "3");
        stateMap.put(dStr7, "3");
        stateMap.put(dStr8, "3");
        dateView.init(true, stateMap, 0, 0);
    }

    @Override
    public void response(String dateStr) {
        Toast.makeText(this, dateStr, Toast.LENGTH_SHORT).show();
    }
}
