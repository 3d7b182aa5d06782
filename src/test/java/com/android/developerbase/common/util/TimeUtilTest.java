package com.android.developerbase.common.util;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

/** TimeUtil's timestamps are the seconds of the date given, before September 2001 too (nothing in the app calls it). */
public class TimeUtilTest {

	/**
	 * Reads epoch seconds and formats them in the JVM default time zone. A round trip matches only
	 * if TimeUtil parses in that zone too.
	 */
	private static String back(String seconds, String format) {
		return new SimpleDateFormat(format).format(new Date(Long.parseLong(seconds) * 1000L));
	}

	@Test
	public void timestampsAreSecondsOfTheDate() {
		// 1990 gives a nine-digit count of seconds. Ten digits start in September 2001.
		assertEquals("1990:05:17", back(TimeUtil.getTime("1990:05:17"), "yyyy:MM:dd"));
		assertEquals("1990:05:17:08:30:00", back(TimeUtil.getTimeStamp("1990:05:17:08:30:00"), "yyyy:MM:dd:HH:mm:ss"));
		assertEquals("1990:05:17:08:30:00", back(TimeUtil.getTimeHMS("1990:05:17:08:30:00"), "yyyy:MM:dd:HH:mm:ss"));
		assertEquals("2024:03:05", back(TimeUtil.getTime("2024:03:05"), "yyyy:MM:dd"));
	}
}
