/*
 * Wraps a private preferences file named "banner" holding two values: whether this is the first
 * start, which reads true until set, and when the banner dialog was last shown, which reads 0
 * until set. Setters write with apply, so later reads see the value at once while the disk write
 * happens in the background.
 */
package com.selteren;

import android.content.Context;
import android.content.SharedPreferences;

// The promo banner's state, kept in the app's preferences.
public class Util {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("banner", Context.MODE_PRIVATE);
    }

    public static boolean getIsFirst(Context context) {
        return prefs(context).getBoolean("isFirst", true);
    }

    public static void setIsFirst(boolean isFirst, Context context) {
        prefs(context).edit().putBoolean("isFirst", isFirst).apply();
    }

    public static long getDialogLastShowTime(Context context) {
        return prefs(context).getLong("dialogLastShowTime", 0);
    }

    public static void setDialogLastShowTime(long time, Context context) {
        prefs(context).edit().putLong("dialogLastShowTime", time).apply();
    }
}
