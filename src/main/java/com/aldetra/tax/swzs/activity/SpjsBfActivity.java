/*
 * Plays one video with the Vitamio player, and the "bffs" extra picks the source. With "online",
 * it posts the video id to the address interface and plays the server URL built from the returned
 * "dz" path. With "cache", it plays the local path passed in. Both routes end in initVidioView,
 * which binds the URI, media controller and listeners to the VideoView. The activity is its own
 * info and buffering listener: it pauses and shows a spinner with rate and percentage while
 * buffering, then hides them and starts playback again.
 */
package com.aldetra.tax.swzs.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.developerbase.common.base.BaseActivity;
import com.android.developerbase.net.VolleyAndUIL.IObjRequestListener;
import com.android.developerbase.net.VolleyAndUIL.VolleyService;
import com.android.volley.VolleyError;
import com.aldetra.tax.R;
import com.aldetra.tax.config.Constant;

import io.vov.vitamio.LibsChecker;
import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.videobuffer)
public class SpjsBfActivity extends BaseActivity implements MediaPlayer.OnInfoListener, MediaPlayer.OnBufferingUpdateListener{

	private Uri uri; // 播放的具体的文件
	@ViewById VideoView mVideoView;
	@ViewById TextView downloadRateView;// 下载速度
	@ViewById TextView loadRateView;// 缓冲百分比
	@ViewById ProgressBar pb;// 进度条

	/**
	 * Runs right after injection, so the Vitamio library check comes before the views are bound
	 * and init sets the source.
	 */
	@AfterInject void initVidio(){
		if (!LibsChecker.checkVitamioLibs(this))
			return;
	}

	@AfterViews void init() {
		Intent intent = getIntent();
		String bffs = intent.getStringExtra("bffs");
		// Any other or missing "bffs" value leaves the view without a source, so nothing plays.
		if("online".equals(bffs)){	//在线
			String id = intent.getStringExtra("id");
			initData(id);
		}else if("cache".equals(bffs)){	//本地
			String sdPath = intent.getStringExtra("path");
			initVidioView(sdPath);
		}
	}

	private void initData(String id){
		JSONObject params = new JSONObject();
		try {
			params.put("id", id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		VolleyService.postObjectWithLoading(Constant.getSpdzInterface(), params, new IObjRequestListener() {
			@Override
			public void onSuccess(JSONObject response) {
				try {
					String path = response.getJSONObject("returnObj").getString("dz");
					// The returned "dz" is a path relative to the server, so it is appended to the
					// server URL; a response without returnObj or dz is only logged and no video
					// is set.
					initVidioView(Constant.getServerUrl() + path);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onError(VolleyError error) {
			}
		});
	}

	protected void initVidioView(String path) {
		System.out.println("path="+path);
		uri = Uri.parse(path);
		mVideoView.setVideoURI(uri);
		// 用户控制面板，可以播放、暂停、视频位置修改等功能
		mVideoView.setMediaController(new MediaController(this));
		// 当有焦点的情况下播放
		mVideoView.requestFocus();
		// 缓冲监听
		mVideoView.setOnInfoListener(this);
		mVideoView.setOnBufferingUpdateListener(this);
		// Each time the player is prepared, the playback speed is set back to normal.
		mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			public void onPrepared(MediaPlayer mediaPlayer) {
				mediaPlayer.setPlaybackSpeed(1.0f);
			}
		});
	}

	/**
	 * MediaPlayer 缓冲监听
	 */
	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		// Every event returns true, marking it handled. BUFFERING_START shows the indicators only
		// if playback was running, clearing old texts first. BUFFERING_END starts playback and
		// hides them in every case.
		switch (what) {
		case MediaPlayer.MEDIA_INFO_BUFFERING_START:
			if (mVideoView.isPlaying()) {
				mVideoView.pause();
				pb.setVisibility(View.VISIBLE);
				downloadRateView.setText("");
				loadRateView.setText("");
				downloadRateView.setVisibility(View.VISIBLE);
				loadRateView.setVisibility(View.VISIBLE);
			}
			break;
		case MediaPlayer.MEDIA_INFO_BUFFERING_END:
			mVideoView.start();
			pb.setVisibility(View.GONE);
			downloadRateView.setVisibility(View.GONE);
			loadRateView.setVisibility(View.GONE);
			break;
		case MediaPlayer.MEDIA_INFO_DOWNLOAD_RATE_CHANGED:
			// extra carries the rate, e.g. 120 is shown as "120kb/s  ".
			downloadRateView.setText("" + extra + "kb/s" + "  ");
			break;
		}
		return true;
	}

	/**
	 * MediaPlayer 缓冲进度
	 */
	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		// percent is shown as is, e.g. 45 becomes "45%"; the view is only visible while buffering.
		loadRateView.setText(percent + "%");
	}

}
