package com.evtebex.base.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class DateFormatter {

    /**
     * SimpleDateFormat patterns, applied in the default locale. hh is 12-hour, e.g. "02:05 PM".
     * STRING_DAY_MONTH_YEAR prints the month as two digits.
     */
    public enum Template {
        STRING_DAY_MONTH_YEAR_TIME("MMM d, yyyy hh:mm aa"),
        STRING_DAY_MONTH_YEAR("d MM yyyy"),
        STRING_DAY_MONTH_TIME("MMM d hh:mm aa"),
        TIME("hh:mm aa"),
        TIME2("HH:mm:ss");
        private String pattern;

        Template(String pattern) {
            this.pattern = pattern;
        }

        public String getPattern() {
            return pattern;
        }
    }


    /**
     * Return string of date with a template
     *
     * @param date     is mandatory
     * @param template is mandatory
     * @return string of date
     */
    public static String formatDate(Date date, Template template) {

        return formatWithPattern(date, template.getPattern());
    }

    /**
     * time is epoch milliseconds. Today shows the time only. Earlier this year shows month, day
     * and time. Any other year shows day, numeric month and year.
     */
    public static String formatMillis(long time, Template template) {
        return formatDate(new Date(time), template);
    }

    public static String formatRelative(long time) {
        Date date = new Date(time);
        if (isToday(date)) {
            return formatDate(date, Template.TIME);
        } else if (isThisYear(date)) {
            return formatDate(date, Template.STRING_DAY_MONTH_TIME);
        } else {
            return formatDate(date, Template.STRING_DAY_MONTH_YEAR);
        }

    }

    /**
     * Return string of date with a custom pattern
     *
     * @param date    is mandatory
     * @param pattern is mandatory
     * @return string of date
     */
    public static String formatWithPattern(Date date, String pattern) {
        // A null date gives "". A fresh formatter per call means no SimpleDateFormat state is
        // shared between threads.
        if (date == null) return "";

        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());

        return sdf.format(date);
    }

    /**
     * A date is today
     *
     * @param date is mandatory
     * @return true if the date is today; false other else
     */
    public static boolean isToday(Date date) {
        // "Now" is read at call time in the default time zone.
        return isSameDay(date, Calendar.getInstance().getTime());
    }

    /**
     * A date is in this year
     *
     * @param date is mandatory
     * @return true if the date is in this year; false other else
     */
    public static boolean isThisYear(Date date) {
        return isSameYear(date, Calendar.getInstance().getTime());
    }

    /**
     * Check two days are same day
     *
     * @param date1 mandatory
     * @param date2 mandatory
     * @return true if two dates is same day; false other else
     */
    public static boolean isSameDay(Date date1, Date date2) {
        // Null throws IllegalArgumentException rather than returning false.
        if (date1 == null || date2 == null) {
            throw new IllegalArgumentException("Dates must not be null");
        }
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);
        return isSameDay(cal1, cal2);
    }

    /**
     * Check two days are same day
     *
     * @param calendar1 mandatory
     * @param calendar2 mandatory
     * @return true if two calendars is same day; false other else
     */
    public static boolean isSameDay(final Calendar calendar1,
                                    final Calendar calendar2) {
        if (calendar1 == null || calendar2 == null) {
            throw new IllegalArgumentException("Dates must not be null");
        }

        // ERA is compared as well, so equal year numbers in different eras do not match. YEAR plus
        // DAY_OF_YEAR identifies one calendar day in each calendar's own time zone.
        return (calendar1.get(Calendar.ERA) == calendar2.get(Calendar.ERA) &&
                calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR) &&
                calendar1.get(Calendar.DAY_OF_YEAR) == calendar2.get(Calendar.DAY_OF_YEAR));
    }


    /**
     * Check two dates are in the same year
     *
     * @param date  mandatory
     * @param date2 mandatory
     * @return true if two dates are in the same year; false other else
     */
    public static boolean isSameYear(Date date, Date date2) {
        if (date == null || date2 == null) {
            throw new IllegalArgumentException("Dates must not be null");
        }
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);
        return isSameYear(cal1, cal2);
    }

    /**
     * Check two calendars are in the same year
     *
     * @param calendar1 mandatory
     * @param calendar2 mandatory
     * @return true if two calendars are in the same year; false other else
     */
    public static boolean isSameYear(final Calendar calendar1,
                                     final Calendar calendar2) {
        if (calendar1 == null || calendar2 == null) {
            throw new IllegalArgumentException("Dates must not be null");
        }
        // ERA is compared so equal year numbers in different eras do not count as the same year.
        return calendar1.get(Calendar.ERA) == calendar2.get(Calendar.ERA) &&
                calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR);
    }


}
