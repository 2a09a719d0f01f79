/*
 * Tests TUTimes on time strings made of year, month, day, hour and minute joined by colons, where
 * the month counts from 0. The difference helpers give the first time minus the second, so a later
 * first time gives a positive number. timePassed instead counts from the first time to the second.
 * The readable form and addDays are checked on fixed strings.
 */
package com.MT.triggersUtility;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class TUTimesTest {
	/**
	 * Two times one day apart across a change of year, going from month 11 to month 0.
	 */
	static final String NEW_YEARS_EVE = "2020:11:31:0:0", NEW_YEAR = "2021:0:1:0:0";

	@Test
	void differencesAreT1MinusT2AcrossYearsAndWholeTimes() {
		assertEquals(-1, TUTimes.dayDifference(NEW_YEARS_EVE, NEW_YEAR));
		assertEquals(1, TUTimes.dayDifference(NEW_YEAR, NEW_YEARS_EVE));
		assertEquals(-2, TUTimes.dayDifference("2020:0:1:0:0", "2020:0:3:0:0"));
		assertTrue(TUTimes.isDatePassed(NEW_YEARS_EVE, NEW_YEAR));
		assertFalse(TUTimes.isDatePassed(NEW_YEAR, NEW_YEARS_EVE));
		// Hour 1 on day 2 minus hour 23 on day 1 is 2 hours, and 11:50 minus 10:05 is 105 minutes.
		assertEquals(2, TUTimes.hourDifference("2020:0:2:1:0", "2020:0:1:23:0"));
		assertEquals(105, TUTimes.minuteDifference("2020:0:1:11:50", "2020:0:1:10:5"));
	}

	@Test
	void timePassedRunsFromT1ToT2() {
		String t1 = "2020:11:31:23:0", t2 = "2022:1:1:1:1";
		// Counts whole units from t1 to t2: 2 years, 14 months and 396 days. From hour 23 to 1:01
		// the next day is 121 minutes, and one minute later is 60 seconds.
		assertEquals(2, TUTimes.timePassed(t1, t2, "years"));
		assertEquals(14, TUTimes.timePassed(t1, t2, "months"));
		assertEquals(396, TUTimes.timePassed(t1, t2, "days"));
		assertEquals(121, TUTimes.timePassed(t1, "2021:0:1:1:1", "minutes"));
		assertEquals(60, TUTimes.timePassed(t1, "2020:11:31:23:1", "seconds"));
	}

	@Test
	void wholeMinuteStringsIgnoreTheClockSeconds() {
		// Repeats the call for 30 ms, so a clock second turning over in between would show up if
		// the current seconds leaked into a whole-minute result.
		long end = System.currentTimeMillis() + 30;
		while (System.currentTimeMillis() < end) {
			assertEquals(-1, TUTimes.timePassed("2020:0:1:0:1", "2020:0:1:0:0", "minutes"));
		}
	}

	@Test
	void addDaysAndReadableStrings() {
		// In a leap year, adding 3 days to month 1 day 28 passes the 29th and lands on month 2 day
		// 2.
		assertEquals("2020:2:2:9:7", TUTimes.addDays("2020:1:28:9:7", 3));
		// The readable form is month+1/day/year/12-hour time with AM or PM and an EST suffix. Hour
		// 0 shows as 12 AM, hour 13 as 1 PM, and minutes are padded to two digits.
		assertEquals("1/5/2020/12:07 AM EST", TUTimes.getReadableTimeString("2020:0:5:0:7"));
		assertEquals("1/5/2020/12:30 PM EST", TUTimes.getReadableTimeString("2020:0:5:12:30"));
		assertEquals("1/5/2020/1:05 PM EST", TUTimes.getReadableTimeString("2020:0:5:13:5"));
	}
}
