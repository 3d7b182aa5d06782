/*
 * Stand-in for the Vitamio player (a video decoder/renderer that can't be had here), written from
 * this project's callers (SpjsBfActivity): only the members they use.
 */
package io.vov.vitamio;

import android.app.Activity;

public class LibsChecker {

	/** 检查解码库是否就绪：替身无需本地库，总是通过。 */
	public static boolean checkVitamioLibs(Activity ctx) {
		// Vitamio returns false until its native libraries are ready.
		return true;
	}
}
