/*
 * Completion handler for a RequestRunner's initialization future. On either outcome it marks the
 * owner initialized and records the result with the milliseconds elapsed since the owner's start
 * time. On success it also passes the version on to the owner's executor, and on failure it logs
 * an error.
 */
package app.ads2;

import com.google.common.util.concurrent.FutureCallback;

import ads.search.AdServiceLocator;

final class InitCallback implements FutureCallback<String> {
  final RequestRunner owner;

  InitCallback(RequestRunner requestRunner) {
    this.owner = requestRunner;
  }

  @Override public final void onSuccess(String version) {
    synchronized(this) {
      owner.initializationComplete = true;
      owner.recordResult(
          "com.google.android.gms.ads.MobileAds",
          true,
          "",
          (int) (AdServiceLocator.getClock().currentTimeMillis() - owner.startTimeMs));
      // The version is handled on the owner's executor rather than on the thread that completed
      // the future.
      owner.executor.execute(new InitSuccessRunnable(this, version));
    }
  }

  /**
   * Failure also sets initializationComplete. The throwable is passed to neither recordResult
   * nor logError.
   */
  @Override public final void onFailure(Throwable throwable) {
    synchronized(this) {
      owner.initializationComplete = true;
      owner.recordResult(
          "com.google.android.gms.ads.MobileAds",
          false,
          "Internal Error.",
          (int) (AdServiceLocator.getClock().currentTimeMillis() - owner.startTimeMs));
      owner.eventLogger.logError(new Exception());
    }
  }
}
