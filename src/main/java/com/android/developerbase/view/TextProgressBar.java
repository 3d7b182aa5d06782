/*
 * Horizontal progress bar that paints its progress as a whole percentage centred over the bar.
 * setProgress and setMax recompute the string and invalidate, and onDraw paints the text after the
 * bar itself.
 */
package com.android.developerbase.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

/**
 * 水平进度条，在中间显示百分比文字
 */
public class TextProgressBar extends ProgressBar {

	private Paint mPaint;
	private String text = "0%";

	public TextProgressBar(Context context) {
		this(context, null);
	}

	public TextProgressBar(Context context, AttributeSet attrs) {
		// Without an explicit style, the platform horizontal style is used so the bar draws a
		// track and fill instead of a spinner.
		this(context, attrs, android.R.attr.progressBarStyleHorizontal);
	}

	public TextProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setColor(Color.rgb(0x33, 0x33, 0x33));
		// Text size is 12sp converted to pixels, so the label scales with the user's font setting.
		mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
				context.getResources().getDisplayMetrics()));
		setText();
	}

	@Override
	public synchronized void setProgress(int progress) {
		super.setProgress(progress);
		setText();
	}

	@Override
	public synchronized void setMax(int max) {
		super.setMax(max);
		setText();
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Rect rect = new Rect();
		mPaint.getTextBounds(text, 0, text.length(), rect);
		// x centres the text bounds horizontally. y adds half the text height to the view's centre
		// because drawText places the baseline: for a height of 40 and text 12 high, the baseline
		// is at 26.
		float x = (getWidth() - rect.width()) / 2f;
		float y = (getHeight() + rect.height()) / 2f;
		canvas.drawText(text, x, y, mPaint);
	}

	// 按进度计算百分比文字
	private void setText() {
		if (mPaint == null) {
			// 父类构造方法中调用时还未初始化
			return;
		}
		int max = getMax();
		// The product is widened to long so large progress values cannot overflow before the
		// division. For example, progress 30 of max 120 gives 3000 / 120 = 25, shown as "25%". A
		// max of 0 or less shows 0%.
		int percent = max > 0 ? (int) (getProgress() * 100L / max) : 0;
		text = percent + "%";
		invalidate();
	}
}
