package app.tasks;

/** Exception used to wrap a cause thrown from task callbacks. */
public class WrappedTaskException extends RuntimeException {
  /**
   * TaskRunnable and ContinuationRunnable unwrap the cause again when it is an Exception.
   */
  public WrappedTaskException(Throwable throwable) {
    super(throwable);
  }
}
