/*
 * Running it logs a verbose message and then calls reject on the held InitOnceTask; the
 * EngineHandle argument is not kept.
 */
package app.ads2;

final class RejectReferenceTask implements Task {
  private final InitOnceTask reference;

  RejectReferenceTask(EngineHandle handle, InitOnceTask reference) {
    this.reference = reference;
  }

  @Override
  public final void run() {
    AdsLogger.verbose("Rejecting reference for JS Engine.");
    reference.reject();
  }
}
