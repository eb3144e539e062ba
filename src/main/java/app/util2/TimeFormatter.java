/*
 * Turns second counts into clock-style or compact duration text, and builds the current local date
 * as a string. Each formatter uses integer division to split the total into hours, minutes and
 * seconds, with hours having no upper bound.
 */
package app.util2;

import java.util.Calendar;

public class TimeFormatter {
    public static String formatHourMinuteSecond(int seconds) {
        // Example: 3725 gives 62 minutes and 5 seconds, which then becomes 1 hour and 2 minutes,
        // printed as "01:02:05".
        int minutes = seconds / 60;
        seconds = seconds - minutes * 60;  //秒数
        int hours = minutes / 60;
        minutes = minutes - hours * 60;//分钟数

        StringBuilder sb = new StringBuilder();
        // Each part gets a leading zero only when it is below 10, so 100 or more hours print as
        // three or more digits.
        sb.append(hours < 10 ? "0" + hours : hours);
        sb.append(":");
        sb.append(minutes < 10 ? "0" + minutes : minutes);
        sb.append(":");
        sb.append(seconds < 10 ? "0" + seconds : seconds);
        return sb.toString();
    }

    public static String formatHourMinuteSecondText(String timeStr) {
        // Throws NumberFormatException when the text is not an integer.
        return formatHourMinuteSecond(Integer.parseInt(timeStr));
    }

    public static String formatDurationShort(String timeStr) {
        int seconds = Integer.parseInt(timeStr);
        int minutes = seconds / 60;
        seconds = seconds - minutes * 60;
        int hours = minutes / 60;
        minutes = minutes - hours * 60;

        String formatResult;
        // Zero parts are left out, and a single part uses its long unit: 0 gives "0 sec", 60 gives
        // "1 min", 3605 gives "1h 5s", 3660 gives "1h 1m".
        if (hours < 1) {
            if (minutes < 1) {
                formatResult = seconds + " sec";
            } else {
                if (seconds < 1) {
                    formatResult = minutes + " min";
                } else {
                    formatResult = minutes + "m " + seconds + "s";
                }
            }
        } else {
            if (minutes < 1) {
                if (seconds < 1) {
                    formatResult = hours + " hr";
                } else {
                    formatResult = hours + "h " + seconds + "s";
                }
            } else {
                if (seconds < 1) {
                    formatResult = hours + "h " + minutes + "m";
                } else {
                    formatResult = hours + "h " + minutes + "m " + seconds + "s";
                }
            }
        }
        return formatResult;
    }

    public static String formatMinuteSecond(int seconds) {
        int minutes = seconds / 60;
        seconds = seconds - minutes * 60;  //秒数
        int hours = minutes / 60;
        minutes = minutes - hours * 60;//分钟数

        StringBuilder sb = new StringBuilder();
        // Hours appear only when they are nonzero: 125 gives "02:05", while 3725 gives "01:02:05".
        if (hours == 0) {
            sb.append(minutes < 10 ? "0" + minutes : minutes);
            sb.append(":");
            sb.append(seconds < 10 ? "0" + seconds : seconds);
        } else {
            sb.append(hours < 10 ? "0" + hours : hours);
            sb.append(":");
            sb.append(minutes < 10 ? "0" + minutes : minutes);
            sb.append(":");
            sb.append(seconds < 10 ? "0" + seconds : seconds);
        }
        return sb.toString();
    }

    public static String getCurrentDate() {
        Calendar c = Calendar.getInstance();
        // Calendar months are zero-based, hence the +1. Month and day are not zero-padded, so the
        // third month shows as "3".
        return c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH);
    }
}
