package app.trace;

import android.os.Trace;

/**
 * This class is used to initiate a systrace.
 */
final class Tracer {
  /**
   * Each beginSection must be closed by endSection on the same thread.
   */
  public static void beginSection(String sectionName) {
    Trace.beginSection(sectionName);
  }

  public static void endSection() {
    Trace.endSection();
  }
}
