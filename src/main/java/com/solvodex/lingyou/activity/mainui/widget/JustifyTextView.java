/*
 * Draws the text itself instead of using TextView's drawing, following the line breaks of
 * TextView's own layout. For each line it either draws the text left-aligned at the left padding,
 * or draws it one character at a time with an equal extra gap after each character so the line
 * spans the content width. If no layout exists yet it falls back to TextView's drawing. Color and
 * drawable state are copied onto the paint first, since the paint is used directly.
 */
package com.solvodex.lingyou.activity.mainui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 两端对齐的 TextView：排满的行铺满宽度，段落末行和换行结尾的行仍左对齐
 */
public class JustifyTextView extends TextView {

	public JustifyTextView(Context context) {
		super(context);
	}

	public JustifyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Layout layout = getLayout();
		if (layout == null) {
			super.onDraw(canvas);
			return;
		}
		TextPaint paint = getPaint();
		paint.setColor(getCurrentTextColor());
		paint.drawableState = getDrawableState();
		String text = getText().toString();
		// Content width inside the horizontal padding; the justified lines are spread across this
		// width.
		int viewWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
		// The first baseline is taken as top padding plus text size; each later line moves down by
		// getLineHeight.
		float lineY = getPaddingTop() + getTextSize();
		for (int i = 0; i < layout.getLineCount(); i++) {
			int start = layout.getLineStart(i);
			int end = layout.getLineEnd(i);
			String line = text.substring(start, end);
			// Natural width of the line's characters with no extra spacing, used to find the space
			// left over.
			float width = StaticLayout.getDesiredWidth(text, start, end, paint);
			// A line ending in a newline, or the last line, closes a paragraph and is drawn
			// left-aligned.
			boolean lastOfParagraph = i == layout.getLineCount() - 1 || line.endsWith("\n");
			// A line of 0 or 1 characters has no gaps between characters; spreading it would
			// divide by zero.
			if (lastOfParagraph || line.length() < 2) {
				canvas.drawText(line, getPaddingLeft(), lineY, paint);
			} else {
				// Leftover space split over the gaps between characters: content width 300,
				// natural width 270, 11 characters give (300 - 270) / 10 = 3 pixels between each
				// pair.
				float gap = (viewWidth - width) / (line.length() - 1);
				float x = getPaddingLeft();
				for (int c = 0; c < line.length(); c++) {
					String ch = String.valueOf(line.charAt(c));
					canvas.drawText(ch, x, lineY, paint);
					// Moves right by the character's own width plus the gap, so the last character
					// ends near the right edge.
					x += paint.measureText(ch) + gap;
				}
			}
			lineY += getLineHeight();
		}
	}
}
