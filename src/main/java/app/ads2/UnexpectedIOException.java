/*
 * IOException that wraps any throwable, with a message such as "Unexpected IllegalStateException:
 * bad state" built from the cause's simple class name and message.
 */
package app.ads2;

import java.io.IOException;

public final class UnexpectedIOException extends IOException {
  public UnexpectedIOException(Throwable cause) {
    super(describe(cause), cause);
  }

  private static String describe(Throwable cause) {
    final String causeType = cause.getClass().getSimpleName();
    final String causeMessage = cause.getMessage();
    return "Unexpected " + causeType
        + ": " + causeMessage;
  }
}
