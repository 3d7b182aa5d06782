package com.aldetra.tax;

import android.app.Activity;
import android.content.Intent;

import com.aldetra.tax.support.AppDriver;

import java.io.File;
import java.io.FileWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import taxserver.TaxServer;

/**
 * The start command (see README), not a test: opens the launcher activity as a user starts the
 * app, against the server stand-in with the sample data (or -Dstart.data), applies the steps in
 * the file -Dstart.steps one by one, and prints the screen after each, saving a PNG of it in
 * target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun {

	@Test
	public void run() throws Exception {
		// The sample server data is used unless -Dstart.data names another file.
		String data = System.getProperty("start.data", "stubs/server/sample-data.json");
		List<String> steps = new ArrayList<String>();
		String stepFile = System.getProperty("start.steps");
		// With no steps file, or a missing one, only the start screen is shown. Blank lines are
		// skipped and each step is trimmed.
		if (stepFile != null && new File(stepFile).exists()) {
			for (String line : Files.readAllLines(new File(stepFile).toPath(), StandardCharsets.UTF_8)) {
				if (line.trim().length() > 0) {
					steps.add(line.trim());
				}
			}
		}
		File dir = new File("target/screens");
		dir.mkdirs();
		// The text log is written next to the images. The finally block closes it and the driver
		// even if a step fails.
		FileWriter log = new FileWriter(new File(dir, "screens.txt"));
		AppDriver app = new AppDriver(TaxServer.readData(new File(data)));
		try {
			// The activity the manifest declares as the launcher is opened, so the run starts
			// where a user would.
			Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
					.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
			@SuppressWarnings("unchecked")
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName());
			app.launch(cls, launcher);
			show(app, "start", 0, log);
			for (int i = 0; i < steps.size(); i++) {
				app.step(steps.get(i));
				show(app, steps.get(i), i + 1, log);
			}
		} finally {
			log.close();
			app.close();
		}
	}

	private static void show(AppDriver app, String step, int n, FileWriter log) throws Exception {
		// The start screen is 00.png and step n is n.png. Two digits keep them sorted by name up
		// to 99 steps.
		File png = new File("target/screens", String.format("%02d.png", n));
		app.savePng(png);
		String text = "=== " + n + ": " + step + " (" + png.getPath() + ")\n" + app.screen();
		System.out.println(text);
		log.write(text + "\n");
	}
}
