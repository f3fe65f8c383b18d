/*
 * Single-method callback taking no arguments and returning nothing.
 */
package app.ads2;

public interface Callback2 {
   void run();
}
