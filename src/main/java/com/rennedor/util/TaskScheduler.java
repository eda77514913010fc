/*
 * Runs Runnables after a delay: each one is wrapped in a TimerDispatch timer task and scheduled on
 * a single java.util.Timer. The tasks table maps the runnable's hashCode to its pending wrapper,
 * which lets a later call replace, reschedule or cancel it. dispatch runs each Runnable message
 * taken from the inherited queue on its background thread, then lays out and repaints the current
 * browser. getInstance creates and starts one shared instance on first use, and destroyInstance
 * stops it and drops the reference.
 */
package com.rennedor.util;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;

import unnamed.Browser;
import unnamed.ScreenNavigator;

/**
 * A singleton task scheduler for delayed tasks,
 * with task rescheduling and cancellation.
 */
public final class TaskScheduler extends MessageQueue {

    /**
     * This is the floor for every delay, so schedule(r, 20) waits 100 ms.
     */
    private static int minDelay = 100;
    private Timer timer;
    /**
     * Maps Integer(runnable.hashCode()) to the TimerTask wrapping it; wrapTask and cancelTask lock
     * this table while changing it.
     */
    private Hashtable tasks = new Hashtable();
    private static TaskScheduler instance = null;

    public static TaskScheduler getInstance() {
        if (instance == null) {
            instance = new TaskScheduler();
            // start blocks until the queue thread is running, so the instance is returned ready to
            // dispatch.
            instance.start();
        }
        return instance;
    }

    public static void destroyInstance() {
        if (instance != null) {
            instance.stop();//wake up threads
            instance = null;
        }
    }

    public TaskScheduler() {
        timer = new Timer();
    }

    public final void clearQueue() {
        // Cancels each pending wrapper before emptying the table and the message queue, so no
        // timer task fires for a cleared entry.
        Enumeration e = tasks.elements();
        while (e.hasMoreElements()) {
            Object o;
            if ((o = e.nextElement()) instanceof TimerTask) {
                TimerTask t;
                (t = (TimerTask) o).cancel();
            }
        }
        tasks.clear();
        super.clearQueue();
    }

    public final synchronized void stop() {
        //cancel all tasks
        timer.cancel();
        // super.stop calls the overriding clearQueue, so the table is emptied as well as the timer
        // being cancelled.
        super.stop();
    }

    /**
     * Tasks are keyed by the runnable's hashCode, so scheduling the same runnable again replaces
     * its map entry and cancels the earlier timer task.
     */
    private TimerTask wrapTask(Runnable runnable) {
        TimerDispatch timerDispatch = new TimerDispatch(this, runnable);
        int taskId = runnable.hashCode();
        synchronized (tasks) {
            // put returns the entry previously stored under the same hash; cancelling it means
            // only the newest wrapper can fire.
            Object earlier = tasks.put(new Integer(taskId), timerDispatch);
            if (earlier != null) ((TimerTask) earlier).cancel();
        }
        return timerDispatch;
    }

    public final int schedule(Runnable task, int delayMs) {
        int taskId;
        TimerTask timerTask = wrapTask(task);
        timer.schedule(timerTask, (delayMs < minDelay) ? minDelay : delayMs);
        // The returned id is the hashCode, which is the key cancelTask expects.
        return (taskId = task.hashCode());
    }

    public final void reschedule(Runnable task, int newDelay) {
        // Does nothing for a runnable that has no entry in the table.
        if (tasks.containsKey(new Integer(task.hashCode()))) {
            cancelTask(task.hashCode());
            TimerTask timerTask = wrapTask(task);
            timer.schedule(timerTask, (newDelay < minDelay) ? minDelay : newDelay);
        }
    }

    public final void cancelTask(int taskId) {
        TimerTask timerTask;
        synchronized (tasks) {
            Integer timerKey = new Integer(taskId);
            Object runnable = tasks.get(timerKey);
            if (runnable == null) return;
            timerTask = (TimerTask) runnable;
            timerTask.cancel();
            tasks.remove(timerKey);
        }
    }

    protected final void dispatch(Object runnableTask) {
        // Messages that are not Runnables are ignored.
        if (!(runnableTask instanceof Runnable)) return;
        try {
            Runnable runnable;
            (runnable = (Runnable) runnableTask).run();
            Browser browser;
            // After each task the browser, if there is one, is laid out and repainted, so changes
            // made by the task appear.
            if ((browser = ScreenNavigator.getBrowser()) != null) {
                browser.relayout();
                ((Canvas) browser).repaint();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
