/*
 * Stand-in for the Nautilus (MA2) SDK's server error, which can't be had here: an answer of the SDK's server
 * that carries {"error": {"code", "message"}} instead of a result.
 */
package com.seldedex.ma2.core;

public class NautilusApiException extends Exception {

    private final String code;

    public NautilusApiException(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
