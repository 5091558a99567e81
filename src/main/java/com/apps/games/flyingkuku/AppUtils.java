/*
 * Static helpers that read the installed version code and track days. saveToday stores today's day
 * of month under storedDate in the PrefKeys.PREFS_NAME preferences, and isNewDay compares the
 * current day with it.
 */
package com.apps.games.flyingkuku;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;

public class AppUtils {

    public static int getVersionCode(Context context) {
        int versionCode = 0;
        // Any exception from the package lookup is swallowed, so the method returns 0 in that
        // case.
        try {
            versionCode = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {

        }
        return versionCode;
    }

    public static boolean isNewDay(Context context) {
        Calendar cal = Calendar.getInstance();
        int today = cal.get(Calendar.DAY_OF_MONTH);

        SharedPreferences prefs = context.getSharedPreferences(PrefKeys.PREFS_NAME,
                Context.MODE_PRIVATE);

        // A missing entry reads as 0, which never equals a day of month (1–31), so isNewDay
        // returns true until saveToday has run.
        int storedDate = prefs.getInt("storedDate", 0);
        if (today == storedDate) {
              return false;
        }
        return true;
    }

    public static boolean saveToday(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
        // commit writes synchronously, and its result is ignored, so the method returns true
        // either way.
        settings.edit().putInt("storedDate", Calendar.getInstance().get(Calendar.DAY_OF_MONTH)).commit();
        return true;
    }
}
