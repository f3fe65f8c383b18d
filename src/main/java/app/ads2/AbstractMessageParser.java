/*
 * Generic MessageParser base for ContentSource messages that holds a static registry from
 * i8.getEmptyRegistry().
 */
package app.ads2;

import com.google.android.gms.internal.ads.i8;

public class AbstractMessageParser<MessageType extends ContentSource> implements MessageParser<MessageType> {
    public AbstractMessageParser() {
    }

    private static final i8 defaultRegistry = i8.getEmptyRegistry();
}
