// Stand-in for the analytics SDK's message metadata type.
package com.google.android.gms.internal.measurement;

public final class MessageMetadata {
}
