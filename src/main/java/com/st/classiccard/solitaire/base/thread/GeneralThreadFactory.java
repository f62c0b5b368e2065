/*
 * Thread factory for GeneralExecutor's cached pool that wraps each Runnable in a new
 * GeneralThread; createThread is public and can also be called directly.
 */
package com.st.classiccard.solitaire.base.thread;

import java.util.concurrent.ThreadFactory;

public class GeneralThreadFactory implements ThreadFactory {
    @Override
    public Thread newThread(Runnable r) {
        return createThread(r);
    }

    public GeneralThread createThread(Runnable runnable){
        return new GeneralThread(runnable);
    }

}
