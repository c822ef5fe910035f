/*
 * JUnit tests pinning CalendarUtils: names, conversion between dd.MM.yyyy and yyyy-MM-dd,
 * validation, month layout, parsing, Easter, holidays and timestamps. Time-dependent results are
 * checked between two clock readings taken around the call.
 */
package org.rendalio.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.SimpleTimeZone;

import org.junit.jupiter.api.Test;

class CalendarUtilsTest {

	@Test
	void monthAndDayNamesComeFromTheBundle() {
		assertEquals(12, CalendarUtils.months.size());
		assertEquals("Januar", CalendarUtils.months.get(0));
		assertEquals("M\u00e4rz", CalendarUtils.months.get(2));
		assertEquals("Dezember", CalendarUtils.months.get(11));
		assertEquals(7, CalendarUtils.days.size());
		// Days are expected Monday first: 0 Monday to 6 Sunday.
		assertEquals("Montag", CalendarUtils.days.get(0));
		assertEquals("Sonntag", CalendarUtils.days.get(6));
	}

	@Test
	void convertsBetweenGermanAndSqlDates() {
		assertEquals("2026-12-24", CalendarUtils.date2SQLDate("24.12.2026"));
		assertEquals("24.12.2026", CalendarUtils.SQLDate2Date("2026-12-24"));
		// Unmatched input comes back unchanged in both directions.
		assertEquals("kein Datum", CalendarUtils.date2SQLDate("kein Datum"));
		assertEquals("kein Datum", CalendarUtils.SQLDate2Date("kein Datum"));
	}

	@Test
	void validatesDatesAndMonthLengths() throws Exception {
		// Leap year 2024 passes; the rest fail on month length, month, day, a year before 1900 and
		// a missing dot.
		assertTrue(CalendarUtils.isValidDate("29.2.2024"));
		assertFalse(CalendarUtils.isValidDate("29.2.2023"));
		assertFalse(CalendarUtils.isValidDate("31.4.2024"));
		assertFalse(CalendarUtils.isValidDate("1.13.2024"));
		assertFalse(CalendarUtils.isValidDate("0.1.2024"));
		assertFalse(CalendarUtils.isValidDate("1.1.1899"));
		assertFalse(CalendarUtils.isValidDate("1.12024"));
		// 2000 is divisible by 400, so leap; 1900 by 100 but not 400, so not; month 13 gives 0.
		assertEquals(29, CalendarUtils.getLengthOfMonth(2, 2000));
		assertEquals(28, CalendarUtils.getLengthOfMonth(2, 1900));
		assertEquals(30, CalendarUtils.getLengthOfMonth(4, 2024));
		assertEquals(0, CalendarUtils.getLengthOfMonth(13, 2024));
	}

	@Test
	void laysOutAMonthStartingOnSunday() {
		// June 2025 runs from Sunday the 1st to Monday the 30th.
		assertEquals(-1, CalendarUtils.getMonthBeginDay(6, 2025));
		Calendar cal = new GregorianCalendar(2020, Calendar.MAY, 9);
		assertEquals(6, CalendarUtils.getMonthBeginDay(cal, 6, 2025));
		assertEquals(9, cal.get(Calendar.DATE));
		// 30 June 2025 is a Monday, index 0 for both overloads.
		assertEquals(0, CalendarUtils.getMonthEndDay(6, 2025));
		assertEquals(0, CalendarUtils.getMonthEndDay(cal, 6, 2025));
	}

	@Test
	void parsesDateStringsAndFallsBackToNow() throws Exception {
		assertEquals(new SimpleDateFormat("dd.MM.yyyy").parse("17.07.1976"),
				CalendarUtils.getDateFromString("17.07.1976"));
		// Unparsable input yields the current time, so the result must lie between the readings.
		long before = System.currentTimeMillis();
		long parsed = CalendarUtils.getDateFromString("kein Datum").getTime();
		assertTrue(before <= parsed && parsed <= System.currentTimeMillis());
	}

	@Test
	void findsEasterSundayAndHolidays() {
		assertDay(2024, Calendar.MARCH, 31, CalendarUtils.getEasterDay(2024));
		assertDay(2025, Calendar.APRIL, 20, CalendarUtils.getEasterDay(2025));

		// Noon in a fixed UTC+1 zone keeps the instant clear of midnight, so the day does not
		// shift nearby.
		Calendar holiday = new GregorianCalendar(new SimpleTimeZone(3600000, "ECT"));
		holiday.set(1976, Calendar.JULY, 17, 12, 0);
		assertTrue(CalendarUtils.isHoliday(holiday.getTime()));
		holiday.add(Calendar.DATE, 1);
		assertFalse(CalendarUtils.isHoliday(holiday.getTime()));
	}

	/**
	 * Month is zero-based, so callers pass Calendar constants.
	 */
	private static void assertDay(int year, int month, int day, Date date) {
		Calendar cal = CalendarUtils.getCal();
		cal.setTime(date);
		assertEquals(year, cal.get(Calendar.YEAR));
		assertEquals(month, cal.get(Calendar.MONTH));
		assertEquals(day, cal.get(Calendar.DATE));
	}

	@Test
	void createsTimestampsFromTheCurrentTime() {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmm");
		format.setTimeZone(CalendarUtils.getCal().getTimeZone());
		String before = format.format(new Date());
		String withTime = CalendarUtils.createTodaysTimestamp(true);
		String today = CalendarUtils.createTodaysTimestamp();
		String after = format.format(new Date());
		// Two readings cover a minute change during the calls; the date-only stamp must prefix
		// either.
		assertTrue(withTime.equals(before) || withTime.equals(after), withTime);
		assertTrue(before.startsWith(today) || after.startsWith(today), today);

		// Only hour, minute and second are set, so expected keeps current milliseconds; whole
		// seconds drop them.
		Calendar expected = CalendarUtils.getCal();
		Date next = CalendarUtils.getNextDayFiveMinutesAfterMidnight();
		expected.add(Calendar.DAY_OF_YEAR, 1);
		expected.set(Calendar.HOUR_OF_DAY, 0);
		expected.set(Calendar.MINUTE, 5);
		expected.set(Calendar.SECOND, 0);
		assertEquals(expected.getTimeInMillis() / 1000, next.getTime() / 1000);
	}

}
