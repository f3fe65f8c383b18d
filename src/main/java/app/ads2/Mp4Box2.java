package app.ads2;

import java.nio.ByteBuffer;

public class Mp4Box2 extends BoxIterator implements Transport {
    private Marker2 parent;

    /** The type of box */
    private String type;

    /** Whether this box used the extended size field for its length. */
    private boolean largeSize;

    /** Offset of this box in the input. */
    private long offset;

    public Mp4Box2(String boxType) {
        type = boxType;
    }

    @Override
    public final void write(
            SeekableChannel input, ByteBuffer boxType, long endPosition, StreamReader box) {
        // The header has already been read, so the box starts that many bytes back. For example,
        // position 120 with 8 bytes remaining gives offset 112. A 16-byte header means the
        // extended size field was used.
        offset = input.position() - boxType.remaining();
        largeSize = boxType.remaining() == 16;
        this.initialize(input, endPosition, box);
    }

    @Override
    public final void attach(Marker2 mp4CompositeDataSource) {
        parent = mp4CompositeDataSource;
    }

    @Override
    public final void initialize(SeekableChannel seekableInput, long endPosition, StreamReader boxParser) {
        dataSource = seekableInput;
        position = seekableInput.position();
        // A 16-byte header is used when the extended size field is present or the size needs more than 32 bits.
        int headerSize =
                largeSize || endPosition + 8 >= 1L << 32
                        ? 16
                        : 8;
        // Header start. For example, position 100 with an 8-byte header gives 92.
        startPosition = position - headerSize;
        // Here endPosition is a payload length. Skipping it leaves the channel at the box end,
        // which is stored below.
        seekableInput.seek(seekableInput.position() + endPosition);
        this.endPosition = seekableInput.position();
        this.boxParser = boxParser;
    }

    @Override
    public final String getName() {
        return type;
    }
}
