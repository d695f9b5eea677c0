package com.ralrazo.library;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class CalendarLibraryTest {

    private static void cells(View v, List<DateWidgetDayCell> out) {
        if (v instanceof DateWidgetDayCell) {
            out.add((DateWidgetDayCell) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                cells(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private static DateWidgetDayCell cellFor(List<DateWidgetDayCell> cells, Calendar day) {
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd", Locale.US);
        for (DateWidgetDayCell c : cells) {
            if (f.format(c.getDate().getTime()).equals(f.format(day.getTime()))) {
                return c;
            }
        }
        throw new AssertionError("no cell for " + f.format(day.getTime()));
    }

    /** 格子画出的文字：日子和其下的农历或节日，以“|”隔开 */
    private static String drawn(View cell) {
        final StringBuilder shown = new StringBuilder();
        cell.draw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                shown.append(text).append('|');
            }
        });
        return shown.toString();
    }

    private static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        v.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    @Test
    public void exampleShowsThisMonthAndReturnsTheTappedFutureDay() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DateView dateView = (DateView) activity.findViewById(R.id.date_view);
        Calendar today = Calendar.getInstance();
        String month = new SimpleDateFormat("yyyy年MM月", Locale.US).format(today.getTime());
        assertEquals(month, ((TextView) dateView.findViewById(R.id.monthText)).getText().toString());

        List<DateWidgetDayCell> cells = new ArrayList<>();
        cells(dateView, cells);
        // 本月已过去的日子不能点
        if (today.get(Calendar.DAY_OF_MONTH) > 1) {
            Calendar past = (Calendar) today.clone();
            past.add(Calendar.DATE, -1);
            tap(cellFor(cells, past));
            assertNull(ShadowToast.getTextOfLatestToast());
        }
        Calendar future = (Calendar) today.clone();
        future.add(Calendar.DATE, 1);
        tap(cellFor(cells, future));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(future.getTime()),
                ShadowToast.getTextOfLatestToast());

        // 往前翻到 2024年02月：格子在日子下写农历日或节日
        TextView monthText = (TextView) dateView.findViewById(R.id.monthText);
        for (int i = 0; i < 1200 && !"2024年02月".equals(monthText.getText().toString()); i++) {
            dateView.getLeftBtn().performClick();
        }
        cells.clear();
        cells(dateView, cells);
        assertEquals("9|除夕|", drawn(cellFor(cells, new GregorianCalendar(2024, Calendar.FEBRUARY, 9))));
        assertEquals("10|春节|", drawn(cellFor(cells, new GregorianCalendar(2024, Calendar.FEBRUARY, 10))));
        assertEquals("11|初二|", drawn(cellFor(cells, new GregorianCalendar(2024, Calendar.FEBRUARY, 11))));
        assertEquals("29|二十|", drawn(cellFor(cells, new GregorianCalendar(2024, Calendar.FEBRUARY, 29))));
    }
}
