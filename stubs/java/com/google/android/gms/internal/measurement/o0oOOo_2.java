// Stand-in for the analytics SDK's generated message builder base: it starts from a default message.
package com.google.android.gms.internal.measurement;

public abstract class o0oOOo_2<MessageType, BuilderType> {
    protected final MessageType defaultInstance;

    protected o0oOOo_2(MessageType defaultInstance) {
        this.defaultInstance = defaultInstance;
    }
}
