/*
 * Stand-in for the Vitamio player (a video decoder/renderer that can't be had here), written from
 * this project's callers (SpjsBfActivity): only the members they use.
 */
package io.vov.vitamio.widget;

import android.content.Context;
import android.widget.FrameLayout;

/** 播放控制面板：替身是一个普通的空布局。 */
public class MediaController extends FrameLayout {

	public MediaController(Context context) {
		super(context);
	}
}
