/*
 * Supplies an already-completed future holding a BundleWriter, which fills an outgoing Bundle with
 * quality signals, the sequence number and the session id. Quality signals come from recording the
 * request on listenerHub and then collecting a bundle from collector. Storage flags decide whether
 * that happens up front in getResultFuture or later inside the writer.
 */
package app.ads2;

import android.os.Bundle;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

public final class SignalBundleCallable implements FutureSupplier<Object> {
   private final String seqNum;
   private final String sessionId;
   private final ListenerHub listenerHub;
   private final SignalCollector collector;
   private final AdRequestSnapshot snapshot;
   /**
    * The lock is static, so the synchronized branch serializes recordRequest and collectBundle
    * across all instances of this class, not just within one.
    */
   private static final Object lock = new Object();

   public SignalBundleCallable(String seqNum, String sessionId, ListenerHub listenerHub, SignalCollector collector, AdRequestSnapshot snapshot) {
      this.seqNum = seqNum;
      this.sessionId = sessionId;
      this.listenerHub = listenerHub;
      this.collector = collector;
      this.snapshot = snapshot;
   }

   @Override
   public final ListenableFuture<Object> getResultFuture() {
      // This bundle stays empty when pre-collection is off, and the writer then collects fresh
      // signals instead.
      final Bundle qualitySignals = new Bundle();
      // Quality signals may be collected up front, before the writer runs
      if (GlobalServices.getStorage().get(AdFlags.precollectQualitySignals)) {
         listenerHub.recordRequest(snapshot.adRequestInfo);
         qualitySignals.putAll(collector.collectBundle());
      }
      // The flags are read again when the writer runs, not just when getResultFuture() ran.
      return Futures.immediateFuture((BundleWriter<Bundle>) outBundle -> {
         // If the flag was off when getResultFuture ran but is on now, the empty bundle is written
         // as quality_signals.
         if (GlobalServices.getStorage().get(AdFlags.precollectQualitySignals)) {
            outBundle.putBundle("quality_signals", qualitySignals);
         } else if (GlobalServices.getStorage().get(AdFlags.synchronizeQualitySignals)) {
            synchronized (lock) {
               // Recording and collecting happen under one lock, so another writer of this class
               // cannot run its own pair between these two steps.
               listenerHub.recordRequest(snapshot.adRequestInfo);
               outBundle.putBundle("quality_signals", collector.collectBundle());
            }
         } else {
            listenerHub.recordRequest(snapshot.adRequestInfo);
            outBundle.putBundle("quality_signals", collector.collectBundle());
         }
         // seq_num and session_id are put in every branch, after the quality signals.
         outBundle.putString("seq_num", seqNum);
         outBundle.putString("session_id", sessionId);
      });
   }
}
