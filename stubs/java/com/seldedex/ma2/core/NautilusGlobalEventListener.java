/*
 * Stand-in for the Nautilus (MA2) SDK's com.seldedex.ma2.core.NautilusGlobalEventListener, which can't be had
 * here: how NautilusApp.initialize reports its end, on the main thread.
 */
package com.seldedex.ma2.core;

import androidx.annotation.NonNull;

public interface NautilusGlobalEventListener {

    /** The SDK registered this install with its server and fetched the current config. */
    void onNautilusInitialized();

    /** The server could not be reached or refused the app; the config stored by an earlier start stays usable. */
    void onNautilusInitializeFailed(@NonNull Throwable throwable);
}
