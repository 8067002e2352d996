/*
 * Checks that UtilTool.getRandomUUID returns 18 digits whose first 14 are the current
 * yyyyMMddHHmmss time.
 */
package com.melsaVio.baidu;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

public class UtilToolTest {

	@Test
	public void randomUuidIsTimestampThenFourDigits() {
		String before = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		String uuid = UtilTool.getRandomUUID();
		String after = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		assertTrue(uuid, uuid.matches("\\d{18}"));
		String stamp = uuid.substring(0, 14);
		// Equal-length digit stamps compare in time order, so the stamp must fall between the two
		// readings.
		assertTrue(stamp.compareTo(before) >= 0 && stamp.compareTo(after) <= 0);
	}
}
