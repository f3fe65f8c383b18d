// Stand-in for the analytics SDK's generated message base: a message type and its builder type.
package com.google.android.gms.internal.measurement;

import analytics.internal.AbstractMessageBuilder;
import analytics.internal.MessageLite;

public abstract class AbstractMessageLite<MessageType extends AbstractMessageLite<MessageType, BuilderType>, BuilderType extends AbstractMessageBuilder<MessageType, BuilderType>> implements MessageLite {
}
