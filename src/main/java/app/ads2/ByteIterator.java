/*
 * Byte iterator exposing nextByte, which returns a primitive byte without unboxing.
 */
package app.ads2;

import java.util.Iterator;

public interface ByteIterator extends Iterator<Byte> {

    byte nextByte();
}
