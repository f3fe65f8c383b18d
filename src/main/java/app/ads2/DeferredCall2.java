/*
 * Captures a RequestRunner call's five arguments at construction so the call can be handed around
 * as a Runnable and performed later, passing them unchanged to execute.
 */
package app.ads2;

/** Executes an operation. */
final class DeferredCall2 implements Runnable {

  private final RequestRunner target;
  private final Object input;
  private final RequestHandle output;
  private final long idToDelete;
  private final String roomId;

  DeferredCall2(RequestRunner requestRunner, Object args, RequestHandle updateHandle,
      String roomId, long idToDelete) {
    this.target = requestRunner;
    this.input = args;
    this.output = updateHandle;
    this.roomId = roomId;
    this.idToDelete = idToDelete;
  }

  @Override
  public void run() {
    target.execute(input, output, roomId, idToDelete);
  }
}
