/*
 * Records when something opens and closes, using the clock of the given AdRequestTiming, and
 * exports both times into a Bundle under topen and tclose.
 */
package app.ads2;

import android.os.Bundle;

final class LoadTimer {
   private final AdRequestTiming tracker;
   private long closeTime;
   private long openTime;

   public LoadTimer(AdRequestTiming adRequestTiming) {
      this.tracker = adRequestTiming;
      // A value of -1 means not yet recorded and is exported as is; marking again overwrites the
      // earlier time.
      this.openTime = -1L;
      this.closeTime = -1L;
   }

   public final Bundle toBundle() {
      Bundle bundle = new Bundle();
      bundle.putLong("topen", this.openTime);
      bundle.putLong("tclose", this.closeTime);
      return bundle;
   }

   public final long getCloseTime() {
      return this.closeTime;
   }

   public final void markClosed() {
      AdRequestTiming timing = this.tracker;
      this.closeTime = timing.clock.currentTimeMillis();
   }

   public final void markOpened() {
      this.openTime = this.tracker.clock.currentTimeMillis();
   }
}
