/*
 * Describes one message field by number, lite type, enum type and repeated/packed flags, with
 * hooks for merging builders and message values.
 */
package app.ads2;

public interface FieldDescription<T extends FieldDescription<T>> extends Comparable<T> {
    MutableMessage mergeFrom(MutableMessage mutableMessage, ContentSource messageLite);

    FieldType getEnumType();

    LiteType getLiteType();

    int getNumber();

    boolean isPacked();

    boolean isRepeated();

    MessageValue mergeMessages(MessageValue first, MessageValue second);
}
