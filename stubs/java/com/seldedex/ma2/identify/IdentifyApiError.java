/*
 * Stand-in for the Nautilus (MA2) SDK's com.seldedex.ma2.identify.IdentifyApiError, which can't be had here:
 * the error that the SDK's identify server answered with.
 */
package com.seldedex.ma2.identify;

import androidx.annotation.NonNull;

public final class IdentifyApiError {

    private final String code;
    private final String message;

    public IdentifyApiError(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @NonNull
    @Override
    public String toString() {
        return "IdentifyApiError(" + code + ", " + message + ")";
    }
}
