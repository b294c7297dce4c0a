/*
 * Holds one lazily created, fixed-size executor for long-running work.
 */
package com.bribevel.utils.threadPool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 耗时任务(数据库, 文件)的线程池
 */
public class ThreadPoolManager {

    private static ExecutorService sLongPool;

    public static synchronized ExecutorService getLongPool() {
        if (sLongPool == null) {
            // Three core threads and an unbounded queue: a fourth task waits in the queue instead
            // of starting a new thread, and the 60 second keep-alive does not stop the core
            // threads.
            sLongPool = new ThreadPoolExecutor(3, 3, 60L, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>());
        }
        return sLongPool;
    }
}
