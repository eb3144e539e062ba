/*
 * Looks up generated resource ids by name through reflection on R.drawable and R.string, logging
 * and returning 0 when no matching field exists. It also builds check-in day labels from numbered
 * string resources.
 */
package app.util2;

import com.evtebex.main.R;

import java.lang.reflect.Field;
import java.util.Locale;

import logging.Logger;
import app.util3.AppContext;

public class ResourceIds {
    public static String getCheckInDayText(int day) {
        // day is zero-based: day 0 looks up "check_in_common_day_1" and day 6 looks up
        // "check_in_common_day_7". Locale.ENGLISH keeps the digits ASCII in every locale.
        return AppContext.getInstance().getString(getStringId(String.format(Locale.ENGLISH, "check_in_common_day_%1d", day + 1)));
    }

    public static int getDrawableId(String name) {
        int id;
        try {
            // getField finds only public fields, including ones declared in superclasses, and
            // getInt(null) reads the static value.
            Field field = R.drawable.class.getField(name);
            id = field.getInt(null);
        } catch (NoSuchFieldException | IllegalAccessException | IllegalArgumentException e) {
            Logger.error("ResourceUtil", "getDrawableId(" + name + ") failed -> " + e.getMessage());
            // Falls back to 0, which Android never uses as a valid resource id, so callers can
            // test for it.
            id = 0;
        }
        return id;
    }

    public static int getStringId(String name) {
        int id;
        try {
            Field field = R.string.class.getField(name);
            id = field.getInt(null);
        } catch (NoSuchFieldException | IllegalAccessException | IllegalArgumentException e) {
            Logger.error("ResourceUtil", "getStringId(" + name + ") failed -> " + e.getMessage());
            id = 0;
        }
        return id;
    }
}
