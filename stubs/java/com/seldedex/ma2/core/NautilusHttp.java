/*
 * Stand-in for the Nautilus (MA2) SDK's server client, which can't be had here: plain HTTP with JSON answers
 * against the base URL of the environment given to NautilusApp.initialize. Every request carries the app's
 * ma2_api_key and this install's user id (pId). Calls block: the SDK makes them off the main thread.
 */
package com.seldedex.ma2.core;

import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public final class NautilusHttp {

    private static final int TIMEOUT_MILLIS = 10000;

    private NautilusHttp() {
    }

    public static JSONObject get(String path, Map<String, String> query) throws IOException, NautilusApiException {
        Uri.Builder builder = Uri.parse(NautilusApp.getBaseUrl() + path).buildUpon();
        for (Map.Entry<String, String> e : query.entrySet()) {
            if (e.getValue() != null) {
                builder.appendQueryParameter(e.getKey(), e.getValue());
            }
        }
        return call(builder.build().toString(), null);
    }

    public static JSONObject post(String path, Map<String, String> form) throws IOException, NautilusApiException {
        Uri.Builder builder = new Uri.Builder();
        for (Map.Entry<String, String> e : form.entrySet()) {
            if (e.getValue() != null) {
                builder.appendQueryParameter(e.getKey(), e.getValue());
            }
        }
        String body = builder.build().getEncodedQuery();
        return call(NautilusApp.getBaseUrl() + path, body == null ? "" : body);
    }

    private static JSONObject call(String url, String formBody) throws IOException, NautilusApiException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            connection.setRequestProperty("X-Nautilus-Api-Key", NautilusApp.getApiKey());
            String pId = NautilusApp.getPId();
            if (pId != null) {
                connection.setRequestProperty("X-Nautilus-PId", pId);
            }
            if (formBody != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(formBody.getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = connection.getResponseCode();
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            String text = read(in);
            JSONObject json;
            try {
                json = new JSONObject(text);
            } catch (JSONException e) {
                throw new IOException("not a JSON answer (" + status + ") from " + url, e);
            }
            JSONObject error = json.optJSONObject("error");
            if (error != null || status >= 400) {
                throw new NautilusApiException(error == null ? String.valueOf(status) : error.optString("code"),
                        error == null ? text : error.optString("message"));
            }
            return json;
        } finally {
            connection.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = input.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
