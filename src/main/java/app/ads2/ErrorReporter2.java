/*
 * Reports a throwable with a string; the second variant also takes a float rate.
 */
package app.ads2;

public interface ErrorReporter2 {
    void reportError(Throwable throwable, String str);

    void reportErrorWithRate(Throwable throwable, String str, float f);
}
