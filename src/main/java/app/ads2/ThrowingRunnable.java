package app.ads2;

/**
 * Like Runnable, but run() may throw a checked exception.
 */
public interface ThrowingRunnable {
  void run() throws Exception;
}
