/*
 * Timer task that, when it fires, queues its action on the shared TaskScheduler instead of running
 * it on the timer thread.
 */
package com.rennedor.util;

import java.util.TimerTask;

final class TimerDispatch extends TimerTask {
    private Runnable action;

    public TimerDispatch(TaskScheduler queue, Runnable action) {
        this.action = action;
    }

    public final void run() {
        TaskScheduler queue = TaskScheduler.getInstance();
        queue.enqueue(action);
    }
}
