/*
 * Task that, when run, calls execute on the owner held by its InitOnceTask.
 */
package app.ads2;

final class ContentRunnable implements Task {
  private final InitOnceTask owner;

  ContentRunnable(InitOnceTask initOnceTask) {
    this.owner = initOnceTask;
  }

  @Override
  public final void run() {
    this.owner.owner.execute();
  }
}
