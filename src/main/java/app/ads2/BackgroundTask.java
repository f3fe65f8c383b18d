/*
 * Thread that, when started, passes the provider id to a new Storage's store call; taskOwner is
 * not kept.
 */
package app.ads2;

final class BackgroundTask extends Thread {
  private final String providerId;

  BackgroundTask(PingCallbackAdapter taskOwner, String providerId) {
    super();
    this.providerId = providerId;
  }

  @Override
  public final void run() {
    new Storage().store(providerId);
  }
}
