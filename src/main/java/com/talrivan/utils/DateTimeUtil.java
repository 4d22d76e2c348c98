package com.talrivan.utils;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The formatters below are shared statics, and Locale.getDefault() is read once at class load, so
 * later locale changes do not affect them.
 */
@SuppressLint("DefaultLocale")
public class DateTimeUtil {
    private static final String DATE_FORMAT = "dd-MMM-yy";
    private static final String DATE_FORMAT2 = "MMM - yyyy";
    private static final String DATE_FORMAT3 = "MMM dd, yyyy | hh:mm a";
    private static final String DATE_FORMAT4 = "dd";
    private static final String DATE_FORMAT5 = "MMM - dd";
    private static final String DATE_FORMAT6 = "yyyy-MM-dd";
    private static final String DATE_FORMAT7 = "MM-yyyy";

    private static final String DATE_FORMAT_CURRENT_MONTH = "MMM";

    /**
     * Fixed English abbreviations, independent of locale, unlike the "EE" and "MMM" patterns.
     */
    public static String[] DAYS = {"SUN", "MON", "TUE", "WED", "THU", "FRI", "SAT"};

    /**
     * Indexed by Calendar.MONTH, which is zero-based, so January is 0.
     */
    public static String[] MONTHS = {"JAN", "FEB", "MAR", "APR", "MAY", "JUN", "JUL", "AUG", "SEP", "OCT", "NOV", "DEC"};
    private static final SimpleDateFormat dateFormatCurrentMonth = new SimpleDateFormat(
            DATE_FORMAT_CURRENT_MONTH,
            Locale.getDefault());
    private static final SimpleDateFormat dateFormatDDayOfWeekAndDayNumber = new SimpleDateFormat("EE - dd",
            Locale.getDefault());
    private static final SimpleDateFormat dateFormatDDayOfWeek = new SimpleDateFormat("EE",
            Locale.getDefault());
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT,
            Locale.getDefault());
    private static final SimpleDateFormat dateFormat2 = new SimpleDateFormat(DATE_FORMAT2,
            Locale.getDefault());
    private static final SimpleDateFormat dateFormat3 = new SimpleDateFormat(DATE_FORMAT3,
            Locale.getDefault());
    private static final SimpleDateFormat dateFormat4 = new SimpleDateFormat(DATE_FORMAT4,
            Locale.getDefault());
    private static final SimpleDateFormat dateFormat5 = new SimpleDateFormat(DATE_FORMAT5,
            Locale.getDefault());
    private static final SimpleDateFormat dateFormat6 = new SimpleDateFormat(DATE_FORMAT6,
            Locale.getDefault());
    private static final SimpleDateFormat dateFormat7 = new SimpleDateFormat(DATE_FORMAT7,
            Locale.getDefault());

    /**
     * Return the date time formatted
     *
     * @param date date.
     * @return the date time formatted
     */
    public static String getDateTime(Date date) {
        if (date == null)
            return "";
        return dateFormat.format(date);
    }

    /**
     * Return the month year
     *
     * @param date date.
     * @return month year
     */
    public static String getMonthYearTime(Date date) {
        if (date == null)
            return "";
        return dateFormat2.format(date);
    }

    /**
     * Return the full date format
     *
     * @param date date.
     * @return full date
     */

    public static String getFullDate(Date date) {
        if (date == null)
            return "";
        return dateFormat3.format(date);
    }

    /**
     * Return the day of month
     *
     * @param date date.
     * @return day of month
     */

    public static int getDay(Date date) {
        if (date == null)
            return 0;
        // "dd" gives two digits, so the leading zero is dropped here; "07" becomes 7.
        return Integer.valueOf(dateFormat4.format(date));
    }

    /**
     * Return the day and month format
     *
     * @param date date.
     * @return the day and month format
     */
    public static String getDayAndMonth(Date date) {
        if (date == null)
            return "";
        return dateFormat5.format(date);

    }

    /**
     * Return the storage date format
     *
     * @param date date.
     * @return the storage date format
     */
    public static String getStorableDate(Date date) {
        if (date == null)
            return "";
        return dateFormat6.format(date);
    }

    /**
     * Return the month year format
     *
     * @param date date.
     * @return the month year format
     */
    public static String getPlanMonthYYYY_MM(Date date) {
        if (date == null)
            return "";
        SimpleDateFormat storageFormat = new SimpleDateFormat("yyyy-MM",
                Locale.getDefault());
        return storageFormat.format(date);
    }

    /**
     * Parse the date and returns a formatted date
     *
     * @param dateString in string format
     * @return the Parse date and returns a formatted date
     * @throws ParseException in case of parse error
     */

    public static String getStorableDate(String dateString) throws ParseException {
        if (dateString == null)
            return "";
        // Input must match dd-MMM-yy in the default locale and comes back as yyyy-MM-dd; two-digit
        // years follow the SimpleDateFormat century rule.
        return dateFormat6.format(dateFormat.parse(dateString));
    }

    /**
     * Parse the date.
     *
     * @param dateString dateString in string format
     * @return Parse the date
     */
    public static String parseDetailedDate(String dateString) {
        // A null input gives an empty string, but an unparsable one gives null.
        if (dateString == null)
            return "";
        String date = null;
        try {
            date =  dateFormat.format(dateFormat6.parse(dateString));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Month and year.
     *
     * @param timeInMillis time in mille seconds
     * @return formate of Month and year
     */
    public static String getMonthAndYear(long timeInMillis) {
        // DateFormat.format accepts a Number and treats it as milliseconds since the epoch.
        return new SimpleDateFormat("MMM - yyyy", Locale.getDefault()).format(timeInMillis);
    }

    /**
     * Day of week and day of month.
     *
     * @param timeInMillis time in mille seconds
     * @return Day of week and day of month
     */
    public static String getDayOfWeekAndDayOfMonth(long timeInMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeInMillis);
        // DAY_OF_WEEK runs from 1 for Sunday to 7, so subtracting 1 indexes DAYS; Monday is 2,
        // which maps to "MON".
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        // Unlike the "dd" formats, the day of month is not zero-padded here.
        return DAYS[dayOfWeek] + " - " + calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Day of week.
     *
     * @param timeInMillis time in mille seconds
     * @return Day of week
     */
    public static String getDayOfWeek(long timeInMillis) {
        Date date = new Date(timeInMillis);
        return dateFormatDDayOfWeek.format(date);
    }

    /**
     * Current year.
     *
     * @return the current year
     */
    public static int currentYear() {
        Calendar mCalendar = Calendar.getInstance();
        return mCalendar.get(Calendar.YEAR);
    }

    /**
     * Returns the year of a date
     *
     * @return Returns the year of the date
     */
    public static int getYear(Date date) {
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.clear();
        mCalendar.setTime(date);
        return mCalendar.get(Calendar.YEAR);
    }

    /**
     * Current month.
     *
     * @return the current month
     */
    public static int currentMonth() {
        Calendar mCalendar = Calendar.getInstance();
        return mCalendar.get(Calendar.MONTH);
    }

    /**
     * Returns the month of a date
     *
     * @return Returns the month of the date
     */
    public static int getMonth(Date date) {
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTime(date);
        // Zero-based, the same as currentMonth.
        return mCalendar.get(Calendar.MONTH);
    }

    /**
     * Current month string.
     *
     * @return the current month
     */
    public static String currentMonthString() {
        Calendar mCalendar = Calendar.getInstance();
        int currentMonth = mCalendar.get(Calendar.MONTH);
        return MONTHS[currentMonth];
    }

    public static String getMonthString(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int month = calendar.get(Calendar.MONTH);
        return MONTHS[month];
    }


    /**
     * Current day of month.
     *
     * @return the current month day
     */
    public static int currentDay() {
        return Integer.valueOf(dateFormat4
                .format(new Date()));
    }

    /**
     * Gets the full month and year string
     *
     * @param calendar
     * @return the full month and year string
     */
    public static String fullMonth(Calendar calendar) {
        return new SimpleDateFormat("MMMM yyyy",Locale.getDefault()).format(calendar.getTime());
    }

    /**
     * Gets the full month and year string
     *
     * @param date
     * @return the full month and year string
     */
    public static String fullMonth(Date date) {
        return new SimpleDateFormat("MMMM yyyy",Locale.getDefault()).format(date);
    }

    public static String getReportingDay(Date date) {
        SimpleDateFormat formatter = new SimpleDateFormat("EEEE dd", Locale.getDefault());
        return formatter.format(date);
    }

    public static String getReportingMonthYear(Date date) {
        return dateFormat7.format(date);
    }

    /**
     * parse string to date.
     * @param date
     * @return date object.
     */
    public static Date getDate(String date) {
        Date formattedDate = null;
        try {
            formattedDate = dateFormat6.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formattedDate;
    }

    /**
     *
     * @param date1 Date                        The first date
     * @param date2 Date                        The second date
     * @return Date of maximum date.
     */
    public static Date max(Date date1,Date date2){
        // When only one date is given it is returned; when both are null the result is null.
        if(date1 == null || date2 == null) {
            if (date1 != null && date2 == null)
                return date1;
            else if (date1 == null && date2 != null)
                return date2;
            else
                return null;
        }else if(date1.equals(date2) || date1.after(date2)){
            return date1;
        }
        return date2;
    }

    /**
     *
     * @param timeInMillis1     long            The first time
     * @param timeInMillis2     long            The second time
     *
     * @return boolean         true if days are found in same day
     */
    public static boolean compareDays(long timeInMillis1,long timeInMillis2){
        Calendar calendar1 = Calendar.getInstance();
        Calendar calendar2 = Calendar.getInstance();
        calendar1.setTimeInMillis(timeInMillis1);
        calendar2.setTimeInMillis(timeInMillis2);
        // Both times are cut back to midnight in the default time zone, so true means the same
        // local calendar day, not within 24 hours.
        calendar1.set(Calendar.HOUR_OF_DAY, 0);
        calendar1.set(Calendar.MINUTE, 0);
        calendar1.set(Calendar.SECOND, 0);
        calendar1.set(Calendar.MILLISECOND, 0);

        calendar2.set(Calendar.HOUR_OF_DAY,0);
        calendar2.set(Calendar.MINUTE, 0);
        calendar2.set(Calendar.SECOND, 0);
        calendar2.set(Calendar.MILLISECOND, 0);
        return calendar1.getTimeInMillis() == calendar2.getTimeInMillis();
    }
}
