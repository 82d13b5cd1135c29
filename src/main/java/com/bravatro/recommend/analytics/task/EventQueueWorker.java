package com.bravatro.recommend.analytics.task;

import com.bravatro.recommend.analytics.util.ErrorLogger;

/**
 * 事件队列线程：依次执行 TaskExecutor 中的任务，线程被中断后结束
 */
public class EventQueueWorker implements Runnable {
    private volatile boolean finished;

    @Override
    public void run() {
        try {
            while (!Thread.currentThread().isInterrupted()) {
                Runnable task = TaskExecutor.getInstance().take();
                try {
                    task.run();
                } catch (Exception e) {
                    ErrorLogger.logException(e);
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            finished = true;
        }
    }

    public boolean isFinished() {
        return finished;
    }
}
