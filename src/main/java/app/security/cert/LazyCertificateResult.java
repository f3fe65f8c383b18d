package app.security.cert;

import java.util.concurrent.Callable;

/**
 * A lazy CertificateResult that takes a Callable instead of a concrete error message. An
 * {@link Exception} thrown by the {@link Callable} when {@link #getErrorMessage()} is invoked
 * is rethrown wrapped in a {@link RuntimeException}.
 */
final class LazyCertificateResult extends CertificateResult {
  private final Callable<String> callable;

  LazyCertificateResult(Callable<String> callable) {
    super(/*ok=*/ false, /*errorString=*/ null, /*exception=*/ null);
    this.callable = callable;
  }

  @Override
  String getErrorMessage() {
    try {
      return callable.call();
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }
}
