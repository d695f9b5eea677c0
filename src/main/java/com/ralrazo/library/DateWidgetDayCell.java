/*
 * Draws and handles input for one day cell of a month grid. A caller fills it with setData, then
 * onDraw paints three layers in order: a background shape, the day number, and a second line that
 * is either a price (type 1 or 3) or the first string from CalendarUtil. All three drawing steps
 * share one Paint, so each step resets the text settings it needs before drawing. Touches and
 * DPAD-center or Enter key presses end in doItemClick, which passes the cell to the OnItemClick
 * listener. Touches are ignored for cells outside the active month, disabled cells, cells whose
 * state is "2" or "3", and cells not marked future.
 */
package com.ralrazo.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;

import com.ralrazo.library.util.CalendarUtil;
import com.ralrazo.library.util.DensityUtil;

import java.util.Calendar;

public class DateWidgetDayCell extends View {
    /**
     * Length in milliseconds of the fade started on touch down. It is static and not final, so
     * changing it affects every cell.
     */
    public static int ANIM_ALPHA_DURATION = 100;
    /**
     * Sizes and margins are static and are overwritten by every constructor call from dp values,
     * so all cells share the pixels computed for the most recently built cell's context; the
     * starting values only hold before any cell is built.
     */
    private static float fTextSize = 40.0F;
    private static float fLunarTextSize = 40.0F;
    private static int iMargin = 0;
    private static int iLunarMargin = 0;
    /**
     * Alpha on the 0-255 scale that setAlpha applies to each color drawn for a cell not marked
     * future, so those cells draw at 136/255, about 53% opacity.
     */
    private static final int iAlphaInactiveMonth = 136;
    private int iDateYear = 0;
    private int iDateMonth = 0;
    private int iDateDay = 0;
    private int iDayOfWeek = 0;
    private OnItemClick itemClick = null;
    /**
     * Compared against "2" and "3" while drawing and handling touches; any other value, including
     * null, takes the plain paths.
     */
    private String state;
    /**
     * One Paint is reused by every drawing step, so color, alpha, size and underline set in one
     * step carry into the next unless that step resets them.
     */
    private Paint pt = new Paint();
    private RectF rect = new RectF();
    private String sDate = "";
    private boolean bSelected = false;
    private boolean bIsActiveMonth = false;
    private boolean bToday = false;
    private boolean bFuture = false;
    private boolean bHoliday;
    /**
     * 1 or 3 makes the second line a price and suppresses today's circle; any other value draws
     * the CalendarUtil text.
     */
    private int type;
    private int price;
    private boolean isEnable;
    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL; IsViewFocused counts it as focus, so
     * a pressed cell paints highlighted.
     */
    private boolean bTouchedDown = false;
    /**
     * Reused by drawDayLunar on every draw instead of allocating a new Calendar.
     */
    Calendar calendar = Calendar.getInstance();

    /**
     * Converts the dp sizes to pixels and fixes the cell size through LinearLayout params; the
     * cell holds no date until setData runs.
     */
    public DateWidgetDayCell(Context context, int iWidth, int iHeight, boolean isEnable, int type, int price) {
        super(context);
        this.type = type;
        this.price = price;
        this.isEnable = isEnable;
        fTextSize = DensityUtil.dip2px(context, 16.0F);
        iMargin = DensityUtil.dip2px(context, 6.0F);
        fLunarTextSize = DensityUtil.dip2px(context, (float) 8.5);
        iLunarMargin = DensityUtil.dip2px(context, 8F);
        // Focusable so the cell can receive the key events and focus changes handled below.
        setFocusable(true);
        setLayoutParams(new LinearLayout.LayoutParams(iWidth, iHeight));
    }

    public boolean getSelected() {
        return bSelected;
    }

    public void setSelected(boolean bEnable) {
        // Only a real change triggers a redraw, so repeated calls with the same value cost
        // nothing.
        if (bSelected != bEnable) {
            bSelected = bEnable;
            invalidate();
        }
    }

