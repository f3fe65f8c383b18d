/*
 * Future callback that forwards a string result to the owner's reporter under the stored type. It
 * passes along the owner's request, its info and info.source.
 */
package app.ads2;

import com.google.common.util.concurrent.FutureCallback;

/**
 * Reports the outcome of a string future through the owner's reporter.
 */
final class ReportingCallback implements FutureCallback {

  private final ReportOwner owner;
  private final String type;

  ReportingCallback(ReportOwner owner, String paramName) {
    this.owner = owner;
    this.type = paramName;
  }

  @Override
  public final void onSuccess(Object result) {
    String value = (String) result;
    this.owner.reporter.report(
        this.owner.request,
        this.owner.info,
        false,
        this.type,
        value,
        this.owner.info.source);
  }

  @Override
  public final void onFailure(Throwable t) {
    // On failure the reporter gets null as the value and the throwable is not passed on; the
    // boolean argument is false in both paths.
    this.owner.reporter.report(
        this.owner.request,
        this.owner.info,
        false,
        this.type,
        null,
        this.owner.info.source);
  }
}
