package app.heartbeat;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * HeartBeat helper class that helps to persist and read SharedPreferences
 * data.
 *
 */
class HeartBeatStorage {
  /**
   * Days are compared as formatted text, so the time zone name is part of each day key.
   */
  private static final SimpleDateFormat dateFormat =
      new SimpleDateFormat("dd/MM/yyyy z");
  private final SharedPreferences heartBeatPrefs;
  private final SharedPreferences storagePrefs;

  private static HeartBeatStorage instance = null;

  private HeartBeatStorage(Context context) {
    this.heartBeatPrefs =
        context.getSharedPreferences("FirebaseAppHeartBeat", Context.MODE_PRIVATE);
    this.storagePrefs =
        context.getSharedPreferences("FirebaseAppHeartBeatStorage", Context.MODE_PRIVATE);

  }

  /**
   * Only the first context is used; later calls return the existing instance and ignore their
   * argument.
   */
  static synchronized HeartBeatStorage getInstance(Context ctx) {
    if (instance == null) {
      instance = new HeartBeatStorage(ctx);
    }
    return instance;
  }

  /**
   * Compares the calendar days of two timestamps.
   *
   * @param sameDay first timestamp in milliseconds
   * @param lastDay second timestamp in milliseconds
   *
   * @return true if the two timestamps fall on different days.
   */
  static boolean isSameDay(long sameDay, long lastDay) {
    Date date = new Date(sameDay);
    Date lastDate = new Date(lastDay);
    // Returns true when the two formatted days differ, not when they match.
    return !dateFormat.format(date).equals(dateFormat.format(lastDate));
  }

  synchronized boolean shouldSendGlobalHeartBeat(long currentTime) {
    return shouldSendHeartBeat("fire-global", currentTime);
  }

  /**
   * A tag with no stored time always returns true and records currentTime. Otherwise it updates
   * the time and returns true only when the day text changed. apply() writes asynchronously.
   */
  synchronized boolean shouldSendHeartBeat(String tag, long currentTime) {
    if (heartBeatPrefs.contains(tag)) {
      // The -1 default is never used here because contains() was checked first.
      long lastHeartBeatTime = heartBeatPrefs.getLong(tag, -1L);
      if (isSameDay(lastHeartBeatTime, currentTime)) {
        heartBeatPrefs
            .edit()
            .putLong(tag, currentTime)
            .apply();
        return true;
      } else {
        return false;
      }

    } else {
      heartBeatPrefs
          .edit()
          .putLong(tag, currentTime)
          .apply();
      return true;
    }
  }
}
