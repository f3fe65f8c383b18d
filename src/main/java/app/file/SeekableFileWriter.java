package app.file;

import java.io.Closeable;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

/**
 * The mode is fixed at construction. A writable file uses RandomAccessFile with the given mode
 * string; otherwise an append stream from FileStorageHelper is used with positional channel writes.
 */
public class SeekableFileWriter implements Closeable
{
    private DocumentFile documentFile;

    private FileChannel channel;

    private FileOutputStream outputStream;

    private FileInputStream inputStream;

    private boolean needsReopen;

    private boolean closed;

    private long position;

    private RandomAccessFile randomAccessFile;

    private boolean useRandomAccess;

    public SeekableFileWriter(DocumentFile documentFile, String mode) throws IOException {
        if (documentFile.canWrite()) {
            this.useRandomAccess = true;
            this.randomAccessFile = new RandomAccessFile(documentFile.getFile(), mode);
        } else {
            this.useRandomAccess = false;
            this.documentFile = documentFile;
            FileOutputStream openOutputStream = documentFile.openOutputStream(true);
            this.outputStream = openOutputStream;
            // A null stream fails construction with an IOException.
            if (openOutputStream == null) {
                throw new IOException("got null FileOutputStream");
            }
            this.channel = openOutputStream.getChannel();
            this.needsReopen = false;
        }
    }

    /**
     * Each close is guarded separately, so a failure on the output stream does not skip closing
     * the input stream.
     */
    private void closeStreams() {
        try {
            FileOutputStream fileOutputStream = this.outputStream;
            if (fileOutputStream != null) {
                fileOutputStream.flush();
                this.outputStream.close();
            }
        } catch (IOException unused) {
        }
        try {
            FileInputStream fileInputStream = this.inputStream;
            if (fileInputStream != null) {
                fileInputStream.close();
            }
        } catch (IOException unused2) {
        }
    }

    /**
     * In stream mode seek only records the offset. It takes effect at the next write and leaves
     * the channel untouched.
     */
    public void seek(long position) throws IOException {
        if (useRandomAccess) {
            randomAccessFile.seek(position);
        } else {
            this.position = position;
        }

    }

    @Override
    public void close() throws IOException {
        // The closed flag makes repeated close calls a no-op in stream mode.
        if (useRandomAccess) {
            this.randomAccessFile.close();
        } else if (!this.closed) {
            this.closed = true;
            closeStreams();
            FileChannel fileChannel = this.channel;
            if (fileChannel != null) {
                fileChannel.close();
            }
        }
    }

    public void write(byte[] bArr, int i, int i2) throws IOException {
        if (this.useRandomAccess) {
            this.randomAccessFile.write(bArr, i, i2);
        } else {
            if (this.needsReopen) {
                try {
                    // Closes the old stream and channel before opening a fresh append stream in
                    // their place.
                    closeStreams();
                    this.channel.close();
                    FileOutputStream openOutputStream = this.documentFile.openOutputStream(true);
                    this.outputStream = openOutputStream;
                    this.channel = openOutputStream.getChannel();
                    this.needsReopen = false;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                // A positional write does not move the channel's own position, so the offset is
                // tracked here using the bytes actually written. For example, seek(100) followed
                // by a 16-byte write puts the next write at 116.
                this.position += (long) this.channel.write(ByteBuffer.wrap(bArr, i, i2), this.position);
            } catch (IOException e2) {
                e2.printStackTrace();
                throw e2;
            }
        }
    }
}
