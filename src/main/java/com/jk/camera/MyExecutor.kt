/*
 * Process-wide singleton that runs submitted tasks on a cached thread pool, which reuses idle
 * threads and adds threads as needed.
 */
package com.jk.camera

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * 后台线程池：拍照保存、裁剪、滤镜等耗时操作在这里执行
 */
object MyExecutor {
    private val executor: ExecutorService = Executors.newCachedThreadPool()

    fun execute(runnable: Runnable) {
        executor.execute(runnable)
    }
}
