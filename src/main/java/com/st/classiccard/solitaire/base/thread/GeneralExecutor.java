/*
 * Provides one process-wide background thread: a HandlerThread started in the static initializer,
 * with a Handler on its Looper. post queues Runnables on that Handler, so they run one at a time
 * in posting order. A cached thread pool built with GeneralThreadFactory is also created when the
 * class loads.
 */
package com.st.classiccard.solitaire.base.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GeneralExecutor {
    private static HandlerThread handlerThread = new HandlerThread("general-handler");
    private static ExecutorService executor = Executors.newCachedThreadPool(new GeneralThreadFactory());
    private static Handler handler;

    static {
        // The thread must be started before getLooper, which returns null for a thread that is not
        // alive and otherwise waits until the Looper is ready.
        handlerThread.start();
        handler = new MessageHandler(handlerThread.getLooper());
    }

    public static void post(Runnable runnable){
        handler.post(runnable);
    }

    private static class MessageHandler extends Handler{

        public MessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {

        }
    }
}
