/*
 * Stand-in for the Nautilus (MA2) SDK's current user, which can't be had here: this install's user on the SDK's
 * server, with the manage code, external id and login status that NautilusIdentify last set.
 */
package com.seldedex.ma2.identify;

import androidx.annotation.Nullable;

public final class NautilusUser {

    private final String pId;
    private final String manageCode;
    private final String externalId;
    private final boolean loggedIn;

    NautilusUser(String pId, String manageCode, String externalId, boolean loggedIn) {
        this.pId = pId;
        this.manageCode = manageCode;
        this.externalId = externalId;
        this.loggedIn = loggedIn;
    }

    public String getPId() {
        return pId;
    }

    @Nullable
    public String getManageCode() {
        return manageCode;
    }

    @Nullable
    public String getExternalId() {
        return externalId;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }
}
