/*
 * Runs submitted tasks on the executor one at a time, in submission order. execute queues each
 * task and starts one only when none is active. scheduleNext then hands the next queued task to
 * the executor. Both methods lock on the serializer, so the queue and the active task change
 * together.
 */
package ui;

import app.dispatch.MessageRunnable;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/**
 * Runs tasks on its executor one after another.
 */
public final class TaskSerializer {
    private final Executor executor;
    private final ArrayDeque tasks = new ArrayDeque();
    private Runnable active;

    public TaskSerializer(Executor executor) {
        this.executor = executor;
    }

    /**
     * Each task is wrapped in a MessageRunnable of kind 1, which, as
     * serializerRunsTasksInTurnEvenAfterOneThrows shows, calls scheduleNext once the task ends,
     * even when it throws.
     */
    public synchronized void execute(Runnable task) {
        tasks.offer(new MessageRunnable(this, task, 1));
        if (active == null) {
            scheduleNext();
        }
    }

    /**
     * When the queue is empty, active becomes null, so the next execute call starts its task at
     * once.
     */
    public synchronized void scheduleNext() {
        active = (Runnable) tasks.poll();
        if (active != null) {
            executor.execute(active);
        }
    }
}
