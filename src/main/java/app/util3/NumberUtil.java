package app.util3;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Random;

/**
 * Number formats for counts and prices, and digit checks for typed numbers.
 */
public class NumberUtil {

    private static final Random RANDOM = new Random();

    /** 1234567 gives "1,234,567"; text that is no whole number comes back as it is, null as "0". */
    public static String formatThousands(String number) {
        if (number == null || number.trim().isEmpty()) return "0";
        try {
            return String.format(Locale.US, "%,d", Long.parseLong(number.trim()));
        } catch (NumberFormatException e) {
            return number;
        }
    }

    /** Short counts: 999 stays, 1500 gives "1.5K", 2300000 gives "2.3M"; null gives "0". */
    public static String formatCount(String count) {
        if (count == null || count.trim().isEmpty()) return "0";
        long value;
        try {
            value = Long.parseLong(count.trim());
        } catch (NumberFormatException e) {
            return count;
        }
        DecimalFormat format = new DecimalFormat("0.#", DecimalFormatSymbols.getInstance(Locale.US));
        if (value >= 1_000_000L) return format.format(value / 1_000_000d) + "M";
        if (value >= 1_000L) return format.format(value / 1_000d) + "K";
        return String.valueOf(value);
    }

    /** The value with the given number of decimals, e.g. 6.2375 with 2 gives "6.24". */
    public static String formatFloat(float value, int digits) {
        return String.format(Locale.US, "%." + digits + "f", value);
    }

    public static boolean isDigits(String text) {
        if (text == null || text.isEmpty()) return false;
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isDigit(text.charAt(i))) return false;
        }
        return true;
    }

    /** Drops every character that is no digit. */
    public static String keepDigits(String text) {
        if (text == null) return "";
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            if (Character.isDigit(text.charAt(i))) digits.append(text.charAt(i));
        }
        return digits.toString();
    }

    /** A value from 0 up to bound - 1. */
    public static int randomInt(int bound) {
        return RANDOM.nextInt(bound);
    }
}
