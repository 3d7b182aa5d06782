/*
 * Tests the taxpayer school's video list. Opening a video offers online play or caching. Online
 * play fetches the video's address and streams the server URL plus that address. Caching downloads
 * the file, records its status and local path in FlvVideoDao, then plays the local file. A DAO on
 * the Robolectric application lets tests seed downloads before the list opens and read statuses
 * afterwards. Paging, retrying a failed page and the search screen are covered too.
 */
package com.aldetra.tax.swzs.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import com.aldetra.tax.config.Constant;
import com.aldetra.tax.dao.FlvVideoDao;
import com.aldetra.tax.main.HomeActivity_;
import com.aldetra.tax.support.AppDriver;

import io.vov.vitamio.widget.VideoView;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J38: videos: play online, cache with progress and the video's download status, play the cached file. */
@RunWith(RobolectricTestRunner.class)
public class SpjsListActivityTest {

	/**
	 * Adds videos v4 to v25 in column 1, 22 in all, so the list holds 25 videos and needs a third
	 * page.
	 */
	private static String rows() {
		StringBuilder sb = new StringBuilder();
		for (int i = 4; i <= 25; i++) {
			sb.append(",{'id': 'v" + i + "', 'title': '视频" + i + "', 'lmid': '1'}");
		}
		return sb.toString();
	}

	/**
	 * The address interface key carries its service prefix. v3's address is the one that leads to
	 * a failed download.
	 */
	private static final String DATA = ("{'querySpjsListInterface': {'answer': 'page', 'records': ["
			+ "{'id': 'v1', 'title': '发票开具演示', 'lmid': '5'}, {'id': 'v2', 'title': '季度申报演示', 'lmid': '4'},"
			+ "{'id': 'v3', 'title': '缺失的视频', 'lmid': '7'}" + rows() + "]},"
			+ "'ISwzsService.querySpdzInterface': {'answer': 'first', 'records': ["
			+ "{'id': 'v1', 'dz': '/ydbsclient/download/video1.flv'}, {'id': 'v2', 'dz': '/ydbsclient/download/video2.flv'},"
			+ "{'id': 'v3', 'dz': '/ydbsclient/download/none.flv'}]}"
			+ "}").replace('\'', '"');

	private AppDriver app;
	private FlvVideoDao dao;

	@Before
	public void setUp() {
		app = new AppDriver(DATA);
		app.launch(HomeActivity_.class);
		dao = new FlvVideoDao(RuntimeEnvironment.getApplication());
		app.tap("税务知识");
		app.tap("纳税人学堂");
	}

	@After
	public void tearDown() {
		app.close();
	}

	/**
	 * Asserts the view is playing, then reads VideoView's private mUri field by reflection to get
	 * the source it was given.
	 */
	private Uri playing() throws Exception {
		VideoView video = (VideoView) app.find("mVideoView");
		assertTrue(video.isPlaying());
		Field uri = VideoView.class.getDeclaredField("mUri");
		uri.setAccessible(true);
		return (Uri) uri.get(video);
	}

	@Test
	public void playsOnlineFromTheServersAddress() throws Exception {
		app.tap("视频讲解");
		app.tap("发票开具演示");
		assertTrue(app.screen().contains("[button btn_online] 在线播放"));
		app.tap("btn_online");
		assertEquals(SpjsBfActivity_.class, app.current().getClass());
		assertEquals("v1", app.server.requests("ISwzsService.querySpdzInterface").get(0).get("id").getAsString());
		assertEquals(Constant.getServerUrl() + "/ydbsclient/download/video1.flv", playing().toString());
	}

