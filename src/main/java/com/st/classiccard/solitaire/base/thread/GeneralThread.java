package com.st.classiccard.solitaire.base.thread;

/**
 * Worker thread of the general executor; an uncaught exception is logged, not rethrown.
 */
public class GeneralThread extends Thread {

    public GeneralThread(Runnable runnable) {
        super(runnable, "general-thread");
        setUncaughtExceptionHandler(new UncaughtLogger(this));
    }
}
