/*
 * Forwards lifecycle events to MALifecycleObserver without reflection: ON_START calls onStart,
 * ON_STOP calls onStop, and every other event, including the onAny pass, returns without a call.
 * When a MethodCallsLogger is supplied, each method runs only if the logger approves its name.
 */
package com.lv.imanara.core.base.logic;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class MAApplication_MALifecycleObserver_LifecycleAdapter implements GeneratedAdapter {

    final MAApplication.MALifecycleObserver mReceiver;

    MAApplication_MALifecycleObserver_LifecycleAdapter(MAApplication.MALifecycleObserver receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            if (!hasLogger || logger.approveCall("onStart", 1)) {
                mReceiver.onStart();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_STOP) {
            if (!hasLogger || logger.approveCall("onStop", 1)) {
                mReceiver.onStop();
            }
            return;
        }
    }
}
