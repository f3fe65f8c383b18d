/*
 * Builder-style message interface: full build, partial build, and merge from another
 * ContentSource.
 */
package app.ads2;

public interface MutableMessage extends MessageLiteOrBuilder, Cloneable {
    ContentSource build();

    ContentSource buildPartial();

    MutableMessage mergeFrom(ContentSource messageLite);
}
