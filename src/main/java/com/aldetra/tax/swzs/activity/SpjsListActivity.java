/*
 * Shows a list of videos, and a bottom popup lets each be played online, cached to storage, or
 * played from its finished cache. The list comes either from a search screen's extra or from page
 * requests to the list interface. Items go into spjsList and are shown through one adapter.
 * Caching fetches a download address, then runs SmartFileDownloader on a background thread.
 * Progress is posted to the handler, which updates the row at mCurrentIndex and opens playback
 * when the size reaches the file's maximum. FlvVideoDao keeps each video's download status, which
 * decides what the cache button does.
 */
package com.aldetra.tax.swzs.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.android.developerbase.common.app.ActManager;
import com.android.developerbase.common.base.BaseActivity;
import com.android.developerbase.common.util.FileUtil;
import com.android.developerbase.common.util.MyDialog;
import com.android.developerbase.common.util.ScreenUtil;
import com.android.developerbase.common.util.ToastUtil;
import com.android.developerbase.net.VolleyAndUIL.IObjRequestListener;
import com.android.developerbase.net.VolleyAndUIL.VolleyService;
import com.android.developerbase.view.xlistview.XListView;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.aldetra.tax.R;
import com.aldetra.tax.config.Constant;
import com.aldetra.tax.dao.FileService;
import com.aldetra.tax.dao.FlvVideoDao;
import com.aldetra.tax.dao.smart.impl.SmartDownloadProgressListener;
import com.aldetra.tax.dao.smart.impl.SmartFileDownloader;
import com.aldetra.tax.swzs.adapter.SpjsListAdapter;
import com.aldetra.tax.swzs.entity.SpjsListEntity;
import com.aldetra.tax.widget.view.CommonActionBar;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_basic_xlistview)
public class SpjsListActivity extends BaseActivity implements AdapterView.OnItemClickListener, XListView.IXListViewListener, View.OnClickListener{

	@ViewById CommonActionBar commonActionBar;
	@ViewById LinearLayout container;
	@ViewById XListView lv_baseInfo;
	private ArrayList<SpjsListEntity> spjsList = new ArrayList<SpjsListEntity>();
	/**
	 * Item count the server reports for the whole list; load-more stops once spjsList reaches it.
	 */
	int total = 0;
	/**
	 * Starts at 1, is raised before each load-more request and lowered again when a request fails.
	 */
	int page = 1;	//页码
	/**
	 * Row chosen for the popup, as an index into spjsList.
	 */
	int mClickIndex = -1 ;//当前点击的下标
	/**
	 * Row that the handler and the download thread update; -1 until a download is tied to a row.
	 */
	int mCurrentIndex = -1 ;//有记录时的下标
	private SpjsListAdapter adapter;
	private PopupWindow mPop;
	/**
	 * Only the most recent download thread is kept; starting another replaces this reference.
	 */
	private Thread downloadThread;
	private FlvVideoDao flvDao;
	private String idByStatus;
	private int status;
	private Button btn_cache;

	@AfterViews void init(){
		String titleName = getIntent().getStringExtra("titleName");
		commonActionBar.setTitle(titleName);
		// The DAO must exist before SubmitData, which queries it for every item received.
		flvDao = new FlvVideoDao(this);
		// A search screen passes its results; they are shown as they are, without a new request,
		// and with total left at 0 load-more fetches no unfiltered pages after them.
		ArrayList<SpjsListEntity> found = getIntent().getParcelableArrayListExtra("spjsList");
		if(found != null){
			spjsList.addAll(found);
			initListView();
		}else{
			SubmitData();//提交数据
		}
		// The popup is built last, since it is only used once a row is clicked.
		initPopWindow();
	}

