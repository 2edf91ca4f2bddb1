/*
 * Stand-in for the Nautilus (MA2) SDK's com.seldedex.ma2.messaging.NautilusTransactionListener, which can't be
 * had here: where the SDK hands an action of a message (push or in-app) to the app.
 */
package com.seldedex.ma2.messaging;

import java.net.URL;

public interface NautilusTransactionListener {

    /** An in-app transition: the app's own command string. */
    void invokeInAppTransition(String transition);

    /** A URL that the app said it handles. */
    void transactUrl(URL url);

    /** Whether the app opens this URL itself; if not, the SDK opens it in a browser. */
    boolean isAppHandlingTransactUrl(URL url);
}
