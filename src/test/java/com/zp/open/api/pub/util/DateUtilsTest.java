/*
 * Checks DateUtils on fixed dates: a day back across a month end, a month back from 31 March
 * clamped to 28 February 2015, a year back, and a change of format.
 */
package com.zp.open.api.pub.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class DateUtilsTest {

	@Test
	public void shiftsByDayMonthAndYear() {
		assertEquals("20150228", DateUtils.dateAfterByDay("20150301", -1, "yyyyMMdd"));
		assertEquals("20151130", DateUtils.dateAfterByDay("20151201", -1, "yyyyMMdd"));
		assertEquals("20150228", DateUtils.dateAfterByMonth("20150331", -1, "yyyyMMdd"));
		assertEquals("20140301", DateUtils.dateAfterByYear("20150301", -1, "yyyyMMdd"));
		assertEquals("2015-10-06", DateUtils.str2DateStr("2015/10/06", "yyyy/MM/dd", "yyyy-MM-dd"));
	}

	@Test
	public void unparsableDateIsNotShifted() {
		// str2Date gives null for this slash form; unparsable text comes back unchanged from
		// str2DateStr, and dateAfterByDay on it returns today rather than yesterday.
		assertNull(DateUtils.str2Date("2015/10/06"));
		assertEquals("not a date", DateUtils.str2DateStr("not a date", "yyyy/MM/dd", "yyyy-MM-dd"));
		assertEquals(DateUtils.curDateStr("yyyyMMdd"), DateUtils.dateAfterByDay("not a date", -1, "yyyyMMdd"));
	}

}
