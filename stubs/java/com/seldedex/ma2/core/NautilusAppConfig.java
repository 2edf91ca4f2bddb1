/*
 * Stand-in for the Nautilus (MA2) SDK's com.seldedex.ma2.core.NautilusAppConfig, which can't be had here:
 * the settings NautilusApp.initialize starts the SDK with.
 */
package com.seldedex.ma2.core;

import androidx.annotation.NonNull;

public final class NautilusAppConfig {

    @NonNull
    private final DevelopmentEnvironment environment;

    private NautilusAppConfig(@NonNull DevelopmentEnvironment environment) {
        this.environment = environment;
    }

    @NonNull
    public DevelopmentEnvironment getEnvironment() {
        return environment;
    }

    public static final class Builder {
        private DevelopmentEnvironment environment = DevelopmentEnvironment.PUBLIC_PRODUCTION;

        public Builder setEnvironment(@NonNull DevelopmentEnvironment environment) {
            this.environment = environment;
            return this;
        }

        public NautilusAppConfig build() {
            return new NautilusAppConfig(environment);
        }
    }
}
