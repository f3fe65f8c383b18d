/*
 * Lazily walks the child boxes stored in one region of a seekable channel, parsing one box per
 * step with the supplied StreamReader. initialize must be called first: it fixes the start and end
 * offsets of the region. hasNext reads ahead and caches one box in nextBox, which next then hands
 * out. Reaching the end or any read error marks the iterator exhausted with a sentinel box.
 */
package app.ads2;

import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public class BoxIterator implements Marker2, Closeable, Iterator {
    /**
     * This is a shared sentinel that is compared by identity and marks that no boxes remain.
     */
    private static final Transport EOF_BOX = new SimpleBox("eof ");
    private static Logger2 LOG = Logger2.create(BoxIterator.class);
    protected SeekableChannel dataSource;
    protected StreamReader boxParser;
    /**
     * This holds one box of lookahead filled by hasNext, or EOF_BOX once the iterator is
     * exhausted.
     */
    private Transport nextBox = null;
    /**
     * These are absolute channel offsets. position is where the next box starts, and the walk
     * stops once it reaches endPosition.
     */
    long position = 0;
    long startPosition = 0;
    long endPosition = 0;
    private List<Transport> boxes = new ArrayList<Transport>();

    private Transport readNextBox() {
        if (nextBox == null || nextBox == EOF_BOX) {
            if (dataSource != null && position < endPosition) {
                try {
                    // The channel is locked for the seek, parse and position read together, so
                    // other users of the same channel cannot move it in between.
                    synchronized (dataSource) {
                        dataSource.seek(position);
                        Transport box = boxParser.read(dataSource, this);
                        // The next read resumes right after the box the parser consumed.
                        position = dataSource.position();
                        return box;
                    }
                } catch (EOFException e) {
                    // Read failures are reported as end of iteration. hasNext turns that into
                    // false.
                    throw new NoSuchElementException();
                } catch (IOException e) {
                    throw new NoSuchElementException();
                }
            } else {
                nextBox = EOF_BOX;
                throw new NoSuchElementException();
            }
        } else {
            Transport b = nextBox;
            nextBox = null;
            return b;
        }
    }

    /**
     * The end offset comes from seeking past containerSize bytes, so afterwards the caller's
     * channel sits at the end of the region, not its start.
     */
    public void initialize(SeekableChannel dataSource, long containerSize, StreamReader boxParser) {
        this.dataSource = dataSource;
        position = startPosition = dataSource.position();
        dataSource.seek(dataSource.position() + containerSize);
        endPosition = dataSource.position();
        this.boxParser = boxParser;
    }

    public final List<Transport> getBoxes() {
        // While the channel is set and not exhausted, a list backed by this iterator is returned.
        // Otherwise the plain list is returned.
        return (dataSource != null && nextBox != EOF_BOX) ? new IteratorBackedList<Transport>(boxes, this) : boxes;
    }

    public void close() {
        dataSource.close();
    }

    public boolean hasNext() {
        if (nextBox == EOF_BOX) {
            return false;
        } else if (nextBox != null) {
            return true;
        } else {
            try {
                // The box is read ahead and cached, so several hasNext calls in a row consume only
                // one box.
                nextBox = (Transport) next();
                return true;
            } catch (NoSuchElementException e) {
                nextBox = EOF_BOX;
                return false;
            }
        }
    }

    public Object next() {
        return readNextBox();
    }

    public void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append(this.getClass().getSimpleName()).append("[");
        for (int i = 0; i < boxes.size(); i++) {
            if (i > 0) {
                b.append(";");
            }
            b.append(boxes.get(i).toString());
        }
        b.append("]");
        return b.toString();
    }
}
