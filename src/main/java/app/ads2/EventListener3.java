/*
 * Single-method callback that takes no arguments and returns no result.
 */
package app.ads2;

public interface EventListener3 {

    void onEvent2();
}
