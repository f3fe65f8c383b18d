package app.ads2;

import java.io.IOException;

/**
 * Byte input with read, skip and peek methods that work on an offset and length in a caller's
 * array, plus length and position queries. Every read, skip and peek method may throw IOException
 * or InterruptedException. resetPeekPosition, getLength and getPosition declare no checked
 * exceptions.
 */
public interface StreamInput
{
    void resetPeekPosition();
    
    void peekFully(final byte[] target, final int offset, final int length) throws IOException, InterruptedException;
    
    void advancePeekPosition(final int length) throws IOException, InterruptedException;
    
    void skipFully(final int length) throws IOException, InterruptedException;
    
    int skip(final int length) throws IOException, InterruptedException;
    
    boolean peek(final byte[] target, final int offset, final int length, final boolean allowEndOfInput) throws IOException, InterruptedException;
    
    long getLength();
    
    long getPosition();
    
    int read(final byte[] target, final int offset, final int length) throws IOException, InterruptedException;
    
    void readFully(final byte[] target, final int offset, final int length) throws IOException, InterruptedException;
}
