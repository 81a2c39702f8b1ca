/*
 * The app's one preference store over SharedPreferences, with the login and primary-club state
 * that the screens ask for.
 */
package velrato.android.common.structure.data.preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Every read and write goes through the one SharedPreferences file named "app". Writes use apply,
 * so they show in memory at once and reach disk in the background.
 */
public class PreferenceStore {

    public static final String KEY_USER_ID = "user.id";
    public static final String KEY_FACEBOOK_LOGIN = "login.facebook";
    public static final String KEY_ACCOUNT_ERROR = "acount_error";
    public static final String KEY_PRIMARY_CLUB_ID = "primary_club.id";

    private final SharedPreferences preferences;

    public PreferenceStore(Context context) {
        preferences = context.getSharedPreferences("app", Context.MODE_PRIVATE);
    }

    public boolean isLoggedIn() {
        // Signed in means a user.id above 0. A missing key reads as 0, so a fresh install, or one
        // after Session.logOut, counts as signed out.
        return getInt(KEY_USER_ID, 0) > 0;
    }

    public boolean hasPrimaryClub() {
        // The same rule holds for the club: no stored primary_club.id, or a value of 0 or below,
        // means no primary club.
        return getPrimaryClubId() > 0;
    }

    public int getPrimaryClubId() {
        return getInt(KEY_PRIMARY_CLUB_ID, 0);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        // If the key holds a value of another type, SharedPreferences throws ClassCastException
        // instead of returning the default.
        return preferences.getInt(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply returns without waiting for the disk write; a read right after this already sees
        // the new value.
        preferences.edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void remove(String... keys) {
        // A single editor collects all the removals so they are applied together; keys that are
        // not present are simply skipped.
        SharedPreferences.Editor editor = preferences.edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.apply();
    }
}
