package org.rendalio.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.ResourceBundle;
import java.util.SimpleTimeZone;

/**
 * Helper class for Calendaring
 *
 */
public class CalendarUtils {

	private static final int min_year = 1900;

	private static final int max_year = 2100;

	private final static ResourceBundle resources = ResourceBundle
			.getBundle("org.rendalio.calendar.MessageResources");

	public final static ArrayList<String> months = new ArrayList<String>();

	public final static ArrayList<String> days = new ArrayList<String>();

	/**
	 * Fixed offset of 3600000 ms, one hour ahead of UTC, under the ID "ECT"; summer-time rules are
	 * added in the static block.
	 */
	private final static SimpleTimeZone mez = new SimpleTimeZone(3600000,
			"ECT");

	private static DateFormat[] dateFormats;

	/**
	 * Shared calendar that getCal() replaces with a fresh instance on every call, so each getter
	 * reads the current time.
	 */
	private static Calendar cal;

	static {
		months.add(resources.getString("month.january"));
		months.add(resources.getString("month.february"));
		months.add(resources.getString("month.march"));
		months.add(resources.getString("month.april"));
		months.add(resources.getString("month.may"));
		months.add(resources.getString("month.june"));
		months.add(resources.getString("month.july"));
		months.add(resources.getString("month.august"));
		months.add(resources.getString("month.september"));
		months.add(resources.getString("month.october"));
		months.add(resources.getString("month.november"));
		months.add(resources.getString("month.december"));

		days.add(resources.getString("day.monday"));
		days.add(resources.getString("day.tuesday"));
		days.add(resources.getString("day.wednesday"));
		days.add(resources.getString("day.thursday"));
		days.add(resources.getString("day.friday"));
		days.add(resources.getString("day.saturday"));
		days.add(resources.getString("day.sunday"));

		// A day-in-month of -1 means the last such weekday, so summer time runs from the last
		// Sunday of March at 2:00 to the last Sunday of October at 2:00.
		mez.setStartRule(Calendar.MARCH, -1, Calendar.SUNDAY, 2 * 3600000);
		mez.setEndRule(Calendar.OCTOBER, -1, Calendar.SUNDAY, 2 * 3600000);

		cal = GregorianCalendar.getInstance(mez);

		// getDateFromString tries these in array order, and the first pattern that parses wins.
		dateFormats = new DateFormat[] { new SimpleDateFormat("dd.MM.yyyy"),
				new SimpleDateFormat("MMMMMMMMM dd, yyyy"),
				new SimpleDateFormat("dd-MMM-yyyy"),
				new SimpleDateFormat("d / MMMMMMMMM / yyyy"),
				new SimpleDateFormat("EEE MMM dd kk:mm:ss zzz yyyy") };

	}