	@Test
	public void cachesTheVideoThenPlaysTheCachedFile() throws Exception {
		app.tap("视频讲解");
		app.tap("季度申报演示");
		app.tap("btn_cache");
		assertTrue(app.waitFor(() -> app.current() instanceof SpjsBfActivity_, 15000));
		assertTrue(app.events.contains("toast: 下载成功"));
		assertEquals(FlvVideoDao.FinishDown, dao.getStatusById("v2"));
		String path = dao.getSdPathById("v2");
		// The cached file must match the served file of the same path byte for byte, and the
		// player must be given its local path.
		assertArrayEquals(Files.readAllBytes(new File("stubs/server/www/ydbsclient/download/video2.flv").toPath()),
				Files.readAllBytes(new File(path).toPath()));
		assertEquals(path, playing().toString());
		app.back();
		app.tap("季度申报演示");
		app.tap("btn_cache");
		assertEquals(SpjsBfActivity_.class, app.current().getClass());
		assertEquals(path, playing().toString());
		// Opening the cached video again plays the local file without asking the server for the
		// address a second time.
		assertEquals(1, app.server.requests("ISwzsService.querySpdzInterface").size());
	}

	@Test
	public void aFailedDownloadLeavesNoRecord() {
		app.tap("视频讲解");
		app.tap("缺失的视频");
		app.tap("btn_cache");
		assertTrue(app.waitFor(() -> app.events.contains("toast: 下载失败"), 15000));
		assertEquals(FlvVideoDao.NoDown, dao.getStatusById("v3"));
		assertNull(dao.findById("v3"));
	}

	@Test
	public void anUnfinishedDownloadIsResumedWhenTheListShowsIt() {
		// Seeding v1 as still downloading makes the list resume that download when it opens. The
		// download finishes and the player then opens.
		dao.insert("v1", "/ydbsclient/download/video1.flv", FlvVideoDao.Downing, "/unused");
		app.tap("视频讲解");
		assertTrue(app.waitFor(() -> dao.getStatusById("v1") == FlvVideoDao.FinishDown, 15000));
		assertTrue(app.waitFor(() -> app.current() instanceof SpjsBfActivity_, 5000));
	}

	@Test
	public void aFailedThirdPageIsAskedForAgainWithoutRepeatingTheSecond() throws Exception {
		app.tap("视频讲解");
		app.tap("查看更多");
		app.server.offline = true;
		app.tap("查看更多");
		app.server.offline = false;
		app.tap("查看更多");
		// The failed third page is asked for again rather than the second, so the third recorded
		// query is for page 3. All 25 videos end up in the adapter, whose count is 2 more than the
		// rows.
		assertEquals("3", app.server.requests("querySpjsListInterface").get(2).get("page").getAsString());
		assertEquals(25, ((ListView) app.find("lv_baseInfo")).getAdapter().getCount() - 2);
	}

	@Test
	public void switchingFromAnEarlierDownloadWhoseRowIsNotLoadedStartsTheNewOne() {
		// v25 is the last of 25 videos, so its row is not among those loaded first. Confirming the
		// switch must still start v2's download to completion.
		dao.insert("v25", "/ydbsclient/download/video1.flv", FlvVideoDao.Downing, "/unused");
		app.tap("视频讲解");
		app.tap("季度申报演示");
		app.tap("btn_cache");
		app.tap("确定");
		assertTrue(app.waitFor(() -> dao.getStatusById("v2") == FlvVideoDao.FinishDown, 15000));
	}

	@Test
	public void aRepeatedSearchShowsOnlyItsOwnVideos() {
		app.launch(SpjsCxActivity_.class, new Intent().putExtra("titleName", "视频讲解"));
		app.tap("tv_spinner");
		app.tap("申报纳税");
		app.tap("btn_search");
		assertEquals(SpjsListActivity_.class, app.current().getClass());
		app.back();
		// Searching again after going back must replace the earlier results, leaving only the one
		// video of the chosen column.
		app.tap("btn_search");
		assertEquals(1, ((ListView) app.find("lv_baseInfo")).getAdapter().getCount() - 2);
		assertTrue(app.screen().contains("季度申报演示"));
		assertFalse(app.screen().contains("发票开具演示"));
	}
}
