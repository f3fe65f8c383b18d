/*
 * Finds the ZIP end-of-central-directory record at the end of a file and reads or writes its
 * little-endian central-directory size and offset fields. findEndOfCentralDirectory first tries a
 * record with no comment, then searches for comments up to the 65535-byte maximum. It returns the
 * record as a little-endian slice together with its absolute file offset, or null if none is
 * found. The accessors expect a buffer positioned at the start of the record.
 */
package app.ads2;

import android.util.Pair;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class ZipCentralDirectory {

	static Pair<ByteBuffer, Long> findEndOfCentralDirectory(RandomAccessFile file) throws IOException {
		Pair pair;
		long length = file.length();
		// 22 bytes is the smallest possible record, so a shorter file cannot contain one.
		if (length < 22) {
			return null;
		}
		// The no-comment attempt comes first because it reads only the last 22 bytes.
		pair = findEocdWithComment(file, 0);
		if (pair != null) {
			return pair;
		}
		return findEocdWithComment(file, 65535);
	}

	private static Pair<ByteBuffer, Long> findEocdWithComment(RandomAccessFile file, int commentSize) throws IOException {
		if (commentSize < 0 || commentSize > 65535) {
			throw new IllegalArgumentException(new StringBuilder(27).append("maxCommentSize: ").append(commentSize).toString());
		}
		long length = file.length();
		if (length < 22) {
			return null;
		}
		// Reads at most commentSize plus 22 bytes from the end of the file; e.g. a 100-byte file
		// with commentSize 65535 is read in full.
		ByteBuffer allocate = ByteBuffer.allocate((int) Math.min(commentSize, length - 22) + 22);
		allocate.order(ByteOrder.LITTLE_ENDIAN);
		long capacity = length - allocate.capacity();
		file.seek(capacity);
		file.readFully(allocate.array(), allocate.arrayOffset(), allocate.capacity());
		checkLittleEndian(allocate);
		int capacity2 = allocate.capacity();
		length = -1;
		while (true) {
			if (capacity2 < 22) {
				break;
			}
			int min = Math.min(capacity2 - 22, 65535);
			int i = 0;
			
			// Scan backwards for the end of central directory signature whose comment length matches
			while (true) {
				if (i > min) {
					break;
				}
				// Candidate i is the comment length. The record must start 22 + i bytes before the
				// end, and its comment-length field at offset 20 must equal i.
				int i2 = (capacity2 - 22) - i;
				if (allocate.getInt(i2) == 101010256 && (allocate.getShort(i2 + 20) & 65535) == i) {
					length = i2;
					break;
				}
				i++;
			}
			if (length == -1) {
				return null;
			}
			else {
				allocate.position((int) length);
				ByteBuffer slice = allocate.slice();
				slice.order(ByteOrder.LITTLE_ENDIAN);
				// The returned offset is absolute: the record's index in the buffer plus the file
				// position the buffer was read from.
				return Pair.create(slice, Long.valueOf(length + capacity));
			}
		}
		return null;
	}

	public static void putCentralDirectoryOffset(ByteBuffer buffer, long value) {
		checkLittleEndian(buffer);
        int position = buffer.position() + 16;
		// The field is an unsigned 32-bit value, so anything outside 0 to 4294967295 is rejected
		// before the int cast.
		if (value < 0 || value > 4294967295L) {
			throw new IllegalArgumentException(new StringBuilder(47).append("uint32 value of out range: ").append(value).toString());
		}
	
		buffer.putInt(position, (int)value);
	}

	private static long getUint32(ByteBuffer buffer, int position) {
		// Masking widens the signed int as unsigned; e.g. -1 becomes 4294967295.
		return ((long)buffer.getInt(position)) & 0xFFFFFFFFL;
	}

	public static long getCentralDirectorySize(ByteBuffer buf) {
		checkLittleEndian(buf);
		return getUint32(buf, buf.position() + 12);
	}

	public static long getCentralDirectoryOffset(ByteBuffer buf) {
		checkLittleEndian(buf);
		return getUint32(buf, buf.position() + 16);
	}

	private static void checkLittleEndian(ByteBuffer buffer) {
		if (buffer.order() != ByteOrder.LITTLE_ENDIAN) {
			throw new IllegalArgumentException("ByteBuffer byte order must be little endian");
		}
    }
}
