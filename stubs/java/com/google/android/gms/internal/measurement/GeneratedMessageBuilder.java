// Stand-in for the analytics SDK's generated message builder base: it starts from a default message.
package com.google.android.gms.internal.measurement;

public abstract class GeneratedMessageBuilder<MessageType, BuilderType> {
    protected final MessageType defaultInstance;

    protected GeneratedMessageBuilder(MessageType defaultInstance) {
        this.defaultInstance = defaultInstance;
    }
}
