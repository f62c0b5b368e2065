/*
 * Uncaught-exception handler that writes a warning tagged "generalThread" with the failing
 * thread's name and the throwable; it is built with a GeneralThread reference.
 */
package com.st.classiccard.solitaire.base.thread;

import android.util.Log;

class UncaughtLogger implements Thread.UncaughtExceptionHandler {
    final GeneralThread owner;

    UncaughtLogger(GeneralThread thread){
        this.owner = thread;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        Log.w("generalThread", "ThreadName: " + t.getName(), e);
    }
}
