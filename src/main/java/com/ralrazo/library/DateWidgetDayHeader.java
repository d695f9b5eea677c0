/*
 * Draws one weekday label, centred in a fixed-size cell over the header background. The text
 * colour and name come from DayStyle for the day given to setData.
 */
package com.ralrazo.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;

import com.ralrazo.library.util.DensityUtil;

/**
 * 日历表头中的一格: 显示星期几。
 */
public class DateWidgetDayHeader extends View {
    private final Paint pt = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Stays -1 until setData is called, and in that state onDraw paints only the background.
     */
    private int iWeekDay = -1;

    public DateWidgetDayHeader(Context context, int iWidth, int iHeight) {
        super(context);
        setLayoutParams(new LinearLayout.LayoutParams(iWidth, iHeight));
        pt.setTextSize(DensityUtil.dip2px(context, 14));
        pt.setTextAlign(Paint.Align.CENTER);
    }

    /** iWeekDay: Calendar.SUNDAY .. Calendar.SATURDAY */
    public void setData(int iWeekDay) {
        this.iWeekDay = iWeekDay;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(DayStyle.getColorFrameHeader());
        if (iWeekDay < 0) {
            return;
        }
        pt.setColor(DayStyle.getColorTextHeader(false, iWeekDay));
        // Centres the text vertically because ascent is negative: in a 40 px cell with ascent -15
        // and descent 4, y = 20 + 5.5 = 25.5.
        float y = getHeight() / 2f - (pt.ascent() + pt.descent()) / 2f;
        canvas.drawText(DayStyle.getWeekDayName(iWeekDay), getWidth() / 2f, y, pt);
    }
}