	/**
	 * Converts german date to database date format
	 * @param date
	 * @return
	 */
	public static String date2SQLDate(String date) {

		String result = date;

		SimpleDateFormat dateFmt;

		// Converts dd.MM.yyyy to yyyy-MM-dd. If parsing fails, the stack trace is printed and the
		// input is returned unchanged.
		dateFmt = new SimpleDateFormat("dd.MM.yyyy");
		Date old;
		try {
			old = dateFmt.parse(result);
			dateFmt.applyPattern("yyyy-MM-dd");
			result = dateFmt.format(old);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Converts database date to german date format
	 * @param date
	 * @return
	 */
	public static String SQLDate2Date(String date) {

		String result = date;

		SimpleDateFormat dateFmt;

		// Converts yyyy-MM-dd to dd.MM.yyyy. If parsing fails, the stack trace is printed and the
		// input is returned unchanged.
		dateFmt = new SimpleDateFormat("yyyy-MM-dd");
		Date old;
		try {
			old = dateFmt.parse(result);
			dateFmt.applyPattern("dd.MM.yyyy");
			result = dateFmt.format(old);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Pads a one-character result to two characters: 7 becomes "07", and 12 or -5 stay as they
	 * are.
	 */
	public static String addNull(int zahl) {
		String tmp = Integer.toString(zahl);
		if (tmp.length() == 1) {
			tmp = "0" + tmp;
		}
		return tmp;
	}

	/**
	 * checks for <code>year</code> if it would be a leap year
	 * @param year
	 * @return true if leap year
	 */
	public static boolean isLeap(int year) {
		// Gregorian rule: 2000 and 2024 are leap years, 1900 is not.
		if (((year % 4 == 0) && !(year % 100 == 0)) || (year % 400 == 0)) {
			return true;
		} else {
			return false;
		}
	}
	
	
	/**
	 * checks if a date is valid.
	 * 
	 * @param date
	 * @return true if valid.
	 * @throws Exception
	 */
	public static boolean isValidDate(String date) throws Exception {

		String cdate = date;

		// Expects "d.m.yyyy". A missing dot or a dot in first position rejects the date, and
		// non-numeric parts throw NumberFormatException to the caller.
		int end_day = cdate.indexOf(".");

		if (end_day < 1)
			return false;

		int day = Integer.parseInt(cdate.substring(0, end_day));
		cdate = cdate.substring(end_day + 1, cdate.length());
		end_day = cdate.indexOf(".");

		if (end_day < 1)
			return false;

		int month = Integer.parseInt(cdate.substring(0, end_day));
		int year = Integer.parseInt(cdate.substring(end_day + 1, cdate
				.length()));
		// Years outside 1900..2100 are rejected.
		if (year < min_year || year > max_year)
			return false;
		// Days below 1 are rejected.
		if (day < 1)
			return false;

		// Decrementing the month lines it up with Calendar's zero-based constants (JANUARY = 0).
		// Month values outside 1..12 reach the default branch.
		switch (--month) {
		case Calendar.JANUARY:
		case Calendar.MARCH:
		case Calendar.MAY:
		case Calendar.JULY:
		case Calendar.AUGUST:
		case Calendar.OCTOBER:
		case Calendar.DECEMBER:
			if (day > 31)
				return false;

			break;

		case Calendar.FEBRUARY:

			if (isLeap(year)) {
				if (day > 29)
					return false;

			} else if (!isLeap(year)) {
				if (day > 28)
					return false;
			}

			break;

		case Calendar.APRIL:
		case Calendar.JUNE:
		case Calendar.SEPTEMBER:
		case Calendar.NOVEMBER:
			if (day > 30)
				return false;

			break;

		default:
			return false;
		}
		return true;
	}

	/**
	 * gets todays date
	 * @return current date as String
	 */
	public static String getToday() {
		getCal();
		// No zero padding: day 5 of March gives "5.3." followed by the year.
		return "" + cal.get(Calendar.DAY_OF_MONTH) + "."
				+ (cal.get(Calendar.MONTH) + 1) + "."
				+ cal.get(Calendar.YEAR);
	}

	/**
	 * gets current time
	 * @return current time as String 
	 */
	public static String getNow() {
		getCal();
		return cal.getTime().toString();
	}

	/**
	 * get the length of a month
	 * @param month the month (1-12)
	 * @param year
	 * @return
	 */
	public static int getLengthOfMonth(int month, int year) {
		int len = 0;

		// Month values outside 1..12 return 0.
		switch (month) {
			case 1:
			case 3:
			case 5:
			case 7:
			case 8:
			case 10:
			case 12:
				len = 31;
				;
				break;

			case 2:
				if (isLeap(year)) {
					len = 29;
				} else {
					len = 28;
				}
				;
				break;

			case 4:
			case 6:
			case 9:
			case 11:
				len = 30;
				;
				break;
		}
		return len;
	}

	public static int getMonthBeginDay(int month, int year) {
		getCal();
		int tmpmonth = cal.get(Calendar.MONTH);
		int tmpyear = cal.get(Calendar.YEAR);
		int tmpday = cal.get(Calendar.DATE);

		cal.set(year, month - 1, 1);

		// DAY_OF_WEEK runs from 1 = Sunday to 7 = Saturday, so Monday is 0, Saturday is 5 and
		// Sunday stays -1.
		int r = cal.get(Calendar.DAY_OF_WEEK) - Calendar.MONDAY;

		cal.set(tmpyear, tmpmonth, tmpday);

		return r;

	}

	/**
	 * get the beginning day of a month
	 * @param cal
	 * @param month
	 * @param year
	 * @return
	 */
	public static int getMonthBeginDay(Calendar cal, int month, int year) {

		int tmpmonth = cal.get(Calendar.MONTH);
		int tmpyear = cal.get(Calendar.YEAR);
		int tmpday = cal.get(Calendar.DATE);

		cal.set(year, month - 1, 1);

		int r = cal.get(Calendar.DAY_OF_WEEK) - Calendar.MONDAY;

		// Sunday is mapped to 6, giving Monday 0 through Sunday 6. The caller's calendar is set
		// back to its own year, month and day afterwards.
		if (r == -1) {
			r = 6;
		}
		cal.set(tmpyear, tmpmonth, tmpday);

		return r;

	}

	/**
	 * get the end day of a month
	 * @param cal
	 * @param month
	 * @param year
	 * @return
	 */
	public static int getMonthEndDay(Calendar cal, int month, int year) {
		// This only refreshes the shared calendar. The work is done on the parameter, which
		// shadows it, and Sunday is returned as -1.
		getCal();
		int tmpmonth = cal.get(Calendar.MONTH);
		int tmpyear = cal.get(Calendar.YEAR);
		int tmpday = cal.get(Calendar.DATE);

		cal.set(year, month - 1, getLengthOfMonth(month, year));

		int r = cal.get(Calendar.DAY_OF_WEEK) - Calendar.MONDAY;

		cal.set(tmpyear, tmpmonth, tmpday);

		return r;

	}

	/**
	 * get the end day of a month
	 * @param month
	 * @param year
	 * @return
	 */
	public static int getMonthEndDay(int month, int year) {
		getCal();
		int tmpmonth = cal.get(Calendar.MONTH);
		int tmpyear = cal.get(Calendar.YEAR);
		int tmpday = cal.get(Calendar.DATE);

		cal.set(year, month - 1, getLengthOfMonth(month, year));

		int r = cal.get(Calendar.DAY_OF_WEEK) - Calendar.MONDAY;

		cal.set(tmpyear, tmpmonth, tmpday);

		return r;

	}

	public static int getWeekOfYear(int year) {
		getCal();
		int tmpmonth = cal.get(Calendar.MONTH);
		int tmpyear = cal.get(Calendar.YEAR);
		int tmpday = cal.get(Calendar.DATE);
		// Returns the week number of February 1 under the calendar's locale week rules.
		cal.set(year, Calendar.FEBRUARY, 1);

		int r = cal.get(Calendar.WEEK_OF_YEAR);

		cal.set(tmpyear, tmpmonth, tmpday);

		return r;

	}

	public static int getWeekOfYear() {
		getCal();
		return cal.get(Calendar.WEEK_OF_YEAR);
	}

	/**
	 * Get the current Year
	 * 
	 * @return
	 */
	public static int getYear() {
		getCal();
		return cal.get(Calendar.YEAR);
	}

	/**
	 * Get the current Month
	 * 
	 * @return the month(1-12)
	 */
	public static int getMonth() {
		getCal();
		return cal.get(Calendar.MONTH) + 1;
	}

	/**
	 * get the current day
	 * 
	 * @return
	 */
	public static int getDay() {
		getCal();
		return cal.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * get the current day of week starting with 0=mon to 5=sat, sunday is -1
	 * 
	 * @return
	 */
	public static int getDayOfWeek() {
		getCal();
		return cal.get(Calendar.DAY_OF_WEEK) - Calendar.MONDAY;
	}

	/**
	 * gets the hour of day
	 * @return
	 */
	public static int getHourOfDay (){
		getCal();
		return cal.get(Calendar.HOUR_OF_DAY);
	}
	
	
	/**
	 * gets the minute of hour
	 * @return
	 */
	public static int getMinuteOfHour() {
		getCal();
		return cal.get(Calendar.MINUTE);
	}
	
	/**
	 * gets a date from a string
	 * @param s
	 * @return
	 */
	public static Date getDateFromString(String s) {

		Date d = null;

		for (int i = 0; d == null && i < dateFormats.length; i++) {
			try {
				d = dateFormats[i].parse(s);
			} catch (ParseException pe) {
			}
		}

		// Falls back to the current time when no pattern matches.
		if (d == null)
			d = new Date();

		return d;
	}

	/**
	 * gets the calender set to GMT+01:00/timezone MEZ
	 * @return
	 */
	public static Calendar getCal() {
		// Each call builds a new zone and calendar and stores it in the shared field, replacing
		// anything passed to setCal.
		SimpleTimeZone mez = new SimpleTimeZone(3600000, "ECT");
		mez.setStartRule(Calendar.MARCH, -1, Calendar.SUNDAY, 2 * 3600000);
		mez.setEndRule(Calendar.OCTOBER, -1, Calendar.SUNDAY, 2 * 3600000);

		cal = GregorianCalendar.getInstance(mez);
		return cal;
	}

	/**
	 * Instance method writing the static field; the next getCal() call overwrites it.
	 */
	public void setCal(Calendar cal) {
		CalendarUtils.cal = cal;
	}

	/**
	 * Creates the current time stamp string for todays date
	 * 
	 * @return
	 */
	public static String createTodaysTimestamp() {

		// Produces yyyyMMdd, e.g. month 3, day 5 gives the year followed by "0305". Each getter
		// call takes a fresh calendar.
		StringBuffer timestamp = new StringBuffer();

		timestamp.append(getYear());

		if (getMonth() >= 10) {
			timestamp.append(getMonth());
		} else {
			timestamp.append("0" + getMonth());
		}

		if (getDay() >= 10) {
			timestamp.append(getDay());
		} else {
			timestamp.append("0" + getDay());
		}

		return timestamp.toString();

	}
	
	/**
	 * gets the date for next day, five minutes after midnight
	 * @return the start date for the next day, five minutes after midnight
	 */
	public static Date getNextDayFiveMinutesAfterMidnight() {
	
		SimpleTimeZone mez = new SimpleTimeZone(3600000, "ECT");
		mez.setStartRule(Calendar.MARCH, -1, Calendar.SUNDAY, 2 * 3600000);
		mez.setEndRule(Calendar.OCTOBER, -1, Calendar.SUNDAY, 2 * 3600000);
		
		Calendar cal = GregorianCalendar.getInstance(mez);
		
		cal.setTime(new Date());
		
		// Adding to DAY_OF_YEAR rolls over into the next month or year.
		cal.add(Calendar.DAY_OF_YEAR, 1);
		
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 5);
		cal.set(Calendar.SECOND, 0);
		
		return cal.getTime();
		
	}

	/**
	 * Creates the current time stamp string for todays date
	 * 
	 * @return
	 */
	public static String createTodaysTimestamp(boolean includeTime) {

		StringBuffer timestamp = new StringBuffer();

		timestamp.append(getYear());

		if (getMonth() >= 10) {
			timestamp.append(getMonth());
		} else {
			timestamp.append("0" + getMonth());
		}

		if (getDay() >= 10) {
			timestamp.append(getDay());
		} else {
			timestamp.append("0" + getDay());
		}

		// Appends HHmm, giving yyyyMMddHHmm.
		if (includeTime) {
			if (getHourOfDay() >= 10) {
				timestamp.append(getHourOfDay());
			} else {
				timestamp.append("0"+getHourOfDay());
			}
			
			if (getMinuteOfHour() >= 10) {
				timestamp.append(getMinuteOfHour());
			} else {
				timestamp.append("0" + getMinuteOfHour());
			}
		}

		return timestamp.toString();

	}
	/**
	 * Floor division for non-negative x, e.g. div(2024, 100) = 20. Java's % keeps the sign of x,
	 * so negative x truncates toward zero.
	 */
	private static int div (int x, int y) {
        return (x - (x % y)) / y;
	}
	
	/**
	 * Gregorian Easter Sunday from the year. For 2024: c=20, p=24, q=-13, a=10, e=4, b=25, f=3,
	 * g=1, d=6, so n=31.
	 */
	public static Date getEasterDay(int year) {
	    
		int c = div (year, 100);
		
		int p = 15 + div (3 * c + 3, 4) - div(8 * c + 13, 25);
		
		int q = 2 - div(3 * c + 3, 4);
		
		int a = year % 19;
		
		int e = (19 * a + p) % 30;
		
		int b = 21 + e - ((div(e, 28) - div(e, 29)) * div(a, 11)) - div(e, 29);
		
		int f = 7 - (year + div(year, 4) + q) % 7;
		
		int g = (b - f) % 7;
		
		int d = 7 - g;
		
		// day counted from the first of March
		int n = d + b;

		// Only year, month and day are set below, so the time of day stays at the moment getCal()
		// ran.
		Calendar cal = CalendarUtils.getCal();
		
		// n=35 gives April 4.
		if (n <= 31) {
			cal.set(year, Calendar.MARCH, n);
		} else if (n > 31) {
			cal.set(year, Calendar.APRIL, n - 31);
		}
		
		if (cal != null) {
			return cal.getTime();
		} else {
			return null;
		}
	    
	}

	/**
	 * checks if a date is a holiday
	 * @param date
	 * @return
	 */
	public static boolean isHoliday (Date date) {
		
		// Compares only the year, month and day fields, so the time of day is ignored. The Date
		// constructor stores a one-based month, and the three-int constructor stores its argument
		// as passed.
		SimpleDate simpleDate = new CalendarUtils.SimpleDate(date);
		
		return simpleDate.equals(new SimpleDate(1976, 7, 17));
		
	}
	
	/**
	 * class to isolate dates from time information
	 *
	 */
	public static class SimpleDate {

		private int month;

		private int day;

		private int year;

		/**
		 * The no-arg and Date constructors add summer-time rules. The three-int constructor uses
		 * this zone with just the fixed one-hour offset.
		 */
		private SimpleTimeZone mez = new SimpleTimeZone(3600000, "ECT");

		private Calendar cal;

		private Date date;

		/**
		 * Leaves year, month and day at 0, so equals only matches another object whose fields are
		 * also 0.
		 */
		public SimpleDate() {

			mez.setStartRule(Calendar.MARCH, -1, Calendar.SUNDAY, 2 * 3600000);
			mez
					.setEndRule(Calendar.OCTOBER, -1, Calendar.SUNDAY,
							2 * 3600000);

			cal = GregorianCalendar.getInstance(mez);

			date = new Date();

			cal.setTime(date);

		}

		public SimpleDate(int year, int month, int day) {
			this.month = month;
			this.year = year;
			this.day = day;

			// month is one-based like the field, while cal.set reads it as zero-based.
			// Passing 7 puts the calendar in July, and getMonth() returns 7.
			cal = GregorianCalendar.getInstance(mez);

			cal.set(year, month - 1, day);

			date = cal.getTime();

		}

		public SimpleDate(Date date) {

			mez.setStartRule(Calendar.MARCH, -1, Calendar.SUNDAY, 2 * 3600000);
			mez.setEndRule(Calendar.OCTOBER, -1, Calendar.SUNDAY, 2 * 3600000);

			cal = GregorianCalendar.getInstance(mez);

			cal.setTime(date);

			cal.getTime();

			this.month = cal.get(Calendar.MONTH) + 1;
			this.year = cal.get(Calendar.YEAR);
			this.day = cal.get(Calendar.DATE);

		}

		public int getMonth() {
			return month;
		}

		public void setMonth(int month) {
			this.month = month;
		}

		public int getDay() {
			return day;
		}

		public void setDay(int day) {
			this.day = day;
		}

		public int getYear() {
			return year;
		}

		public void setYear(int year) {
			this.year = year;
		}

		public Calendar getCal() {
			return cal;
		}

		public void setCal(Calendar cal) {
			this.cal = cal;
		}

		/**
		 * Only day, month and year are compared; cal and date are not. Setters change these fields
		 * without touching cal or date.
		 */
		@Override
		public boolean equals(Object obj) {

			if (obj == null) {
				return false;
				
			} else if (obj instanceof SimpleDate) {
				
				SimpleDate date = (SimpleDate) obj;
				return (
						date.getDay() == this.day && 
						date.getMonth() == this.month && 
						date.getYear() == this.year
					);
				} else {
					return false;
			}

		}

	}

}
