/*
 * Builder for o000oOoO_2 messages, started from o000oOoO_2.zza; the marker argument goes unused.
 */
package com.google.android.gms.internal.measurement;

import analytics.BuilderType;

public final class Oooo000_2 extends GeneratedMessageBuilder<o000oOoO_2, Oooo000_2>
    implements BuilderType {
  Oooo000_2(BuilderMarker marker) {
    super(o000oOoO_2.zza);
  }
}
