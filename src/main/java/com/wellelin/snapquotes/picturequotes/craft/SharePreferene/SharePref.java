/*
 * Wraps one SharedPreferences file, named after the app's package and opened in private mode,
 * behind static typed getters and setters for strings, ints, longs and booleans. The store is held
 * in a static field that only InitializeSharePref assigns, so that call must run before any getter
 * or setter. The instance from getInstance is needed only to reach that call. Each setter writes
 * through apply, and each getter falls back to a default when the key is absent.
 */
package com.wellelin.snapquotes.picturequotes.craft.SharePreferene;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's settings store, kept in its SharedPreferences so that the values outlive a restart. */
public class SharePref {
    private static SharePref instance;
    /**
     * Static so the static accessors can reach it; it stays null until InitializeSharePref has
     * run.
     */
    private static SharedPreferences sharedPreferences;

    public static SharePref getInstance() {
        if (instance == null) {
            instance = new SharePref();
        }
        return instance;
    }

    public void InitializeSharePref(Context context) {
        sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static void savesharePrefStringValue(String key, String value) {
        sharedPreferences.edit().putString(key, value).apply();
    }

    public static String getSharePrefStringValue(String key) {
        return sharedPreferences.getString(key, "");
    }

    public static void savesharePrefIntValue(String key, int value) {
        sharedPreferences.edit().putInt(key, value).apply();
    }

    public static int getSharePrefIntValue(String key) {
        return sharedPreferences.getInt(key, 0);
    }

    public static void savesharePrefLongValue(String key, long value) {
        sharedPreferences.edit().putLong(key, value).apply();
    }

    /**
     * An absent key reads as 0 through this overload.
     */
    public static long getSharePrefLongValue(String key) {
        return getSharePrefLongValue(key, 0L);
    }

    public static long getSharePrefLongValue(String key, long defaultValue) {
        return sharedPreferences.getLong(key, defaultValue);
    }

    public static void savesharePrefBooleanValue(String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    public static boolean getSharePrefBooleanValue(String key, boolean defaultValue) {
        return sharedPreferences.getBoolean(key, defaultValue);
    }
}
