/*
 * Stand-in for the Nautilus (MA2) SDK's com.seldedex.ma2.core.NautilusApp, which can't be had here: starts the
 * SDK. It keeps the application context and the environment's base URL, registers this install with the SDK's
 * server (which gives it its user id, pId, kept across starts), stores the server's config for NautilusConfig,
 * and reports the end to the NautilusGlobalEventListener on the main thread.
 */
package com.seldedex.ma2.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.seldedex.ma2.config.NautilusConfig;
import com.seldedex.ma2.tools.logging.Plank;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class NautilusApp {

    private static final String PREFERENCES_NAME = "nautilus_sdk";
    private static final String KEY_P_ID = "p_id";

    /** One background thread for every server call of the SDK, so they reach the server in call order. */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "nautilus-sdk");
        thread.setDaemon(true);
        return thread;
    });
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static Context appContext;
    private static NautilusAppConfig appConfig;

    private NautilusApp() {
    }

    public static void initialize(@NonNull Context context, @NonNull NautilusAppConfig config,
                                  @NonNull NautilusGlobalEventListener listener) {
        appContext = context.getApplicationContext();
        appConfig = config;
        EXECUTOR.execute(() -> {
            try {
                Map<String, String> form = new HashMap<>();
                form.put("pId", getPId());
                form.put("packageName", appContext.getPackageName());
                JSONObject result = NautilusHttp.post("/app/initialize", form);
                getPreferences().edit().putString(KEY_P_ID, result.getString("pId")).apply();
                NautilusConfig.INSTANCE.store(result.getJSONObject("config"));
                MAIN.post(listener::onNautilusInitialized);
            } catch (Exception e) {
                Plank.de(e);
                MAIN.post(() -> listener.onNautilusInitializeFailed(e));
            }
        });
    }

    /** Whether initialize has been called in this process. */
    public static boolean isInitialized() {
        return appContext != null;
    }

    @NonNull
    public static Context getContext() {
        if (appContext == null) {
            throw new IllegalStateException("NautilusApp.initialize has not been called");
        }
        return appContext;
    }

    public static SharedPreferences getPreferences() {
        return getContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /** This install's user id on the SDK's server, or null before the first successful initialize. */
    @Nullable
    public static String getPId() {
        return appContext == null ? null : getPreferences().getString(KEY_P_ID, null);
    }

    static String getBaseUrl() {
        return getContext().getString(appConfig.getEnvironment().baseUrlRes);
    }

    static String getApiKey() {
        return getContext().getString(R.string.ma2_api_key);
    }

    /** Runs a server call of the SDK off the main thread. */
    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }

    /** Hands a result back to the main thread. */
    public static void postToMain(Runnable task) {
        MAIN.post(task);
    }
}
