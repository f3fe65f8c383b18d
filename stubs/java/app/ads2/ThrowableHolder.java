// Stand-in for the ad SDK's holder of a failure: what ThrowableUtil2
// reads the throwable from.
package app.ads2;

public interface ThrowableHolder {
    Throwable getThrowable();
}
