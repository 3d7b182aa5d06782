/*
 * Stand-in for the Vitamio player (a video decoder/renderer that can't be had here), written from
 * this project's callers (SpjsBfActivity): only the members they use.
 */
package io.vov.vitamio.widget;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import io.vov.vitamio.MediaPlayer;

/**
 * 视频控件：替身不解码也不绘制画面。setVideoURI 保存地址，随后在主线程上（Handler post）
 * 依次报告：准备完成（OnPreparedListener）、开始缓冲、缓冲 100%、缓冲结束（OnInfoListener /
 * OnBufferingUpdateListener），如同一个能完整缓冲的视频；start() 置为播放中，pause() 置为暂停。
 */
public class VideoView extends View {

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private MediaPlayer mMediaPlayer;
	private Uri mUri;
	private boolean mPlaying;
	private MediaController mMediaController;
	private MediaPlayer.OnPreparedListener mOnPreparedListener;
	private MediaPlayer.OnInfoListener mOnInfoListener;
	private MediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener;

	private final Runnable mPrepare = new Runnable() {
		@Override
		public void run() {
			MediaPlayer mp = mMediaPlayer;
			if (mOnPreparedListener != null) {
				mOnPreparedListener.onPrepared(mp);
			}
			if (mOnInfoListener != null) {
				mOnInfoListener.onInfo(mp, MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
			}
			if (mOnBufferingUpdateListener != null) {
				mOnBufferingUpdateListener.onBufferingUpdate(mp, 100);
			}
			if (mOnInfoListener != null) {
				mOnInfoListener.onInfo(mp, MediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
			}
		}
	};

	public VideoView(Context context) {
		super(context);
	}

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setVideoURI(Uri uri) {
		mUri = uri;
		mPlaying = false;
		mMediaPlayer = new MediaPlayer(getContext());
		mHandler.removeCallbacks(mPrepare);
		mHandler.post(mPrepare);
	}

	/**
	 * The controller is only stored here and is never shown or attached, unlike Vitamio.
	 */
	public void setMediaController(MediaController controller) {
		mMediaController = controller;
	}

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
		mOnPreparedListener = l;
	}

	public void setOnInfoListener(MediaPlayer.OnInfoListener l) {
		mOnInfoListener = l;
	}

	public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener l) {
		mOnBufferingUpdateListener = l;
	}

	/**
	 * Only sets the playing flag, unlike Vitamio, which starts decoding and showing the video.
	 */
	public void start() {
		mPlaying = true;
	}

	public void pause() {
		mPlaying = false;
	}

	public boolean isPlaying() {
		return mPlaying;
	}
}
