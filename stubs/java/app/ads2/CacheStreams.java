package app.ads2;

import com.android.volley.Header;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

// Stand-in for the ad SDK's cache file field codec: ints and longs little-endian, strings as length and UTF-8 bytes.
final class CacheStreams {
    private CacheStreams() {}

    static void writeInt(OutputStream out, int value) throws IOException {
        writeLong(out, value, 4);
    }

    static void writeLong(OutputStream out, long value) throws IOException {
        writeLong(out, value, 8);
    }

    private static void writeLong(OutputStream out, long value, int bytes) throws IOException {
        for (int i = 0; i < bytes; i++) {
            out.write((int) (value >>> (8 * i)) & 0xff);
        }
    }

    static void writeString(OutputStream out, String value) throws IOException {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        writeLong(out, bytes.length);
        out.write(bytes, 0, bytes.length);
    }

    static int readInt(InputStream in) throws IOException {
        return (int) readLong(in, 4);
    }

    static long readLong(InputStream in) throws IOException {
        return readLong(in, 8);
    }

    private static long readLong(InputStream in, int bytes) throws IOException {
        long value = 0;
        for (int i = 0; i < bytes; i++) {
            int b = in.read();
            if (b == -1) {
                throw new EOFException();
            }
            value |= ((long) b) << (8 * i);
        }
        return value;
    }

    static String readString(CountingInputStream in) throws IOException {
        long length = readLong(in);
        if (length < 0 || length > in.getRemaining()) {
            throw new IOException("string length " + length);
        }
        byte[] bytes = new byte[(int) length];
        int read = 0;
        while (read < bytes.length) {
            int n = in.read(bytes, read, bytes.length - read);
            if (n == -1) {
                throw new EOFException();
            }
            read += n;
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }

    static List<Header> readHeaders(CountingInputStream in) throws IOException {
        int count = readInt(in);
        if (count < 0) {
            throw new IOException("header count " + count);
        }
        List<Header> headers = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            headers.add(new Header(readString(in), readString(in)));
        }
        return headers;
    }
}
