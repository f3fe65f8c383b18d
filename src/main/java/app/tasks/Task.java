/*
 * Abstract asynchronous result that ends with a value, an exception or a cancellation, and offers
 * listener and chaining methods. Subclasses must implement the state queries, the result getters
 * and the success and failure listeners. The completion, cancellation and continuation methods
 * throw UnsupportedOperationException unless a subclass overrides them.
 */
package app.tasks;

import java.util.concurrent.Executor;

public abstract class Task<TResult> {
  public abstract boolean isComplete();

  public abstract boolean isSuccessful();

  public abstract boolean isCanceled();

  public abstract TResult getResult();

  public abstract Exception getException();

  public abstract <X extends Throwable> TResult getResultOrThrow(Class<X> exceptionType);

  public abstract Task<TResult> addOnSuccessListener(
      Executor executor, OnSuccessListener<? super TResult> onSuccessListener);

  public abstract Task<TResult> addOnFailureListener(
      Executor executor, OnFailureListener onFailureListener);

  public Task<TResult> addOnCompleteListener(
      Executor executor, OnCompleteListener<TResult> onCompleteListener) {
    throw new UnsupportedOperationException("addOnCompleteListener is not implemented");
  }

  /**
   * The default throws, so a task that gets a cancel listener, as the task returned to
   * ContinuationRunnable does, must come from a subclass that overrides this.
   */
  public Task<TResult> addOnCanceledListener(
      Executor executor, OnCanceledListener onCanceledListener) {
    throw new UnsupportedOperationException("addOnCanceledListener is not implemented");
  }
  /**
   * continueWithTask expects a continuation that returns a Task, while continueWith expects a
   * plain value; both throw here unless overridden.
   */
  public <TContinuationResult> Task<TContinuationResult> continueWithTask(
      Executor executor, Continuation<TResult, Task<TContinuationResult>> continuation) {
    throw new UnsupportedOperationException("continueWithTask is not implemented");
  }
  public <TContinuationResult> Task<TContinuationResult> continueWith(
      Executor executor, Continuation<TResult, TContinuationResult> continuation) {
    throw new UnsupportedOperationException("continueWith is not implemented");
  }

  public <TContinuationResult> Task<TContinuationResult> onSuccessTask(
      Executor executor, SuccessContinuation<TResult, TContinuationResult> successContinuation) {
    throw new UnsupportedOperationException("onSuccessTask is not implemented");
  }
}
