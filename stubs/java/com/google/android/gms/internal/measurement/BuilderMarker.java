// Stand-in for the analytics SDK's builder marker argument.
package com.google.android.gms.internal.measurement;

final class BuilderMarker {
}
