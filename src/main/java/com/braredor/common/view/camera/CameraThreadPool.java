/*
 * Runs background jobs on one shared pool of four threads; jobs beyond four wait in the pool's
 * queue.
 */
package com.braredor.common.view.camera;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台线程池：保存、裁切等耗时的图片工作
 */
public class CameraThreadPool {

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(4);

    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
