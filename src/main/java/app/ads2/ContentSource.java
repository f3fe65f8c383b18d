/*
 * Exposes payload bytes, a size, two MutableMessage channels and an input buffer; configure takes
 * a message and declares a checked exception.
 */
package app.ads2;

import com.google.android.gms.internal.ads.f8;
import com.google.android.gms.internal.ads.o7;

public interface ContentSource extends MessageLiteOrBuilder {
  void configure(f8 message)
      throws f8.OooO00o_2;

  byte[] getPayload();

  int getSize();

  MutableMessage getFirstChannel();

  MutableMessage getSecondChannel();

  o7 getInputBuffer();
}
