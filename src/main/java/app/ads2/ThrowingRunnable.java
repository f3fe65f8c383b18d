package app.ads2;

/**
 * Like Runnable, but run() may throw the checked TaskFailedException.
 */
public interface ThrowingRunnable {
  void run() throws TaskFailedException;
}
