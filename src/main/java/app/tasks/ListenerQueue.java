/*
 * Holds task listeners in a first-in, first-out queue and runs them with a completed task, with
 * one drainer at a time.
 */
package app.tasks;

import java.util.ArrayDeque;
import java.util.Queue;

final class ListenerQueue<TResult> {
  private final Object lock = new Object();
  private Queue<TaskListener<TResult>> listeners;
  private boolean running;

  public final void drain(Task<TResult> task) {
    synchronized (lock) {
      // A null queue means nothing was ever enqueued. The running flag lets only one caller drain,
      // and any other caller returns at once.
      if (listeners == null || running) {
        return;
      }

      running = true;
    }

    while (true) {
      TaskListener<TResult> next;
      synchronized (lock) {
        // This loop also picks up listeners added during the drain, and each one is removed as it
        // runs, so it fires once per enqueue.
        next = listeners.poll();
        if (next == null) {
          running = false;
          return;
        }
      }

      // Called outside the lock, so enqueue calls from other threads are not blocked while a
      // listener runs.
      next.onComplete(task);
    }
  }

  public final void enqueue(TaskListener<TResult> listener) {
    synchronized (lock) {
      if (listeners == null) {
        listeners = new ArrayDeque<>();
      }

      listeners.add(listener);
    }
  }

}
