/*
 * Dispatches process lifecycle events to Prima.ApplicationLifecycleObserver without reflection:
 * ON_START calls onAppForegrounded and ON_STOP calls onAppBackgrounded, while other events and the
 * onAny pass are ignored. When a MethodCallsLogger is supplied, each method runs only if the
 * logger approves it, which keeps the same observer method from running twice for one event.
 */
package com.pg.pampers.primakulubu;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class Prima_ApplicationLifecycleObserver_LifecycleAdapter implements GeneratedAdapter {
    public final Prima.ApplicationLifecycleObserver mReceiver;

    public Prima_ApplicationLifecycleObserver_LifecycleAdapter(Prima.ApplicationLifecycleObserver mReceiver) {
        this.mReceiver = mReceiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            if (!hasLogger || logger.approveCall("onAppForegrounded", 1)) {
                mReceiver.onAppForegrounded();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_STOP) {
            if (!hasLogger || logger.approveCall("onAppBackgrounded", 1)) {
                mReceiver.onAppBackgrounded();
            }
            return;
        }
    }
}
