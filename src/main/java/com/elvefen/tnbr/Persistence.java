/*
 * Wraps one private SharedPreferences file, named by the settings object, with typed getters and
 * setters. The constructor opens the file, creates a single shared editor, lets the subclass seed
 * values through actualize and then commits. Getters fall back to 0, false or null when a key is
 * absent.
 */
package com.elvefen.tnbr;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Abstract persistence wrapper.
 */
public abstract class Persistence {

    /**
     * Evaluated when the class loads, so Settings must already be able to return its instance at
     * that moment.
     */
    public static final String PREFERENCE_STORAGE_NAME = Settings.getInstance().getPersistanceKey();
    private SharedPreferences settings;
    private SharedPreferences.Editor editor;

    /**
     * actualize runs here, before the subclass constructor body, so a subclass can rely only on
     * what this class has set up.
     */
    Persistence(Context context) {
        settings = context.getSharedPreferences(PREFERENCE_STORAGE_NAME, Context.MODE_PRIVATE);
        editor = settings.edit();
        actualize();
        commit();
    }

    public void commit() {
        editor.commit();
    }

    protected abstract void actualize();

    public float getFloat(String key) {
        return settings.getFloat(key, 0);
    }

    public boolean getBoolean(String key) {
        return settings.getBoolean(key, false);
    }

    public int getInt(String key) {
        return settings.getInt(key, 0);
    }

    public String getString(String key) {
        return settings.getString(key, null);
    }

    public long getLong(String key) {
        return settings.getLong(key, 0L);
    }

    /**
     * Writes only when the key is absent; a key that already holds a value keeps it.
     */
    public void setIfEmpty(String key, int aValue) {
        if (!settings.contains(key)) {
            set(key, aValue);
        }
    }

    /**
     * The int, boolean and string setters commit at once.
     */
    public void set(String key, int aValue) {
        editor.putInt(key, aValue);
        commit();
    }

    public void setIfEmpty(String key, boolean aValue) {
        if (!settings.contains(key)) {
            set(key, aValue);
        }
    }

    public void set(String key, boolean aValue) {
        editor.putBoolean(key, aValue);
        commit();
    }

    public void setIfEmpty(String key, String aValue) {
        if (!settings.contains(key)) {
            set(key, aValue);
        }
    }

    public void set(String key, String aValue) {
        editor.putString(key, aValue);
        commit();
    }

    public void setIfEmpty(String key, long aValue) {
        if (!settings.contains(key)) {
            set(key, aValue);
        }
    }

    /**
     * Unlike the int, boolean and string setters, the long and float setters leave the value
     * pending on the editor until commit() is called.
     */
    public void set(String key, long aValue) {
        editor.putLong(key, aValue);
    }

    public void setIfEmpty(String key, float aValue) {
        if (!settings.contains(key)) {
            set(key, aValue);
        }
    }

    public void set(String key, float aValue) {
        editor.putFloat(key, aValue);
    }
}
