/*
 * Stand-in for the Nautilus (MA2) SDK's com.seldedex.ma2.identify.NautilusIdentify, which can't be had here:
 * ties this install's user (pId) to the app's own member (manage code, external id) and its login status on
 * the SDK's server. Listeners are called on the main thread.
 */
package com.seldedex.ma2.identify;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.seldedex.ma2.core.NautilusApiException;
import com.seldedex.ma2.core.NautilusApp;
import com.seldedex.ma2.core.NautilusHttp;

import java.util.HashMap;
import java.util.Map;

public final class NautilusIdentify {

    public interface SetManageCodeAndExternalIdListener {
        void onSuccess(boolean result);

        void onApiProcessFailure(@NonNull IdentifyApiError error);

        void onFailure(@NonNull Exception exception);
    }

    public interface UpdateServerStatusListener {
        void onSuccess(boolean result);

        void onApiProcessFailure(@NonNull IdentifyApiError error);

        void onFailure(@NonNull Exception exception);
    }

    private NautilusIdentify() {
    }

    /** Null until the SDK has registered this install with its server. */
    @Nullable
    public static NautilusUser getCurrentUser() {
        String pId = NautilusApp.getPId();
        return pId == null ? null : new NautilusUser(pId);
    }

    public static void setManageCode(@NonNull String manageCode, @NonNull String externalId,
                                     @NonNull SetManageCodeAndExternalIdListener listener) {
        Map<String, String> form = new HashMap<>();
        form.put("manageCode", manageCode);
        form.put("externalId", externalId);
        call("/identify/manage_code", form, new Result() {
            @Override
            public void onSuccess(boolean result) {
                listener.onSuccess(result);
            }

            @Override
            public void onApiProcessFailure(IdentifyApiError error) {
                listener.onApiProcessFailure(error);
            }

            @Override
            public void onFailure(Exception exception) {
                listener.onFailure(exception);
            }
        });
    }

    public static void setServerStatusToLogin(@NonNull String loginId, @NonNull UpdateServerStatusListener listener) {
        Map<String, String> form = new HashMap<>();
        form.put("status", "login");
        form.put("loginId", loginId);
        updateServerStatus(form, listener);
    }

    public static void setServerStatusToLogout(@NonNull UpdateServerStatusListener listener) {
        Map<String, String> form = new HashMap<>();
        form.put("status", "logout");
        updateServerStatus(form, listener);
    }

    private static void updateServerStatus(Map<String, String> form, UpdateServerStatusListener listener) {
        call("/identify/status", form, new Result() {
            @Override
            public void onSuccess(boolean result) {
                listener.onSuccess(result);
            }

            @Override
            public void onApiProcessFailure(IdentifyApiError error) {
                listener.onApiProcessFailure(error);
            }

            @Override
            public void onFailure(Exception exception) {
                listener.onFailure(exception);
            }
        });
    }

    private interface Result {
        void onSuccess(boolean result);

        void onApiProcessFailure(IdentifyApiError error);

        void onFailure(Exception exception);
    }

    /** Posts to the identify server off the main thread; the result comes back on the main thread. */
    private static void call(String path, Map<String, String> form, Result result) {
        if (NautilusApp.getPId() == null) {
            result.onFailure(new IllegalStateException("Nautilus SDK is not initialized"));
            return;
        }
        NautilusApp.execute(() -> {
            try {
                boolean answer = NautilusHttp.post(path, form).optBoolean("result");
                NautilusApp.postToMain(() -> result.onSuccess(answer));
            } catch (NautilusApiException e) {
                NautilusApp.postToMain(() -> result.onApiProcessFailure(new IdentifyApiError(e.getCode(), e.getMessage())));
            } catch (Exception e) {
                NautilusApp.postToMain(() -> result.onFailure(e));
            }
        });
    }
}
