/*
 * Reads a Transport from a seekable channel at a marker, and may throw EOFException.
 */
package app.ads2;

import java.io.EOFException;

public interface StreamReader
{
    Transport read(SeekableChannel channel, Marker2 marker) throws EOFException;
}
