/*
 * Checks the version check that runs when the home screen starts. start builds a server answer
 * with the given version code and the name "<code>.0". The tests expect version 2 to be offered
 * and version 1 not to be. Accepting the offer downloads the file named in downloadUrl into
 * FileUtil.savePath.
 */
package com.aldetra.tax.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.developerbase.common.util.FileUtil;
import com.aldetra.tax.support.AppDriver;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J02: the version check at start offers a newer version and downloads it into FileUtil.savePath. */
@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {

	private AppDriver app;

	private void start(int versionCode) {
		// With versionCode 2 the name becomes "2.0", which appears in the prompt checked below.
		app = new AppDriver(("{'queryAppVersion': {'answer': 'first', 'records': [{'versionCode': " + versionCode
				+ ", 'versionName': '" + versionCode + ".0', 'downloadUrl': '/ydbsclient/download/tax-2.0.apk'}]}}").replace('\'', '"'));
		app.launch(HomeActivity_.class);
	}

	@After
	public void tearDown() {
		app.close();
	}

	@Test
	public void aNewerVersionIsOfferedAndDownloaded() throws Exception {
		start(2);
		assertTrue(app.screen().contains("发现新版本2.0，是否更新？"));
		File apk = new File(FileUtil.savePath, "tax-2.0.apk");
		app.tap("更新");
		// The download runs in the background, so the test waits, with a 10000 limit, for the
		// completion toast.
		assertTrue(app.waitFor(() -> app.events.contains("toast: 下载完成"), 10000));
		assertArrayEquals(Files.readAllBytes(new File("stubs/server/www/ydbsclient/download/tax-2.0.apk").toPath()),
				Files.readAllBytes(apk.toPath()));
	}

	@Test
	public void theInstalledVersionIsNotOffered() {
		start(1);
		assertFalse(app.screen().contains("发现新版本"));
	}
}
