/*
 * Records millisecond timestamps for one ad request under a single lock and exports them as a
 * Bundle. The stages are request, response, load, impression, and the open and close of each
 * click. A value of -1 means a time is not yet set. Load, impression and click recording run only
 * after a response time other than -1 has been set, so setResponseTime must come before them.
 * After each accepted change the object passes itself to the recorder's addAd. Request, impression
 * and click recording also drive the recorder's signal calls.
 */
package app.ads2;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

import com.google.android.gms.common.util.Clock;

public final class AdRequestTiming {
  private final AdRequestManager recorder;
  private final String sequenceNumber;
  private final String slotId;
  final Clock clock;
  /**
   * Holds one timer per recorded click, in click order; recordClickEnd only ever closes the last
   * one.
   */
  private final LinkedList<LoadTimer> clicks;
  private final Object lock = new Object();
  /**
   * Times start at -1 and toBundle exports -1 unchanged for any stage not yet recorded.
   */
  private long requestTime = -1;
  private long responseTime = -1;
  private long fetchTime = -1;
  private long impressionTime = -1;
  private boolean active = false;
  private long loadTime = -1;
  /**
   * Exported as pcc; it grows by one per accepted click, so it matches the size of clicks.
   */
  private long clickCount = 0;

  AdRequestTiming(
      Clock clock,
      AdRequestManager recorder,
      String sequenceNumber,
      String slotId) {
    this.clock = clock;
    this.recorder = recorder;
    this.sequenceNumber = sequenceNumber;
    this.slotId = slotId;
    this.clicks = new LinkedList<>();
  }

  public final String getSequenceNumber() {
    return sequenceNumber;
  }

  /**
   * Reads every field and each click timer while holding the lock, so the snapshot cannot mix
   * values from before and after a concurrent recording call.
   */
  public final Bundle toBundle() {
    synchronized (lock) {
      Bundle timeDict = new Bundle();
      timeDict.putString("seq_num", sequenceNumber);
      timeDict.putString("slotid", slotId);
      timeDict.putBoolean("ismediation", false);
      timeDict.putLong("treq", requestTime);
      timeDict.putLong("tresponse", responseTime);
      timeDict.putLong("timp", impressionTime);
      timeDict.putLong("tload", loadTime);
      timeDict.putLong("pcc", clickCount);
      timeDict.putLong("tfetch", fetchTime);
      ArrayList<Bundle> clicksBundle = new ArrayList<>();
      Iterator<LoadTimer> iterator = clicks.iterator();
      while (iterator.hasNext()) {
        clicksBundle.add(iterator.next().toBundle());
      }
      timeDict.putParcelableArrayList("tclick", clicksBundle);
      return timeDict;
    }
  }

  /**
   * isCurrentAd is not read; each call after a response overwrites the load time with the latest
   * clock reading.
   */
  public final void recordLoad(boolean isCurrentAd) {
    synchronized (lock) {
      if (responseTime != -1) {
        loadTime = clock.currentTimeMillis();
      }
    }
  }

  public final void recordRequest(AdRequestParcel request) {
    synchronized (lock) {
      requestTime = clock.currentTimeMillis();
      recorder.addSignal(request, requestTime);
    }
  }

  public final void recordImpression() {
    synchronized (lock) {
      // Only the first impression after a response is stored and reported; resetSignals runs on
      // every call, even when the impression is ignored.
      if (!(responseTime == -1 || impressionTime != -1)) {
        impressionTime = clock.currentTimeMillis();
        recorder.addAd(this);
      }
      recorder.resetSignals();
    }
  }

  /**
   * Passing -1 clears the response and skips addAd, so later load, impression and click calls are
   * ignored until a real time is set.
   */
  public final void setResponseTime(long time) {
    synchronized (lock) {
      responseTime = time;
      if (time != -1) {
        recorder.addAd(this);
      }
    }
  }

  public final void recordClick() {
    synchronized (lock) {
      if (responseTime != -1) {
        LoadTimer timer = new LoadTimer(this);
        timer.markOpened();
        clicks.add(timer);
        clickCount++;
        recorder.stopSignals();
        recorder.addAd(this);
      }
    }
  }

  public final void recordClickEnd() {
    synchronized (lock) {
      if (responseTime != -1 && !clicks.isEmpty()) {
        LoadTimer timer = clicks.getLast();
        // A close time of -1 means the last click is still open; a second end call for the same
        // click changes nothing and does not call addAd.
        if (timer.getCloseTime() == -1) {
          timer.markClosed();
          recorder.addAd(this);
        }
      }
    }
  }
}
