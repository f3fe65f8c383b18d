/*
 * A Runnable whose run does nothing, for places that need a Runnable but have no work to do.
 */
package app.task3;

class NoopRunnable implements Runnable {
    @Override
    public void run() {

    }
}
