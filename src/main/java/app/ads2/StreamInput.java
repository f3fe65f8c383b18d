package app.ads2;

import java.io.IOException;

/**
 * Every read, skip and peek method may block and can throw InterruptedException as well as
 * IOException.
 */
public interface StreamInput
{
    void resetPeekPosition();
    
    void peekFully(final byte[] p0, final int p1, final int p2) throws IOException, InterruptedException;
    
    void advancePeekPosition(final int p0) throws IOException, InterruptedException;
    
    void skipFully(final int p0) throws IOException, InterruptedException;
    
    int skip(final int p0) throws IOException, InterruptedException;
    
    boolean peek(final byte[] p0, final int p1, final int p2, final boolean p3) throws IOException, InterruptedException;
    
    long getLength();
    
    long getPosition();
    
    int read(final byte[] p0, final int p1, final int p2) throws IOException, InterruptedException;
    
    void readFully(final byte[] p0, final int p1, final int p2) throws IOException, InterruptedException;
}
