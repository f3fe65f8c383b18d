/*
 * Holds a private lock object and a locked flag that starts false.
 */
package app.ads2;

public final class LockHolder {
    private final Object lock = new Object();
    private boolean locked = false;
}