	/** 初始化popWindow */
	private void initPopWindow() {
		View popView = getLayoutInflater().inflate(R.layout.pop_spbf_list, null);
		int width = ScreenUtil.getScreenWidth(this);
		// The popup is 70% of the screen width cut to an int, e.g. 756 px on a 1080 px screen.
		mPop = new PopupWindow(popView, (int)(width * 0.7), ViewGroup.LayoutParams.WRAP_CONTENT);
		mPop.setAnimationStyle(R.style.mypopwindow_anim_style);
		mPop.setBackgroundDrawable(new BitmapDrawable());
		mPop.setOutsideTouchable(true);
		mPop.setFocusable(true);
		mPop.setContentView(popView);
		popView.findViewById(R.id.btn_online).setOnClickListener(this);
		btn_cache = popView.findViewById(R.id.btn_cache);
		btn_cache.setOnClickListener(this);
		popView.findViewById(R.id.btn_cancle).setOnClickListener(this);
		// Closing by an outside tap also restores full window alpha through dismissPopWindow.
		mPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
			public void onDismiss() {
				dismissPopWindow();
			}
		});
	}

	/** 提交数据 */
	private void SubmitData() {
		JSONObject params = new JSONObject();
		try {
			// Only the page number is sent, so these pages are not filtered by category.
			params.put("page", page);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		VolleyService.postObjectWithLoading(Constant.getSpjsListInfo(), params, new IObjRequestListener() {
			@Override
			public void onSuccess(JSONObject response) {
				Gson gson = new Gson();
				try {
					JSONObject jsonObject = response.getJSONObject("returnObj");
					// total arrives as a string and is parsed, e.g. "37" gives 37.
					total = Integer.valueOf(jsonObject.getString("total"));
					JSONArray jsonArray = jsonObject.getJSONArray("resultList");
					for (int i = 0; i < jsonArray.length(); ++i) {
						SpjsListEntity spjsListEntity = gson.fromJson(jsonArray.get(i).toString(),
								SpjsListEntity.class);
						// Rows start without a progress bar; only the row of the running download
						// is switched on below.
						spjsListEntity.setShow(false);
						spjsList.add(spjsListEntity);
						// Status 1 in the DAO marks the one download in progress; on reaching its
						// row (already in the list, where the download thread reads it) the download
						// is resumed and the row's progress is shown.
						idByStatus = flvDao.getIdByStatus(FlvVideoDao.Downing);
						if(idByStatus!=null && spjsListEntity.getId().equals(idByStatus)){
							spjsListEntity.setShow(true);
							// 在整个列表中的下标，而非本页中的下标
							mCurrentIndex = spjsList.size() - 1;
							downFlv(idByStatus, flvDao.findById(idByStatus));
						}
					}
					// On the first page this creates the adapter; on later pages it only refreshes
					// the rows.
					initListView();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onError(VolleyError error) {
				// A failed page is asked for again on the next load-more.
				page--;
				initListView();
			}
		});
	}

	/** 刷新数据 */
	@Override
	public void onRefresh() {
	}

	/** 加载更多 */
	@Override
	public void onLoadMore() {
		page++;
		// With total 0 (search results) or everything loaded, e.g. 20 of 20, no request is made
		// and the footer stops loading.
		if(spjsList.size() >= total){
			ToastUtil.showToast(this, "无更多数据");
			lv_baseInfo.stopLoadMore();
		}else{
			SubmitData();
		}
	}

	/** 初始化数据 */
	private void initListView() {
		// The first call sets up the list: load-more on, pull-to-refresh off, and this activity as
		// item and load listener. Later calls refresh the rows and end the loading footer.
		if(adapter == null){
			adapter = new SpjsListAdapter(this, spjsList);
			lv_baseInfo.setPullLoadEnable(true);
			lv_baseInfo.setPullRefreshEnable(false);
			lv_baseInfo.setAdapter(adapter);
			lv_baseInfo.setOnItemClickListener(this);
			lv_baseInfo.setXListViewListener(this);
		}else{
			adapter.notifyDataSetChanged();
			lv_baseInfo.stopLoadMore();
		}
	}

	/** 点击 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// List positions are one ahead of spjsList indexes, e.g. position 1 maps to index 0.
		mClickIndex = (position-1);
		showPopWindow();
	}

	/** 显示popWindow */
	private void showPopWindow() {
		if (!mPop.isShowing()) {
			// Shown 50 px above the bottom of the container, with the window dimmed to 80% alpha
			// while it is open.
			mPop.showAtLocation(container, Gravity.BOTTOM, 0, 50);
		}
		ScreenUtil.setWindowAlph(this, 0.8f);
	}

	/** 隐藏popWindow */
	private void dismissPopWindow() {
		if (mPop.isShowing()) {
			mPop.dismiss();
		}
		ScreenUtil.setWindowAlph(this, 1.0f);
	}

	/** popWindow中的点击事件 */
	@Override public void onClick(View v) {
		// mClickIndex comes from the preceding row tap, since the popup only opens from
		// onItemClick.
		SpjsListEntity spjsListEntity = spjsList.get(mClickIndex);
		String id = spjsListEntity.getId();
		switch (v.getId()) {
			case R.id.btn_online:	//在线播放
				Intent _intent = new Intent(this, SpjsBfActivity_.class);
				_intent.putExtra("bffs", "online");
				_intent.putExtra("id", spjsListEntity.getId());
				startActivity(_intent);
				break;
			case R.id.btn_cache:	//缓存
				// The DAO status picks the action: not downloaded starts a download, downloading
				// resumes it, and finished plays the cached file.
				status = flvDao.getStatusById(id);
				if(status == FlvVideoDao.NoDown){
					idByStatus = flvDao.getIdByStatus(FlvVideoDao.Downing);
					// Another video holds the downloading status, so the user must confirm before
					// this one replaces it.
					if(idByStatus != null && !id.equals(idByStatus)){
						MyDialog dialog  = new MyDialog(this, "当前已有正在下载的任务，是否放弃并且下载当前视频?");
						dialog.showDialog();
						dialog.setDialogResultListener(new MyDialog.DialogResultListener() {
							@Override
							public void onDialogResult(int result) {
								if(result == MyDialog.RESULT_OK){
									// Moves the progress display from the previous download row to
									// the clicked one before restarting. The previous download has
									// no row and no thread here when it was recorded in an earlier
									// session and its row is not loaded.
									if(mCurrentIndex >= 0){
										spjsList.get(mCurrentIndex).setShow(false);
									}
									spjsList.get(mClickIndex).setShow(true);
									mCurrentIndex = mClickIndex;
									if(downloadThread != null){
										downloadThread.interrupt();
									}
									// A fresh address is fetched for the clicked video; the
									// earlier thread has only been asked to interrupt.
									downPath(spjsList.get(mCurrentIndex).getId());
								}
							}
						});

					}else if(idByStatus!=null && id.equals(idByStatus)){	//什么都不做，因为已经添加该任务了

					}else{
						spjsListEntity.setShow(true);
						// Downloading needs usable external storage; without it only a toast
						// appears.
						if(FileUtil.isSDCanUse()){
							mCurrentIndex = mClickIndex;
							downPath(id);
						}else{
							ToastUtil.showToast(this, "SD卡不可用,下载失败");
						}
					}
				}else if(status == FlvVideoDao.Downing){	//链接
					// Restarts the download in progress from its saved link and makes this row the
					// one that receives progress updates, unless its thread is still running.
					if(downloadThread == null || !downloadThread.isAlive() || mCurrentIndex != mClickIndex){
						mCurrentIndex = mClickIndex;
						downFlv(id, flvDao.findById(id));
					}
					spjsListEntity.setShow(true);
					adapter.notifyDataSetChanged();
				}else if(status == FlvVideoDao.FinishDown){	//下载完成
					// A finished download plays the file path saved in the DAO.
					Intent intent = new Intent(this, SpjsBfActivity_.class);
					intent.putExtra("bffs", "cache");
					intent.putExtra("path", flvDao.getSdPathById(id));
					startActivity(intent);
				}
				break;
		}
		// Every popup button, cancel included, ends by closing the popup.
		dismissPopWindow();
	}

	/** 获取下载地址 */
	private void downPath(final String id){
		JSONObject params = new JSONObject();
		try {
			params.put("id", id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Same address interface the player uses for online play; here "dz" goes to downFlv as
		// returned, without the server prefix.
		VolleyService.postObjectWithLoading(Constant.getSpdzInterface(), params, new IObjRequestListener() {
			@Override
			public void onSuccess(JSONObject response) {
				try {
					String path = response.getJSONObject("returnObj").getString("dz");
					downFlv(id, path);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onError(VolleyError error) {
			}
		});
	}

	/** 下载进度与结果 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Progress always goes to the row at mCurrentIndex, so changing that index
				// redirects later updates.
				final SpjsListEntity spjs = spjsList.get(mCurrentIndex);
				final int size = msg.getData().getInt("size");
				spjs.setProgress(size);// 实时更新列表上的进度
				// Completion is the reported size equalling the file size stored as max; a max of
				// 0 never counts as complete.
				if(spjs.getMax()!=0 && size==spjs.getMax()){
					spjs.setShow(false);
					ToastUtil.showToast(SpjsListActivity.this, "下载成功");
					// Playback opens only while this screen is on top; a download that ends in the
					// background just updates the row.
					if(SpjsListActivity.this == ActManager.getAppManager().getTopActivity()){
						Intent intent = new Intent(SpjsListActivity.this, SpjsBfActivity_.class);
						intent.putExtra("bffs", "cache");
						intent.putExtra("path", flvDao.getSdPathById(spjs.getId()));
						startActivity(intent);
					}
				}
				adapter.notifyDataSetChanged();
				break;

			// Posted by downFlv after a failed download; the "error" text in its data is not read
			// here.
			case -1:
				ToastUtil.showToast(SpjsListActivity.this, "下载失败");
				break;
			}
		}
	};

	/** 下载链接 */
	private void downFlv(final String id, final String path){
		downloadThread= new Thread(new Runnable() {
			@Override public void run() {
				// Built on the background thread, where its file size is read to set the row's max
				// before downloading starts.
				SmartFileDownloader loader = new SmartFileDownloader(SpjsListActivity.this, id, path, 3);
				// mCurrentIndex is read when the thread runs, not when downFlv is called.
				spjsList.get(mCurrentIndex).setMax(loader.getFileSize());
				try {
					loader.download(new SmartDownloadProgressListener() {
						@Override public void onDownloadSize(int size) {
							Message msg = new Message();
							msg.what = 1;
							// Each update is a new message carrying the downloaded size under
							// "size".
							msg.getData().putInt("size", size);
							handler.sendMessage(msg);
						}
					});
				} catch (Exception e) {
					// On any failure, the file for this path and the DAO record for this id are
					// deleted before the failure message is posted.
					FileService fileService = new FileService(SpjsListActivity.this);
					fileService.delete(path);
					flvDao.delete(id);
					Message msg = new Message();
					msg.what = -1;
					msg.getData().putString("error", "下载失败");
					handler.sendMessage(msg);
				}
			}
		});
		downloadThread.start();
	}

}
