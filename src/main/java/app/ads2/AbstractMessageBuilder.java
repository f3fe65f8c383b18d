/*
 * Base for builders that merge another message into themselves: mergeFrom accepts a ContentSource
 * only when it is an instance of the class of getLiteMessage(), then hands it, cast, to the
 * subclass's mergeFromMessage.
 */
package app.ads2;

public abstract class AbstractMessageBuilder<MessageType extends com.google.android.gms.internal.ads.h7<MessageType, BuilderType>, BuilderType extends AbstractMessageBuilder<MessageType, BuilderType>> implements MutableMessage {
    public abstract BuilderType parsePartialFrom(byte[] data, int offset, int length, com.google.android.gms.internal.ads.i8 registry);

    protected abstract BuilderType mergeFromMessage(MessageType messageType);

    @Override
    public final MutableMessage mergeFrom(ContentSource contentSource) {
        // The check uses the runtime class of the builder's own message, so any other message type
        // raises IllegalArgumentException.
        if (getLiteMessage().getClass().isInstance(contentSource)) {
            return mergeFromMessage((MessageType) (com.google.android.gms.internal.ads.h7) contentSource);
        }
        throw new IllegalArgumentException("mergeFrom(MessageLite) can only merge messages of the same type.");
    }
}
