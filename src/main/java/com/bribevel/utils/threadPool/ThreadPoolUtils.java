/*
 * Lazily created singleton that runs each submitted task on a shared cached thread pool.
 */
package com.bribevel.utils.threadPool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台任务线程池(单例)
 */
public class ThreadPoolUtils {

    private static ThreadPoolUtils sInstance;
    /**
     * A cached pool starts a new thread whenever no idle one is free, and threads left idle for 60
     * seconds are removed.
     */
    private final ExecutorService mPool = Executors.newCachedThreadPool();

    public static synchronized ThreadPoolUtils getInstance() {
        if (sInstance == null) {
            sInstance = new ThreadPoolUtils();
        }
        return sInstance;
    }

    public void addTask(Runnable task) {
        mPool.execute(task);
    }
}
