/*
 * Dispatches lifecycle events to DoutorLifecycleObserver for the lifecycle library. ON_START calls
 * onStart, ON_STOP calls onStop, and every other event does nothing.
 */
package jp.co.alledex.dvc.ui.activity;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class DoutorLifecycleObserver_LifecycleAdapter implements GeneratedAdapter {

    final DoutorLifecycleObserver mReceiver;

    DoutorLifecycleObserver_LifecycleAdapter(DoutorLifecycleObserver receiver) {
        mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // The observer has no ON_ANY handler, so the any-event pass returns at once.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            // With a logger present, approveCall lets each method run at most once per dispatch;
            // without one, the call always goes through.
            if (!hasLogger || logger.approveCall("onStart", 1)) {
                mReceiver.onStart();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_STOP) {
            if (!hasLogger || logger.approveCall("onStop", 1)) {
                mReceiver.onStop();
            }
        }
    }
}
