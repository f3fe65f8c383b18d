/*
 * Declares a single completion hook with no arguments or result.
 */
package app.ads2;

interface Callback {
    void onComplete();
}
