/*
 * Represents moments as colon-separated strings of the form year:month:day:hour:minute, built from
 * a Calendar in the default time zone, and does date arithmetic on them. Each method that parses
 * such a string first checks it with isValidTimeString, pulls out the fields with getTimeVariable,
 * and rebuilds a Calendar with clear and then set before adding days or measuring a gap. Day gaps
 * come from the calendar-day count in daysBetween. Hour and minute gaps, and the finer timePassed
 * units, come from ChronoUnit applied to Instants.
 */
package com.MT.triggersUtility;

import java.time.temporal.ChronoUnit;
import java.util.Calendar;

public class TUTimes {
	
	public static String getNow(){ return getTimeString(Calendar.getInstance()); }
	
	   /**
	    * Fields are not zero-padded, seconds are dropped, and the month is zero-based as
	    * Calendar.MONTH gives it, so January is 0; every parser here expects exactly this layout.
	    */
	   public static String getTimeString(Calendar calendar){
		   int day = calendar.get(Calendar.DAY_OF_MONTH);
		   int month = calendar.get(Calendar.MONTH);
		   int year = calendar.get(Calendar.YEAR);
		   int hour = calendar.get(Calendar.HOUR_OF_DAY);
		   int minute = calendar.get(Calendar.MINUTE);		   
		   return (year + ":" + month + ":" + day + ":" + hour + ":" + minute);
	   }
	   
	   /**
	    * variable is matched by substring in the order year, month, day, hour, minute, so
	    * "minutes" selects field 4. An unknown name or an invalid string gives -1, and a
	    * non-numeric field makes Integer.valueOf throw NumberFormatException.
	    */
	   public static int getTimeVariable(String timeString, String variable){
		   if (isValidTimeString(timeString)){
			   if (variable.contains("year")){
				   return Integer.valueOf(timeString.split(":")[0]);
			   } else if (variable.contains("month")){
				   return Integer.valueOf(timeString.split(":")[1]);
			   } else if (variable.contains("day")){
				   return Integer.valueOf(timeString.split(":")[2]);
			   } else if (variable.contains("hour")){
				   return Integer.valueOf(timeString.split(":")[3]);
			   } else if (variable.contains("minute")){
				   return Integer.valueOf(timeString.split(":")[4]);
			   }
		   }		   
		   return -1;
	   }	   
	   
	   public static String addDays(String timeString, int days) {
	       if (isValidTimeString(timeString)){
	    	   Calendar calendar = Calendar.getInstance();
	    	   int year = getTimeVariable(timeString, "year");
	    	   int month = getTimeVariable(timeString, "month");
	    	   int day = getTimeVariable(timeString, "day");
	    	   int hour = getTimeVariable(timeString, "hour");
	    	   int minute = getTimeVariable(timeString, "minute");
	    	   // clear() zeroes the seconds and milliseconds left over from getInstance; the
	    	   // stored zero-based month goes straight into set, which also counts months from 0.
	    	   calendar.clear();
	    	   calendar.set(year, month, day, hour, minute);
	    	   // Adding to DATE rolls over month and year ends, so adding 3 days to day 30 of a
	    	   // 31-day month gives day 2 of the next month; a negative count goes backwards.
	    	   calendar.add(Calendar.DATE, days);
	    	   return getTimeString(calendar);
	       }	       
	       return null;
	   }
	   
	   /**
	    * True when timeString falls on an earlier calendar day than secondString; the time of day
	    * is ignored, so two times on the same day give false.
	    */
	   public static boolean isDatePassed(String timeString, String secondString){
		   if (dayDifference(timeString, secondString) < 0){
			   return true;
		   }
		   return false;
	   }
	   
	   /**
	    * Returns t1 minus t2 in calendar days through daysBetween, so a t1 one day later gives 1.
	    */
	   public static int dayDifference(String t1, String t2){
		   if (isValidTimeString(t1) && isValidTimeString(t2)){
			   Calendar calendar1 = Calendar.getInstance();
	    	   int year = getTimeVariable(t1, "year");
	    	   int month = getTimeVariable(t1, "month");
	    	   int day = getTimeVariable(t1, "day");
	    	   int hour = getTimeVariable(t1, "hour");
	    	   int minute = getTimeVariable(t1, "minute");
	    	   calendar1.clear();
	    	   calendar1.set(year, month, day, hour, minute);
	    	   
	    	   Calendar calendar2 = Calendar.getInstance();
	    	   int year2 = getTimeVariable(t2, "year");
	    	   int month2 = getTimeVariable(t2, "month");
	    	   int day2 = getTimeVariable(t2, "day");
	    	   int hour2 = getTimeVariable(t2, "hour");
	    	   int minute2 = getTimeVariable(t2, "minute");
	    	   calendar2.clear();
	    	   calendar2.set(year2, month2, day2, hour2, minute2);    	   
			   return daysBetween(calendar1, calendar2);
		   }
		   return -1;
	   }
	   
