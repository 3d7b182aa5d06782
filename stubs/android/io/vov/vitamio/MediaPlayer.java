/*
 * Stand-in for the Vitamio player (a video decoder/renderer that can't be had here), written from
 * this project's callers (SpjsBfActivity): only the members they use.
 */
package io.vov.vitamio;

import android.content.Context;

/** 播放器：替身不解码，只保存播放速度；监听接口与信息常量同 Vitamio。 */
public class MediaPlayer {

	/** 开始缓冲，暂停播放 */
	public static final int MEDIA_INFO_BUFFERING_START = 701;
	/** 缓冲结束，恢复播放 */
	public static final int MEDIA_INFO_BUFFERING_END = 702;
	/** 下载速度变化，extra 为 kb/s */
	public static final int MEDIA_INFO_DOWNLOAD_RATE_CHANGED = 901;

	public interface OnPreparedListener {
		void onPrepared(MediaPlayer mp);
	}

	public interface OnBufferingUpdateListener {
		void onBufferingUpdate(MediaPlayer mp, int percent);
	}

	public interface OnInfoListener {
		boolean onInfo(MediaPlayer mp, int what, int extra);
	}

	private float mSpeed = 1.0f;

	public MediaPlayer(Context ctx) {
	}

	public void setPlaybackSpeed(float speed) {
		// Stored only; unlike Vitamio, the playback rate never changes.
		mSpeed = speed;
	}
}