    /**
     * Stores the date without calling invalidate, so callers must redraw. iMonth is later passed
     * straight to Calendar.set, which reads months as zero-based.
     */
    public void setData(int iYear, int iMonth, int iDay, boolean bToday, boolean bFuture, boolean bHoliday, int iActiveMonth, int iDayOfWeek, String state) {
        iDateYear = iYear;
        iDateMonth = iMonth;
        iDateDay = iDay;
        sDate = Integer.toString(iDateDay);
        // For example, iMonth 2 with iActiveMonth 3 gives false: the cell keeps its date but draws
        // nothing and ignores touches.
        bIsActiveMonth = (iDateMonth == iActiveMonth);
        this.bFuture = bFuture;
        this.bToday = bToday;
        this.bHoliday = bHoliday;
        this.iDayOfWeek = iDayOfWeek;
        this.state = state;
    }

    public void setItemClick(OnItemClick itemClick) {
        this.itemClick = itemClick;
    }

    /**
     * Full line height for the text size currently on pt (ascent is negative), so it depends on
     * which step last set the size.
     */
    private int getTextHeight() {
        return (int) (-pt.ascent() + pt.descent());
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean bResult = super.onKeyDown(keyCode, event);
        // Only the key code is checked, so unlike touches a key press fires the listener even for
        // inactive, disabled or state "2"/"3" cells; the super result is returned unchanged.
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
            doItemClick();
        }
        return bResult;
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean bResult = super.onKeyUp(keyCode, event);
        return bResult;
    }

    public void doItemClick() {
        // Does nothing when no listener is set.
        if (itemClick != null) {
            itemClick.OnClick(this);
        }
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // Redraws so the focus highlight from IsViewFocused appears or disappears.
        invalidate();
    }

    public Calendar getDate() {
        Calendar calDate = Calendar.getInstance();
        // clear() resets every field, so the result carries midnight instead of the current time.
        calDate.clear();
        calDate.set(Calendar.YEAR, iDateYear);
        calDate.set(Calendar.MONTH, iDateMonth);
        calDate.set(Calendar.DAY_OF_MONTH, iDateDay);
        return calDate;
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        rect.set(0, 0, getWidth(), getHeight());
        rect.inset(0, 0);
        // Both real focus and a pending touch count as focused for all three steps.
        boolean bFocused = IsViewFocused();
        drawDayView(canvas, bFocused);
        drawDayNumber(canvas, bFocused);
        drawDayLunar(canvas, bFocused);
    }

    /**
     * 绘制DayView
     * 
     * @param bFocused
     */
    private void drawDayView(Canvas canvas, boolean bFocused) {
        if (bIsActiveMonth) {
            pt.setAntiAlias(true);
            // Neither selected nor focused: today gets a circle in the today background color,
            // other days fill the whole rect, and past days are faded.
            if (!bSelected && !bFocused) { // 如果没有选中
                pt.setColor(DayStyle.getColorBkg(bHoliday, bToday));
                // setAlpha runs after setColor because setColor also replaces the alpha.
                if(!bFuture) {
                    pt.setAlpha(iAlphaInactiveMonth);
                }
                if (bToday) {
                    // Types 1 and 3 skip today's circle.
                    if (type != 1&& type != 3) {
                    // The radius is height/2.3, just under half; for example, a 92 px tall cell
                    // gets a 40 px radius that fits inside it.
                    canvas.drawCircle(getWidth() / 2, getHeight() / 2,  getHeight() / 2.3f, pt);
                    }
                } else {
                    canvas.drawRect(rect, pt);
                }
            } else {
                int GradBg = 0;
                // Selected and focused both use the same circle color.
                if (bFocused) {
                    GradBg = DayStyle.isSelected_BgColor;
                }
                if (bSelected) {
                    GradBg = DayStyle.isSelected_BgColor;
                }
                if (GradBg != 0) {
                    pt.setColor(GradBg);
                    canvas.drawCircle(getWidth() / 2, getHeight() / 2, getHeight() / 2.3f, pt);
                }
                pt.setShader(null);
            }
            // State "2" or "3" paints its circle over everything above, selected cells included.
            // setColor restores full alpha, so this circle is opaque even on past days.
            if ("2".equals(state) || "3".equals(state)) {
                pt.setColor(DayStyle.getShowBg(state));
                canvas.drawCircle(getWidth() / 2, getHeight() / 2, getHeight() / 2.3f, pt);
            }
        }

    }

    /**
     * 绘制Day格子上的数字
     * 
     * @param bFocused
     */
    public void drawDayNumber(Canvas canvas, boolean bFocused) {
        if (bIsActiveMonth) {
            // Resets every text attribute because pt still holds the previous step's settings.
            pt.setTypeface(null);
            pt.setAntiAlias(true);
            pt.setShader(null);
            pt.setFakeBoldText(false);
            pt.setTextSize(fTextSize);
            pt.setStyle(Paint.Style.FILL);
            pt.setUnderlineText(false);
            if (bToday) {
                pt.setUnderlineText(true);
            }
            int iTextPosX = (int) rect.right - (int) pt.measureText(sDate);
            int iTextPosY = (int) rect.bottom + (int) (-pt.ascent()) - getTextHeight();
            iTextPosX = iTextPosX - (((int) rect.width() >> 1) - ((int) pt.measureText(sDate) >> 1));
            iTextPosY = iTextPosY - (((int) (rect.height()) >> 1) - (getTextHeight() >> 1));
            if (!bSelected && !bFocused) { // 如果没有选中
                if("2".equals(state) || "3".equals(state)){
                    pt.setColor(DayStyle.isSelected_FontColor);
                } else {
                    // Today uses the selected font color, while other days use the present-month
                    // color.
                    pt.setColor(DayStyle.getColorText(bHoliday, bToday, iDayOfWeek));
                }
            } else {
                if (bSelected) {
                    pt.setColor(DayStyle.isSelected_FontColor);
                }
                if (bFocused) {
                    pt.setColor(DayStyle.isToday_FontColor);
                }
            }
            // Placed after the color choice, since setColor resets alpha.
            if(!bFuture) {
                pt.setAlpha(iAlphaInactiveMonth);
            }
            // iMargin lifts the number above center to make room for the second line, which
            // iLunarMargin pushes below it.
            canvas.drawText(sDate, iTextPosX, iTextPosY - iMargin, pt);
            // 3.画完字则去掉下划线属性
            pt.setUnderlineText(false);
        }
    }

    /**
     * 绘制Day格子上的农历或价格
     * 
     * @param bFocused
     */
    public void drawDayLunar(Canvas canvas, boolean bFocused) {
        if (bIsActiveMonth) {
            pt.setTypeface(null);
            pt.setAntiAlias(true);
            pt.setShader(null);
            pt.setFakeBoldText(false);
            pt.setTextSize(fLunarTextSize);
            pt.setStyle(Paint.Style.FILL);
            pt.setUnderlineText(false);
            if (bToday) {
                pt.setUnderlineText(true);
            }
            // Type 3 always shows the price prefixed with ￥; type 1 shows it only for state "2" or
            // "3".
            if (type == 1 || type == 3) {
                int iTextPosX = (int) rect.right - (int) pt.measureText("￥"+price);
                int iTextPosY = (int) rect.bottom + (int) (-pt.ascent()) - getTextHeight();
                iTextPosX = iTextPosX - (((int) rect.width() >> 1) - ((int) pt.measureText("￥"+price) >> 1));
                iTextPosY = iTextPosY - (((int) (rect.height()) >> 1) - (getTextHeight() >> 1));
                // The price color is fixed and ignores selection and focus.
                pt.setColor(DayStyle.isHoliday_FontColor);
                
                if(!bFuture) {
                    pt.setAlpha(iAlphaInactiveMonth);
                }
                if(type == 1){
                    if("2".equals(state) || "3".equals(state)) {
                        canvas.drawText("￥"+price, iTextPosX, iLunarMargin + iTextPosY, pt);
                    }
                }  else {
                    canvas.drawText("￥"+price, iTextPosX, iLunarMargin + iTextPosY, pt);
                }
                // 3.画完字则去掉下划线属性
                pt.setUnderlineText(false);
            } else {
            // Only the date fields of the shared calendar are set; strs[0] is drawn, and strs[1]
            // picks the color through getLunarColorText.
            calendar.set(iDateYear, iDateMonth, iDateDay);
            CalendarUtil cu = new CalendarUtil(calendar);
            String[] strs = cu.getStrs();
            int iTextPosX = (int) rect.right - (int) pt.measureText(strs[0]);
            int iTextPosY = (int) rect.bottom + (int) (-pt.ascent()) - getTextHeight();
            iTextPosX = iTextPosX - (((int) rect.width() >> 1) - ((int) pt.measureText(strs[0]) >> 1));
            iTextPosY = iTextPosY - (((int) (rect.height()) >> 1) - (getTextHeight() >> 1));
            // Today joins selected and focused here and uses the selected font color.
            if (!bSelected && !bFocused && !bToday) { // 如果没有选中
                if("2".equals(state) || "3".equals(state)){
                    pt.setColor(DayStyle.isSelected_FontColor);
                } else {
                    pt.setColor(DayStyle.getLunarColorText(strs[1]));
                }
            } else {
                    pt.setColor(DayStyle.isSelected_FontColor);
            }
            if(!bFuture) {
                pt.setAlpha(iAlphaInactiveMonth);
            }
            canvas.drawText(strs[0], iTextPosX, iLunarMargin + iTextPosY, pt);
            // 3.画完字则去掉下划线属性
            pt.setUnderlineText(false);
             }
        }
    }

    public boolean IsViewFocused() {
        return isFocused() || bTouchedDown;
    }

    public boolean onTouchEvent(MotionEvent event) {
        boolean bResult = false;
        // Rejected touches return false so the event can go to the parent.
        if (!bIsActiveMonth) {
            return bResult; // bResult is false
        }
        if(!isEnable) {
            return bResult;
        }
        if ("2".equals(state) || "3".equals(state)) {
            return bResult;
        }
        if (!bFuture) {
            return bResult;
        }
        // Actions other than down, cancel and up, such as MOVE, fall through and return false.
        if (event.getAction() == MotionEvent.ACTION_DOWN) { // 按下事件
            bResult = true;
            bTouchedDown = true;
            invalidate();
            startAlphaAnimIn(DateWidgetDayCell.this);
        }
        if (event.getAction() == MotionEvent.ACTION_CANCEL) { // 取消事件
            bResult = true;
            bTouchedDown = false;
            invalidate();
        }
        if (event.getAction() == MotionEvent.ACTION_UP) { // 抬起事件
            bResult = true;
            bTouchedDown = false;
            invalidate();
            // Fires on UP without checking whether the pointer is still inside the cell.
            doItemClick();
        }
        // 默认是FALSE 表示没消费掉
        return bResult;
    }

    /**
     * The listener receives the cell itself; getDate gives its day.
     */
    public static interface OnItemClick {
        void OnClick(DateWidgetDayCell item);
    }
    
    /**
     * Fades the view from half to full opacity; it is static so it can run on any View.
     */
    public static void startAlphaAnimIn(View view) {
        AlphaAnimation anim = new AlphaAnimation(0.5F, 1.0F);
        anim.setDuration(ANIM_ALPHA_DURATION);
        anim.startNow();
        view.startAnimation(anim);
    }

    public int getiDateMonth() {
        return iDateMonth;
    }

    /**
     * Changes only the month. sDate, bIsActiveMonth and the drawing stay as set by the last
     * setData.
     */
    public void setiDateMonth(int iDateMonth) {
        this.iDateMonth = iDateMonth;
    }
}