	   public static int hourDifference(String t1, String t2){
		   if (isValidTimeString(t1) && isValidTimeString(t2)){
			   Calendar calendar1 = Calendar.getInstance();
	    	   int year = getTimeVariable(t1, "year");
	    	   int month = getTimeVariable(t1, "month");
	    	   int day = getTimeVariable(t1, "day");
	    	   int hour = getTimeVariable(t1, "hour");
	    	   int minute = getTimeVariable(t1, "minute");
	    	   calendar1.clear();
	    	   calendar1.set(year, month, day, hour, minute);
	    	   
	    	   Calendar calendar2 = Calendar.getInstance();
	    	   int year2 = getTimeVariable(t2, "year");
	    	   int month2 = getTimeVariable(t2, "month");
	    	   int day2 = getTimeVariable(t2, "day");
	    	   int hour2 = getTimeVariable(t2, "hour");
	    	   int minute2 = getTimeVariable(t2, "minute");
	    	   calendar2.clear();
	    	   calendar2.set(year2, month2, day2, hour2, minute2);    	   
			   // Passing calendar2 first gives t1 minus t2, the reverse of timePassed; whole hours
			   // are counted, so 90 minutes apart gives 1.
			   return (int)ChronoUnit.HOURS.between(calendar2.toInstant(), calendar1.toInstant());
		   }
		   return -1;  
	   }
	   
	   public static int minuteDifference(String t1, String t2){
		   if (isValidTimeString(t1) && isValidTimeString(t2)){
			   Calendar calendar1 = Calendar.getInstance();
	    	   int year = getTimeVariable(t1, "year");
	    	   int month = getTimeVariable(t1, "month");
	    	   int day = getTimeVariable(t1, "day");
	    	   int hour = getTimeVariable(t1, "hour");
	    	   int minute = getTimeVariable(t1, "minute");
	    	   calendar1.clear();
	    	   calendar1.set(year, month, day, hour, minute);
	    	   
	    	   Calendar calendar2 = Calendar.getInstance();
	    	   int year2 = getTimeVariable(t2, "year");
	    	   int month2 = getTimeVariable(t2, "month");
	    	   int day2 = getTimeVariable(t2, "day");
	    	   int hour2 = getTimeVariable(t2, "hour");
	    	   int minute2 = getTimeVariable(t2, "minute");
	    	   calendar2.clear();
	    	   calendar2.set(year2, month2, day2, hour2, minute2);    	   
			   return (int)ChronoUnit.MINUTES.between(calendar2.toInstant(), calendar1.toInstant());
		   } 		    
		   return -1;
	   }
	   
	   public static int timePassed(String t1, String t2, String type){
		   if (isValidTimeString(t1) && isValidTimeString(t2)){
			   Calendar calendar1 = Calendar.getInstance();
	    	   int year = getTimeVariable(t1, "year");
	    	   int month = getTimeVariable(t1, "month");
	    	   int day = getTimeVariable(t1, "day");
	    	   int hour = getTimeVariable(t1, "hour");
	    	   int minute = getTimeVariable(t1, "minute");
	    	   calendar1.clear();
	    	   calendar1.set(year, month, day, hour, minute);
	    	   
	    	   Calendar calendar2 = Calendar.getInstance();
	    	   int year2 = getTimeVariable(t2, "year");
	    	   int month2 = getTimeVariable(t2, "month");
	    	   int day2 = getTimeVariable(t2, "day");
	    	   int hour2 = getTimeVariable(t2, "hour");
	    	   int minute2 = getTimeVariable(t2, "minute");
	    	   calendar2.clear();
	    	   calendar2.set(year2, month2, day2, hour2, minute2);
			   
	    	   // Years and months come from the fields alone: t1 in month 10 and t2 in month 1 of
	    	   // the following year give yearsElapsed 1 and monthsElapsed 12 + (1 - 10) = 3,
	    	   // whatever the days and times.
	    	   int yearsElapsed = (year2 - year);
	    	   int monthsElapsed = (((year2 - year) * 12) + (month2 - month));
	    	   // The ChronoUnit values run from t1 to t2, so they are positive when t2 is later.
	    	   // The int casts truncate, and seconds overflow past about 68 years.
	    	   int daysBetween = (int)ChronoUnit.DAYS.between(calendar1.toInstant(), calendar2.toInstant());
	    	   int minsBetween = (int)ChronoUnit.MINUTES.between(calendar1.toInstant(), calendar2.toInstant());
	    	   int secondsBetween = (int)ChronoUnit.SECONDS.between(calendar1.toInstant(), calendar2.toInstant());
	    	   // type is lowercased and matched by substring in this order. "year" also matches
	    	   // "years", but the other units need their plural form, so "day" falls through to
	    	   // the last return, which gives t1's minute field minus t2's.
	    	   if (type.toLowerCase().contains("year")){
	    		   return yearsElapsed;
	    	   } else if (type.toLowerCase().contains("months")) {
	    		   return monthsElapsed;
	    	   } else if (type.toLowerCase().contains("days")) {
	    		   return daysBetween;
	    	   } else if (type.toLowerCase().contains("minutes")) {
	    		   return minsBetween;
	    	   } else if (type.toLowerCase().contains("seconds")) {
	    		   return secondsBetween;
	    	   }
			   return (calendar1.get(Calendar.MINUTE) - calendar2.get(Calendar.MINUTE));
		   }
		   return -1;
	   }
	   
