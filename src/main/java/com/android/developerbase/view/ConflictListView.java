/*
 * ListView for use inside a ScrollView. It measures itself with a very large AT_MOST height, so
 * every row is laid out and the view takes its full content height, leaving scrolling to the outer
 * view.
 */
package com.android.developerbase.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 放在ScrollView中使用的ListView：按全部行的高度测量，由外层ScrollView滚动
 */
public class ConflictListView extends ListView {

	public ConflictListView(Context context) {
		super(context);
	}

	public ConflictListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ConflictListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The value is shifted right by two because MeasureSpec stores the mode in the top two
		// bits, and an unshifted Integer.MAX_VALUE would overwrite the mode.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
