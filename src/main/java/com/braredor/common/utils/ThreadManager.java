/*
 * A lazily created singleton that holds one ThreadPoolExecutor shared by every caller. Tasks are
 * submitted through execute and can be withdrawn through cancel only while they are still queued.
 */
package com.braredor.common.utils;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 后台任务线程池：execute 提交，cancel 取消还在排队的任务
 */
public class ThreadManager {
    private static ThreadManager instance;
    private final ThreadPoolExecutor executor;

    private ThreadManager() {
        int cores = Runtime.getRuntime().availableProcessors();
        // The LinkedBlockingQueue is unbounded, so extra tasks wait in the queue rather than
        // starting threads beyond the core count. Idle threads, core ones included, end after 30
        // seconds.
        executor = new ThreadPoolExecutor(cores, cores * 2, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        executor.allowCoreThreadTimeOut(true);
    }

    public static synchronized ThreadManager getInstance() {
        if (instance == null) {
            instance = new ThreadManager();
        }
        return instance;
    }

    public void execute(Runnable runnable) {
        if (runnable != null) {
            executor.execute(runnable);
        }
    }

    public void cancel(Runnable runnable) {
        if (runnable != null) {
            // remove only takes out a task that is still waiting in the queue, and a running task
            // keeps running. The same Runnable instance that was given to execute must be passed.
            executor.remove(runnable);
        }
    }
}
