/*
 * Holds one TaskRunnerProvider, created when the class is first initialized and shared statically.
 */
package app.ads2;

final class Holder2 {
    static final TaskRunnerProvider instance = new TaskRunnerProvider();
}
