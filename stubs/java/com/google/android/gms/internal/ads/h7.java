// Stand-in for the ad SDK's protocol buffer message base: the message
// type that AbstractMessageBuilder builds and merges; no member of it is called.
package com.google.android.gms.internal.ads;

import app.ads2.AbstractMessageBuilder;
import app.ads2.ContentSource;

public abstract class h7<MessageType extends h7<MessageType, BuilderType>, BuilderType extends AbstractMessageBuilder<MessageType, BuilderType>> implements ContentSource {
}
