/*
 * Stand-in for the Nautilus (MA2) SDK's com.seldedex.ma2.messaging.NautilusMessaging, which can't be had here:
 * keeps the screen that takes the actions of the SDK's messages and hands each action to it.
 */
package com.seldedex.ma2.messaging;

import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.seldedex.ma2.core.NautilusApp;
import com.seldedex.ma2.tools.logging.Plank;

import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;

public final class NautilusMessaging {

    /** Weak, so a registered screen that is gone is not kept alive. */
    private static WeakReference<NautilusTransactionListener> transactionListener = new WeakReference<>(null);

    private NautilusMessaging() {
    }

    /** The last registered listener takes every later action. */
    public static void setTransactionListener(@NonNull NautilusTransactionListener listener) {
        transactionListener = new WeakReference<>(listener);
    }

    /**
     * Hands a message's action on: an http(s) URL goes to transactUrl when the app handles it, else to a
     * browser; any other text is an in-app transition. Returns false when no screen is registered.
     */
    public static boolean transact(@NonNull String action) {
        NautilusTransactionListener listener = transactionListener.get();
        if (listener == null) {
            return false;
        }
        URL url = null;
        if (action.startsWith("http://") || action.startsWith("https://")) {
            try {
                url = new URL(action);
            } catch (MalformedURLException e) {
                Plank.de(e);
            }
        }
        if (url == null) {
            listener.invokeInAppTransition(action);
        } else if (listener.isAppHandlingTransactUrl(url)) {
            listener.transactUrl(url);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(action)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            NautilusApp.getContext().startActivity(intent);
        }
        return true;
    }
}
