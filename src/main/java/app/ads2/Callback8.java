/*
 * Declares one callback method, onComplete, that takes no arguments and returns nothing.
 */
package app.ads2;

interface Callback8 {
    void onComplete();
}
