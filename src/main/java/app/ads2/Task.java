/*
 * Single-method callback for work taking no arguments and returning nothing.
 */
package app.ads2;

public interface Task {

    void run();

}
