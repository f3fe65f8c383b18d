/*
 * Checks whether a stream starts with an EBML header. It scans a bounded prefix for the header ID,
 * reads the header size, then walks the child elements by reading ID and size varints and skipping
 * their payloads. Both methods advance the shared bytesRead counter, which confirms that the
 * children end exactly at the declared end of the header.
 */
package app.ads2;

import java.io.IOException;

final class EbmlReader {
    private int bytesRead;
    private final ScratchBuffer scratch = new ScratchBuffer(8);

    public EbmlReader() {
    }

    public final boolean readEbmlHeader(StreamInput input) throws IOException, InterruptedException {
        boolean canReadUntil;
        long length = input.getLength();
        int headerSearchBytes = 1024;
        // An unknown length (-1) or a length over 1024 keeps the limit at 1024; a 300-byte stream
        // limits the search to 300 bytes.
        if (!(length == -1 || length > 1024)) {
            headerSearchBytes = (int) length;
        }
        input.readFully(this.scratch.bytes, 0, 4);
        long headerId = this.scratch.readLong();
        this.bytesRead = 4;
        while (headerId != 440786851) {
            this.bytesRead++;
            if (this.bytesRead == headerSearchBytes) {
                return false;
            }
            input.readFully(this.scratch.bytes, 0, 1);
            // Shifts in the next byte and masks to 32 bits, so headerId always holds the last four
            // bytes read.
            headerId = ((headerId << 8) & 0xFFFFFF00L) | ((long) (this.scratch.bytes[0] & 255));
        }
        long headerSize = readVarint(input);
        long bytesLimit = (long) this.bytesRead;
        // Rejects an invalid size (a zero first byte) or a header that would reach or pass the end
        // of a stream of known length.
        if (headerSize == Long.MIN_VALUE || (length != -1 && bytesLimit + headerSize >= length)) {
            return false;
        }
        while (true) {
            canReadUntil = true;
            if (((long) this.bytesRead) >= bytesLimit + headerSize) {
                break;
            } else if (readVarint(input) == Long.MIN_VALUE) {
                return false;
            } else {
                long size = readVarint(input);
                if (size < 0 || size > 2147483647L) {
                    return false;
                }
                if (size != 0) {
                    input.skipFully((int) size);
                    this.bytesRead = (int) (((long) this.bytesRead) + size);
                }
            }
        }
        // Skipping can overshoot the declared end, so only an exact match is accepted.
        if (((long) this.bytesRead) != bytesLimit + headerSize) {
            canReadUntil = false;
        }
        return canReadUntil;
    }

    private final long readVarint(StreamInput input) throws IOException, InterruptedException {
        byte[] buffer = this.scratch.bytes;
        int i = 0;
        input.readFully(buffer, 0, 1);
        int value = this.scratch.bytes[0] & 255;
        // A zero first byte has no length marker; it returns Long.MIN_VALUE without counting the
        // byte in bytesRead.
        if (value == 0) {
            return Long.MIN_VALUE;
        }
        int mask = 128;
        int extraBytes = 0;
        // The position of the first set bit gives the number of extra bytes: a first byte of 0x41
        // stops at mask 64 with one extra byte, and the marker is cleared to leave 1 before the
        // next byte is appended.
        while ((value & mask) == 0) {
            mask >>= 1;
            extraBytes++;
        }
        value &= mask ^ -1;
        input.readFully(this.scratch.bytes, 1, extraBytes);
        while (i < extraBytes) {
            i++;
            value = (value << 8) + (this.scratch.bytes[i] & 255);
        }
        this.bytesRead += extraBytes + 1;
        return (long) value;
    }
}
