/*
 * Stand-in for the Nautilus (MA2) SDK's com.seldedex.ma2.core.DevelopmentEnvironment, which can't be had here:
 * the server environment the SDK talks to. Each one names the string resource that holds its base URL.
 */
package com.seldedex.ma2.core;

import androidx.annotation.StringRes;

import com.seldedex.ma2.core.R;

public enum DevelopmentEnvironment {
    /** The public production server (here the stand-in back end, see res/values/sdk_nautilus.xml). */
    PUBLIC_PRODUCTION(R.string.ma2_api_base_url);

    @StringRes
    final int baseUrlRes;

    DevelopmentEnvironment(@StringRes int baseUrlRes) {
        this.baseUrlRes = baseUrlRes;
    }
}