	   /**
	    * Returns day1 minus day2 in calendar days, ignoring the time of day.
	    */
	   private static int daysBetween(Calendar day1, Calendar day2){
			  // The clones leave the callers' calendars unchanged while dayOne is stepped back one
			  // year at a time.
			  Calendar dayOne = (Calendar) day1.clone(),
			           dayTwo = (Calendar) day2.clone();
			 
			  if (dayOne.get(Calendar.YEAR) == dayTwo.get(Calendar.YEAR)) {
			     return dayOne.get(Calendar.DAY_OF_YEAR) - dayTwo.get(Calendar.DAY_OF_YEAR);
			  } else {
			      if (dayTwo.get(Calendar.YEAR) > dayOne.get(Calendar.YEAR)) {
			          // When day2 is in a later year, the arguments are swapped and the result
			          // negated, so the loop below only walks backwards.
			          return -daysBetween(day2, day1);
			      }
			      int extraDays = 0;
			   
			      // Read before the loop because dayOne's date moves as its year is decremented.
			      int dayOneOriginalYearDays = dayOne.get(Calendar.DAY_OF_YEAR);
			   
			      // Each pass adds the length of one earlier year, from day2's year up to the year
			      // before day1's: day 360 of a 365-day year against day 3 of the next year gives
			      // 365 - 360 + 3 = 8.
			      while (dayOne.get(Calendar.YEAR) > dayTwo.get(Calendar.YEAR)) {
			          dayOne.add(Calendar.YEAR, -1);
			          // getActualMaximum() important for leap years
			          extraDays += dayOne.getActualMaximum(Calendar.DAY_OF_YEAR);            
			      }
			   
			      return extraDays - dayTwo.get(Calendar.DAY_OF_YEAR) + dayOneOriginalYearDays ;
			  }
	    }
	   
	   /**
	    * Gives month/day/year/h:mm AM or PM, with the month made one-based and the minute
	    * zero-padded; hour 0 shows as 12 AM and hour 13 as 1 PM. An invalid string gives null.
	    */
	   public static String getReadableTimeString(String timeString){
		   if (isValidTimeString(timeString)){
			   int year = getTimeVariable(timeString, "year");
			   int month = getTimeVariable(timeString, "month")+1;
			   int day = getTimeVariable(timeString, "day");
			   int hour = getTimeVariable(timeString, "hour");
			   String strMin = "";
			   int minute = getTimeVariable(timeString, "minute");
			   if (minute < 10){
				   strMin = "0" + minute;
			   } else {
				   strMin = minute + "";
			   }		   
			   String side = "AM";
			   int newHour = hour;
			   // A 12-hour clock shows hour 0 and 12 as 12. The EST label is fixed text
			   // and is not a time zone conversion.
			   if (newHour >= 12){
				   newHour -= 12;
				   side = "PM";
			   }	      
			   if (newHour == 0){ newHour = 12; }
			   return (month + "/" + day + "/" + year + "/" + Math.abs(newHour) + ":" + strMin + " " + side + " EST");
		   }
		   return null;
	   }

	   /**
	    * Only the count of colon-separated fields is checked, not whether they are numbers. split
	    * drops trailing empty fields, so "1:2:3:4:" yields four fields and fails.
	    */
	   private static boolean isValidTimeString(String timeString){
		   if (timeString == null){
			   return false;
		   }
		   if (timeString.split(":").length == 5){
			   return true;
		   }
		   return false;
	   }
	   
	   
	

}
