/*
 * Runnable that passes its two stored ints to the target's callback when run, doing nothing if
 * that callback is null then.
 */
package app.ads2;

final class NotifyTask implements Runnable {
    private final CallbackHost target;
    private final int first;
    private final int second;

    NotifyTask(CallbackHost outerObject, int first, int second) {
        target = outerObject;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        if (target.callback != null) {
            target.callback.onNotify(first, second);
        }
    }
}
