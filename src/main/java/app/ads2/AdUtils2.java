/*
 * Static helpers for ad view code: a main-thread check, density checks and pixel-to-dp conversion,
 * stack-trace text, a null-or-empty test, UUID re-encoding, and a walk from a view's context to
 * its Activity.
 */
package app.ads2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.ByteBuffer;
import java.util.UUID;

public final class AdUtils2 {
  private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

  public static boolean isMainThread() {
    return Looper.myLooper() == Looper.getMainLooper();
  }

  public static boolean isDensityValid(DisplayMetrics displayMetrics) {
    return displayMetrics != null && displayMetrics.density != 0.0f;
  }

  public static long pxToDp(double pixelValue, DisplayMetrics display) {
    // Rounds to the nearest dp, for example 300 px at density 2.0 gives 150; callers can check
    // isDensityValid first, since density 0 makes the division non-finite.
    return Math.round(pixelValue / display.density);
  }

  public static String getStackTraceString(Throwable throwable) {
    StringWriter stringWriter = new StringWriter();
    ThrowableUtil.printStackTrace(throwable, new PrintWriter(stringWriter));
    return stringWriter.toString();
  }

  public static boolean isNullOrEmpty(String value) {
    return value == null || value.isEmpty();
  }

  /** Re-encodes a UUID string from its 16 raw bytes; other strings are returned unchanged. */
  public static String normalizeUuid(String uuidString) {

    // The pattern accepts only 36-character 8-4-4-4-12 hex text in either case, so null and any
    // other string skip re-encoding.
    if (uuidString != null
        && uuidString.matches("^[a-fA-F0-9]{8}-([a-fA-F0-9]{4}-){3}[a-fA-F0-9]{12}$")) {

      UUID uuid = UUID.fromString(uuidString);


      byte[] bytes = new byte[16];
      ByteBuffer buffer = ByteBuffer.wrap(bytes);
      // ByteBuffer writes big-endian by default, so the high half lands in bytes 0 to 7 and the
      // low half in bytes 8 to 15, in the UUID's text order.
      buffer.putLong(uuid.getMostSignificantBits());
      buffer.putLong(uuid.getLeastSignificantBits());


      return ByteEncoder.encode(bytes, true);
    }

    return uuidString;
  }

  public static Activity findActivity(View view) {

    View root = view.getRootView();
    if (root == null) {
      root = view;
    }


    Context context = root.getContext();
    int depth = 0;
    final int MAX_DEPTH = 10; // Limit the maximum depth to prevent excessive looping

    // Unwraps ContextWrapper layers for at most 10 steps, checking each for an Activity; a context
    // that is no wrapper, or a deeper chain, yields null.
    while (context instanceof ContextWrapper && depth < MAX_DEPTH) {
      if (context instanceof Activity) {
        return (Activity) context;
      }
      context = ((ContextWrapper) context).getBaseContext();
      depth++;
    }


    return null;
  }
}
