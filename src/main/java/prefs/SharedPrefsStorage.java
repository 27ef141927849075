/*
 * Implements the IStorageSp key-value contract on a private SharedPreferences file. init must run
 * first to store the context and file name. Every accessor then opens the preferences through
 * preferences(), and each write builds one editor and hands it to applyEditor. Getters give their
 * own defaults for missing keys, and those defaults differ by method.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.un.utila.sp.IStorageSp;

import java.util.HashSet;
import java.util.Set;

public class SharedPrefsStorage implements IStorageSp {
    public String prefsName;
    public Context context;

    /**
     * Any other method called before init fails with a NullPointerException, because context is
     * still null.
     */
    @Override
    public void init(Context context, String prefsName) {
        this.context = context;
        this.prefsName = prefsName;
    }

    @Override
    public void remove(String key) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read straight after sees the new value.
        applyEditor(preferences().edit().remove(key));
    }

    @Override
    public void putLong(String key, long value) {
        applyEditor(preferences().edit().putLong(key, value));
    }

    @Override
    public void putString(String key, String value) {
        applyEditor(preferences().edit().putString(key, value));
    }

    @Override
    public String getString(String key) {
        return preferences().getString(key, null);
    }

    @Override
    public boolean getBoolean(String key) {
        // A missing key reads as true, not false.
        return preferences().getBoolean(key, true);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        applyEditor(preferences().edit().putBoolean(key, value));
    }

    @Override
    public boolean contains(String key) {
        return preferences().getBoolean(key, false);
    }

    @Override
    public Set<String> getStringSet(String key) {
        // A missing key gives a new empty set. A set returned for a stored key must not be
        // modified, as SharedPreferences requires.
        return preferences().getStringSet(key, new HashSet<>());
    }

    @Override
    public void putStringSet(String key, Set<String> values) {
        applyEditor(preferences().edit().putStringSet(key, values));
    }

    @Override
    public int getInt(String key) {
        return preferences().getInt(key, 0);
    }

    @Override
    public int getIntValue(String key) {
        // Unlike getInt, a missing key gives -1 rather than 0, so callers can tell absence from a
        // stored zero.
        return preferences().getInt(key, -1);
    }

    @Override
    public void putInt(String key, int value) {
        applyEditor(preferences().edit().putInt(key, value));
    }

    @Override
    public String getStringValue(String key) {
        // A missing key gives "" here, while getString gives null.
        return preferences().getString(key, "");
    }

    public final void applyEditor(SharedPreferences.Editor editor) {
        editor.apply();
    }

    @Override
    public long getLong(String key) {
        return preferences().getLong(key, 0L);
    }

    /**
     * The platform caches preferences by name, so reopening them on every call returns the same
     * instance.
     */
    public SharedPreferences preferences() {
        return this.context.getSharedPreferences(this.prefsName, Context.MODE_PRIVATE);
    }
}
