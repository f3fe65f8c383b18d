/*
 * Carries a Parcelable across a binder call through a pipe instead of as inline parcel data. On
 * write, the object is marshalled to bytes. A background task writes a 4-byte length followed by
 * those bytes into the pipe, and only the read-end descriptor goes into the parcel. On the
 * receiving side, getParcelable reads the length and payload once, unmarshals them with the given
 * creator and caches the result. Later calls then return that object without touching the
 * descriptor again.
 */
package app.ads2;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;

import ads.search.AdServiceLocator;


import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import app.common.safeparcel.ParcelWriter;
import com.google.android.gms.common.util.IOUtils;

public final class LargeParcelTeleporter extends AbstractSafeParcelable {
    private ParcelFileDescriptor descriptor;
    private Parcelable parcelable;
    /**
     * Stays true until a payload has been read and unmarshalled successfully; a failed read
     * returns null and leaves it true.
     */
    private boolean needsUnmarshal;

    public static final Parcelable.Creator<LargeParcelTeleporter> CREATOR = new PfdParcelCreator();

    public LargeParcelTeleporter(ParcelFileDescriptor fd) {
        this.descriptor = fd;
        this.parcelable = null;
        this.needsUnmarshal = true;
    }
    /**
     * Creates the pipe only when no descriptor exists yet; the marshalled bytes are copied out
     * before the parcel is recycled.
     */
    private ParcelFileDescriptor getDescriptor() {
        if (this.descriptor == null) {
            Parcel parcel = Parcel.obtain();
            byte[] data;
            try {
                this.parcelable.writeToParcel(parcel, 0);
                data = parcel.marshall();
            } finally {
                parcel.recycle();
            }
            // pipeData returns null on failure, so the descriptor can stay null and a later call
            // tries again.
            this.descriptor = pipeData(data);
        }
        return this.descriptor;
    }

    // Writes the data into the pipe's write end on a background thread and returns the read end.
    private static <T> ParcelFileDescriptor pipeData(byte[] data) {
        final ParcelFileDescriptor outFd;
        final ParcelFileDescriptor inFd;

        OutputStream out = null;
        try {
            ParcelFileDescriptor[] fds = ParcelFileDescriptor.createPipe();
            // createPipe returns the read end first and the write end second, so outFd is what the
            // reader gets and inFd is what gets written to.
            outFd = fds[0];
            inFd = fds[1];
            out = new ParcelFileDescriptor.AutoCloseOutputStream(inFd);
            final OutputStream deferredOutputStream = out;
            // Writing happens on another thread because a pipe buffer is bounded: writing a large
            // payload inline would block until a reader drained it.
            ThreadPools.defaultExecutor.execute(() -> {
                DataOutputStream dataOutputStream = null;
                try {
                    dataOutputStream = new DataOutputStream(deferredOutputStream);
                    dataOutputStream.writeInt(data.length);
                    dataOutputStream.write(data);
                } catch (IOException e) {
                    AdLog.error("Error transporting the ad response", e);
                    AdServiceLocator.getAdsInitializer().logError(e, "LargeParcelTeleporter.pipeData.1");
                } finally {
                    // Closing the write end, through whichever stream exists, is what signals end
                    // of stream to the reader.
                    if (dataOutputStream == null) {
                        IOUtils.closeQuietly(deferredOutputStream);
                    } else {
                        IOUtils.closeQuietly(dataOutputStream);
                    }
                }
            });
            return outFd;
        } catch (IOException e) {
            AdLog.error("Error transporting the ad response", e);
            AdServiceLocator.getAdsInitializer().logError(e, "LargeParcelTeleporter.pipeData.2");
            // Closes the write stream if it was already created before the failure, then reports
            // failure to the caller with null.
            IOUtils.closeQuietly(out);
            return null;
        }
    }
    public final <T extends SafeParcelable> T getParcelable(Parcelable.Creator<T> parcelableCreator) {
        if (this.needsUnmarshal) {
            if (this.descriptor == null) {
                AdLog.debug("File descriptor is empty, returning null.");
                return null;
            }
            // The auto-close stream closes the descriptor itself when the stream is closed in the
            // finally block.
            DataInputStream inputStream = new DataInputStream(new ParcelFileDescriptor.AutoCloseInputStream(this.descriptor));
            int bytes;
            byte[] buffer;
            try {
                // The first four bytes are the big-endian length written by writeInt in pipeData;
                // a negative length is rejected before any buffer is allocated.
                bytes = inputStream.readInt();
                if (bytes < 0) {
                    throw new IOException("Invalid payload length: " + bytes);
                }
                buffer = readPayload(inputStream, bytes);
            } catch (IOException e) {
                AdLog.error("Could not read from parcel file descriptor", e);
                return null;
            } finally {
                IOUtils.closeQuietly(inputStream);
            }
            Parcel parcel = Parcel.obtain();
            try {
                // Exactly the read length is unmarshalled, and the position is rewound to 0 so the
                // creator reads from the start.
                parcel.unmarshall(buffer, 0, bytes);
                parcel.setDataPosition(0);
                this.parcelable = parcelableCreator.createFromParcel(parcel);
            } finally {
                parcel.recycle();
            }
            this.needsUnmarshal = false;
        }
        return (T) this.parcelable;
    }
    // Reads exactly length bytes, growing the buffer only as data actually arrives.
    private static byte[] readPayload(DataInputStream in, int length) throws IOException {
        // For example, a length of 20000 starts with an 8192-byte output buffer and needs reads of
        // at most 8192, 8192 and 3616 bytes. A stream that ends early throws EOFException instead
        // of returning partial data.
        byte[] chunk = new byte[8192];
        ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(length, chunk.length));
        int remaining = length;
        while (remaining > 0) {
            int n = in.read(chunk, 0, Math.min(remaining, chunk.length));
            if (n < 0) {
                throw new EOFException();
            }
            out.write(chunk, 0, n);
            remaining -= n;
        }
        return out.toByteArray();
    }
    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // Makes sure a descriptor exists before writing it as field 2, inside the header opened by
        // beginHeader and closed by endHeader.
        getDescriptor();
        int startObjectHeader = ParcelWriter.beginHeader(parcel);
        ParcelWriter.writeParcelable(parcel, 2, this.descriptor, i, false);
        ParcelWriter.endHeader(parcel, startObjectHeader);
    }
}
