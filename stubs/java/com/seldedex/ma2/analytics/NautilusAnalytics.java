/*
 * Stand-in for the Nautilus (MA2) SDK's com.seldedex.ma2.analytics.NautilusAnalytics, which can't be had here:
 * sends the app's events, its user id and user properties to the SDK's server, which records them per user.
 * Nothing is sent before NautilusApp.initialize has registered this install.
 */
package com.seldedex.ma2.analytics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.seldedex.ma2.core.NautilusApp;
import com.seldedex.ma2.core.NautilusHttp;
import com.seldedex.ma2.tools.logging.Plank;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public final class NautilusAnalytics {

    private static final String KEY_USER_ID = "analytics_user_id";

    private NautilusAnalytics() {
    }

    public static void setUserId(@Nullable String userId) {
        if (!canSend()) {
            return;
        }
        NautilusApp.getPreferences().edit().putString(KEY_USER_ID, userId).apply();
        Map<String, String> form = new HashMap<>();
        form.put("userId", userId);
        send("/analytics/user", form);
    }

    @Nullable
    public static String getUserId() {
        return NautilusApp.isInitialized() ? NautilusApp.getPreferences().getString(KEY_USER_ID, null) : null;
    }

    public static void sendEvent(@NonNull String eventName, @Nullable Map<String, Object> properties) {
        if (!canSend()) {
            return;
        }
        Map<String, String> form = new HashMap<>();
        form.put("name", eventName);
        form.put("userId", getUserId());
        form.put("properties", properties == null ? "{}" : new JSONObject(properties).toString());
        send("/analytics/event", form);
    }

    /** A property of this user; a null value removes it. */
    public static void setUserProperty(@NonNull String key, @Nullable String value) {
        if (!canSend()) {
            return;
        }
        Map<String, String> form = new HashMap<>();
        form.put("key", key);
        form.put("value", value);
        send("/analytics/user_property", form);
    }

    private static boolean canSend() {
        if (NautilusApp.getPId() == null) {
            Plank.d("NautilusAnalytics: not initialized, nothing sent");
            return false;
        }
        return true;
    }

    private static void send(String path, Map<String, String> form) {
        NautilusApp.execute(() -> {
            try {
                NautilusHttp.post(path, form);
            } catch (Exception e) {
                Plank.de(e);
            }
        });
    }
}
