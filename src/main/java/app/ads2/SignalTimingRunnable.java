/*
 * Logs at verbose level how long a signal supplier has run: the time since startTime by the
 * AdServiceLocator clock, tagged with the supplier's canonical class name.
 */
package app.ads2;

import ads.search.AdServiceLocator;

final class SignalTimingRunnable implements Runnable {
   private final FutureSupplier signalCallable;
   private final long startTime;

   SignalTimingRunnable(FutureSupplier signalCallable, long startTime) {
      this.signalCallable = signalCallable;
      this.startTime = startTime;
   }

   @Override
   public final void run() {
      FutureSupplier signal = this.signalCallable;
      long start = this.startTime;
      // getCanonicalName returns null for anonymous and local classes, and String.valueOf and
      // append then print "null".
      String name = signal.getClass().getCanonicalName();
      // For example, a start of 1000 and a clock reading of 1250 give an elapsed time of 250 ms.
      long elapsed = AdServiceLocator.getClock().currentTimeMillis() - start;
      StringBuilder message = new StringBuilder(40 + String.valueOf(name).length());
      message.append("Signal runtime : ");
      message.append(name);
      message.append(" = ");
      message.append(elapsed);
      AdsLogger.verbose(message.toString());
   }
}
