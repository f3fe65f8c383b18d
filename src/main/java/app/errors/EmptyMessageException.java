package app.errors;

import app.common.client.Preconditions;

public class EmptyMessageException extends Exception {

  /**
   * This leaves the detail message null, bypassing the non-empty rule.
   */
  @Deprecated
  protected EmptyMessageException() {}

  /**
   * Constructs a new {@link EmptyMessageException} with a specific detailed
   * message. The cause of the error is not initialized, and may subsequently be
   * initialized by a call to {@link #initCause(Throwable) }
   *
   * @param detailMessage The detailed message for this exception. Must not be empty.
   */
  public EmptyMessageException(String detailMessage) {
    // The check runs inside super(...), because a constructor call must be the first statement.
    super(
        Preconditions.checkStringNotEmptyWithMessage(
            detailMessage, "Detail message must not be empty"));
  }

}
