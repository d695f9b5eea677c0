/*
 * Drives the calendar sample's MainActivity under Robolectric. The tests find the day cells inside
 * DateView, tap or key-press them, and read results from the month header and the latest toast.
 * drawn captures a cell's text by drawing into a Canvas that records drawText calls, which lets
 * the first test check the text under each day after paging back to a fixed month.
 */
package com.ralrazo.library;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.KeyEvent;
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

    /**
     * Depth-first walk that collects every DateWidgetDayCell whatever its visibility and never
     * descends into a cell, so list order follows the view tree.
     */
    private static void cells(View v, List<DateWidgetDayCell> out) {
        if (v instanceof DateWidgetDayCell) {
            out.add((DateWidgetDayCell) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                cells(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /**
     * Days are compared as yyyyMMdd strings so each Calendar's time of day is ignored. The first
     * matching cell wins, and no match fails the test with the wanted day.
     */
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
        // Only the drawText(String, float, float, Paint) overload is overridden, so text drawn
        // through other overloads is not recorded.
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
        // Down and up go straight to onTouchEvent at (1, 1), 50 ms apart, bypassing dispatch.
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
            // assertNull requires that no toast has appeared at all yet. The block is skipped on
            // the 1st, when yesterday lies in the previous month.
            assertNull(ShadowToast.getTextOfLatestToast());
        }
        Calendar future = (Calendar) today.clone();
        future.add(Calendar.DATE, 1);
        tap(cellFor(cells, future));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(future.getTime()),
                ShadowToast.getTextOfLatestToast());

        // 往前翻到 2024年02月：格子在日子下写农历日或节日
        TextView monthText = (TextView) dateView.findViewById(R.id.monthText);
        // The loop is capped at 1200 clicks, which is 100 years of months. A header that never
        // matches ends the loop, and the cell lookup then fails instead of the test hanging.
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

    /** 一月的格子里选上一年十二月的日子（用确认键）：翻回十二月，返回的日期仍是上一年的 */
    @Test
    public void pickingLastDecembersDayInAJanuaryViewReturnsThatYear() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DateView dateView = (DateView) activity.findViewById(R.id.date_view);
        TextView monthText = (TextView) dateView.findViewById(R.id.monthText);
        // 找一个将来的一月，它的第一格是上一年十二月的日子（1 月 1 日不是星期日）
        int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
        // Starting a year ahead keeps the wanted January after today's month, reachable by paging
        // right. A Sunday start year moves one further.
        while (new GregorianCalendar(year, Calendar.JANUARY, 1).get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            year++;
        }
        // 1 January cannot fall on a Sunday two years running, so the target is at most 24 clicks
        // away, for example from this January to the January two years on. The cap of 100 leaves
        // headroom.
        for (int i = 0; i < 100 && !(year + "年01月").equals(monthText.getText().toString()); i++) {
            dateView.getRightBtn().performClick();
        }
        List<DateWidgetDayCell> cells = new ArrayList<>();
        cells(dateView, cells);
        // The key press goes straight to the cell's onKeyDown, so the test expects the cell itself
        // to treat ENTER as a pick.
        cellFor(cells, new GregorianCalendar(year - 1, Calendar.DECEMBER, 31))
                .onKeyDown(KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals((year - 1) + "年12月", monthText.getText().toString());
        assertEquals((year - 1) + "-12-31", ShadowToast.getTextOfLatestToast());
    }
}
