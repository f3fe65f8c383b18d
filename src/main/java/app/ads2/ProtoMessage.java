/*
 * Declares two size queries and a mergeFrom that reads from a MediaTrackFormat and may throw
 * AdRequestException.
 */
package app.ads2;

public interface ProtoMessage {
    int getSerializedSize();

    int getCachedSize();

    int mergeFrom(final MediaTrackFormat input) throws AdRequestException;
}
