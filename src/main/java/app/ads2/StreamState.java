/*
 * Package-private interface reporting a capacity, a current size and a readiness flag.
 */
package app.ads2;

interface StreamState {
    int getCapacity();

    boolean isReady();

    int size();
}
