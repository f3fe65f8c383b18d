/*
 * Single no-argument action, run only for its side effects.
 */
package analytics.internal;

public interface Callback {
    void run();
}
