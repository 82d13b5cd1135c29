package com.bravatro.recommend.analytics.task;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 事件任务队列：execute 只入队，由 EventQueueWorker 线程依次执行
 */
public class TaskExecutor {
    private static final TaskExecutor instance = new TaskExecutor();
    private final BlockingQueue<Runnable> queue = new LinkedBlockingQueue<>();

    private TaskExecutor() {
    }

    public static TaskExecutor getInstance() {
        return instance;
    }

    public void execute(Runnable task) {
        queue.offer(task);
    }

    Runnable take() throws InterruptedException {
        return queue.take();
    }
}
