/*
 * Stand-in for the Nautilus (MA2) SDK's current user, which can't be had here: this install's user on the SDK's
 * server.
 */
package com.seldedex.ma2.identify;

public final class NautilusUser {

    private final String pId;

    NautilusUser(String pId) {
        this.pId = pId;
    }

    public String getPId() {
        return pId;
    }
}
