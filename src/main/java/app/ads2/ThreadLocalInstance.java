/*
 * Gives each thread its own secure random, created on that thread's first get.
 */
package app.ads2;

final class ThreadLocalInstance extends ThreadLocal {
    ThreadLocalInstance() {
    }

    @Override
    protected final Object initialValue() {
        return RandomBytes.newSecureRandom();
    }
}
