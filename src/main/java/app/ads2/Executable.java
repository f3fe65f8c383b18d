/*
 * Single action that takes no arguments and returns no result.
 */
package app.ads2;

public interface Executable {
    void execute();
}
