/*
 * Static wrapper around one private SharedPreferences file, looked up again on every call from
 * PreferencesManager's context and TAG, so that context must be set before the first call. Typed
 * getters fall back to a default when a key is absent, and every setter writes through apply(). A
 * double is kept as the raw bits of a long, and whole objects are cached as JSON strings through
 * Gson.
 */
package com.lv.imanara.core.base.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lv.imanara.core.base.manager.PreferencesManager;

/**
 * SharedPreferencesへの読み書きを行うユーティリティ.
 * PreferencesManager.initでセットされたアプリケーションコンテキストと、
 * アプリ識別名(PreferencesManager.TAG)をファイル名として使用する.
 */
public class SharedPreferencesUtil {

    private SharedPreferencesUtil() {
    }

    private static SharedPreferences getPreferences() {
        // No instance is cached here; the platform keeps one SharedPreferences object per file
        // name, so repeated lookups see the same data.
        return PreferencesManager.context.getSharedPreferences(PreferencesManager.TAG, Context.MODE_PRIVATE);
    }

    /**
     * キーが未保存の場合は空文字を返す.
     */
    public static String getString(final String key) {
        return getString(key, "");
    }

    public static String getString(final String key, final String defValue) {
        return getPreferences().getString(key, defValue);
    }

    public static void setString(final String key, final String value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new value, but a process killed just after may lose it.
        getPreferences().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(final String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(final String key, final boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }

    /**
     * キーが未保存の場合はtrueを返す.
     */
    public static boolean getBooleanNonKeyTrue(final String key) {
        // Only an absent key gives true; a key stored as false still reads false.
        return getBoolean(key, true);
    }

    public static void setBoolean(final String key, final boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public static int getInt(final String key) {
        // 0 comes back both for an absent key and for a stored 0; use contains to tell them apart.
        return getInt(key, 0);
    }

    public static int getInt(final String key, final int defValue) {
        return getPreferences().getInt(key, defValue);
    }

    public static void setInt(final String key, final int value) {
        getPreferences().edit().putInt(key, value).apply();
    }

    public static long getLong(final String key, final long defValue) {
        return getPreferences().getLong(key, defValue);
    }

    public static void setLong(final String key, final long value) {
        getPreferences().edit().putLong(key, value).apply();
    }

    public static float getFloat(final String key, final float defValue) {
        return getPreferences().getFloat(key, defValue);
    }

    public static void setFloat(final String key, final float value) {
        getPreferences().edit().putFloat(key, value).apply();
    }

    /**
     * doubleはlongのビット列として保存する.
     */
    public static double getDouble(final String key, final double defValue) {
        // The default is turned into bits and back, so an absent key returns defValue exactly; for
        // example, 1.5 is stored as the long 0x3FF8000000000000. Reading such a key with getLong
        // gives those raw bits, and getFloat throws ClassCastException.
        return Double.longBitsToDouble(getPreferences().getLong(key, Double.doubleToRawLongBits(defValue)));
    }

    public static void setDouble(final String key, final double value) {
        getPreferences().edit().putLong(key, Double.doubleToRawLongBits(value)).apply();
    }

    /**
     * Removing a key that is not stored changes nothing.
     */
    public static void remove(final String key) {
        getPreferences().edit().remove(key).apply();
    }

    public static boolean contains(final String key) {
        // Tells an absent key apart from one stored with the same value as a getter's default.
        return getPreferences().contains(key);
    }

    /**
     * オブジェクトをJSONにしてキャッシュとして保存する.
     */
    public static void saveCacheByJson(final String key, final Object entity) {
        // A new Gson with default settings is used each time, so null fields are left out of the
        // JSON and fields keep their Java names.
        setString(key, new Gson().toJson(entity));
    }

    /**
     * JSONで保存したキャッシュを指定クラスのオブジェクトに戻す. 未保存ならnull.
     */
    public static <T> T loadCacheByEntity(final String key, final Class<T> clazz) {
        // JSON that does not fit clazz throws JsonSyntaxException instead of returning null.
        return new Gson().fromJson(getString(key), clazz);
    }

    /**
     * JSONで保存したキャッシュを指定の型(List等)のオブジェクトに戻す. 未保存ならnull.
     */
    public static <T> T loadCacheByEntity(final String key, final TypeToken<T> typeToken) {
        // The TypeToken keeps a generic type, such as a list of entities, that a plain Class
        // cannot carry.
        return new Gson().fromJson(getString(key), typeToken.getType());
    }
}
