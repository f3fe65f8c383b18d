/*
 * Task that, when run, stops the owner's current stopper if it has one.
 */
package app.ads2;

final class StopRunnable implements Runnable {
  private final SurfaceController owner;

  StopRunnable(SurfaceController extensionStopperPong2) {
    this.owner = extensionStopperPong2;
  }

  @Override public final void run() {
    if (owner.stopper != null) {
      owner.stopper.stop();
    }
  }
}
