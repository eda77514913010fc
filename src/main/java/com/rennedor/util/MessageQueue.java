package com.rennedor.util;

import java.util.Vector;

/**
 * Thread-safe message queue that processes messages on a dedicated background thread.
 * Subclasses implement {@link #dispatch} to handle each queued message.
 */
public abstract class MessageQueue implements Runnable {

    private Vector queue;
    private boolean stopped = false;

    public MessageQueue() {
        queue = new Vector();
    }

    /**
     * Starts the background thread and blocks until it signals readiness.
     */
    public final void start() {
        // Waiting while holding the monitor means the new thread's notify cannot arrive before
        // wait begins, because run must take the same monitor first.
        synchronized (this) {
            try {
                (new Thread(this)).start();
                this.wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Adds a message to the queue and wakes the background thread.
     */
    public final void enqueue(Object message) {
        // The message is added before notify so the woken thread finds it in the queue.
        synchronized (queue) {
            queue.addElement(message);
        }
        synchronized (this) {
            this.notify();
        }
    }

    public void clearQueue() {
        synchronized (queue) {
            queue.removeAllElements();
        }
    }

    /**
     * Stops the queue and terminates the background thread.
     */
    public synchronized void stop() {
        // Pending messages are discarded, not dispatched; notifyAll wakes the loop so it sees
        // stopped and exits.
        clearQueue();
        stopped = true;
        this.notifyAll();
    }

    /**
     * Background thread main loop: waits for messages and dispatches them.
     */
    public void run() {
        //notify the start-up thread that we started
        synchronized (this) {
            this.notify();
        }
        Object message;
        while (!stopped) {
            try {
                synchronized (this) {
                    // Waits only while the queue is empty, so a notify sent while the thread is
                    // dispatching or not yet waiting does not leave its message behind.
                    while (queue.isEmpty() && !stopped) {
                        this.wait();
                    }
                }
                while (!queue.isEmpty()) {
                    synchronized (queue) {
                        message = queue.elementAt(0);
                        queue.removeElementAt(0);
                    }
                    if (message != null) {
                        try {
                            // Exceptions are caught per message so one failing dispatch does not
                            // end the thread.
                            dispatch(message);
                        } catch (Throwable exception) {
                            exception.printStackTrace();
                        }
                    }
                }
            } catch (InterruptedException exception) {
            }
        }
    }

    abstract void dispatch(Object message);
}
