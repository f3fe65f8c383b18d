/*
 * Runs an ordered list of image header parsers against one image source (a file descriptor
 * rewinder, an InputStream or a ByteBuffer) and returns the first orientation other than -1 or the
 * first image type other than UNKNOWN. Each public method wraps its source in a callback that asks
 * a single parser and then puts the source back at its starting point, so every parser reads the
 * same bytes. Two private loops do the first-match search and know nothing about the source kind.
 * The class holds no state; all methods are static.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

public final class OooO00o_2 {
    /**
     * Each parser reads through its own new stream opened on the descriptor from the rewinder. The
     * stream is released and the rewinder is rewound again on both the success and the
     * failure path.
     */
    public static int OooO00o(List<ImageHeaderParser> list, final ParcelFileDescriptorRewinder parcelFileDescriptorRewinder, final ArrayPool downloadTask) throws IOException {
        return OooO0Oo(list, new OooOO0O_2() {
            @Override
            public int OooO00o(ImageHeaderParser imageHeaderParser) throws IOException {
                RecyclableBufferedInputStream bufferedStream = null;
                int orientation;
                try {
                    // rewindAndGet runs before the stream is opened, so each parser starts reading
                    // at the beginning of the file; the stream borrows its buffers from the
                    // ArrayPool.
                    bufferedStream = new RecyclableBufferedInputStream(new FileInputStream(parcelFileDescriptorRewinder.rewindAndGet().getFileDescriptor()), downloadTask);
                    orientation = imageHeaderParser.getOrientation(bufferedStream, downloadTask);
                } catch (Throwable th) {
                    // The stream is still null here if opening the descriptor or building the
                    // stream threw, so release is only attempted on a stream that exists.
                    if (bufferedStream != null) {
                        bufferedStream.release();
                    }
                    // Rewinding even on failure leaves the descriptor at its start for the caller
                    // before the error is rethrown.
                    parcelFileDescriptorRewinder.rewindAndGet();
                    throw th;
                }
                bufferedStream.release();
                parcelFileDescriptorRewinder.rewindAndGet();
                return orientation;
            }
        });
    }

    public static int OooO0O0(List<ImageHeaderParser> list, InputStream inputStream, final ArrayPool downloadTask) throws IOException {
        // A null stream returns the "not found" value -1 without consulting any parser.
        if (inputStream == null) {
            return -1;
        }
        // Parsers are given the wrapper rather than the caller's stream, which supplies the
        // mark/reset support the callback relies on.
        if (!inputStream.markSupported()) {
            inputStream = new RecyclableBufferedInputStream(inputStream, downloadTask);
        }
        // Each parser's reset returns to this mark only if that parser read no more than 5242880
        // bytes (5 MiB); beyond that limit, InputStream's contract no longer guarantees reset.
        inputStream.mark(5242880);
        // A separate final copy is needed because inputStream may be reassigned above, and the
        // anonymous class can only capture effectively final locals.
        final InputStream inputStream2 = inputStream;
        return OooO0Oo(list, new OooOO0O_2() {
            @Override
            public int OooO00o(ImageHeaderParser imageHeaderParser) throws IOException {
                try {
                    return imageHeaderParser.getOrientation(inputStream2, downloadTask);
                } finally {
                    // Resetting in finally puts the stream back at the mark whether the parser
                    // returns or throws, so the next parser, or the caller, reads from the same
                    // position.
                    inputStream2.reset();
                }
            }
        });
    }

    public static int OooO0OO(List<ImageHeaderParser> list, final ByteBuffer byteBuffer, final ArrayPool downloadTask) throws IOException {
        // A null buffer returns -1 before any parser is called.
        if (byteBuffer == null) {
            return -1;
        }
        return OooO0Oo(list, new OooOO0O_2() {
            @Override
            public int OooO00o(ImageHeaderParser imageHeaderParser) throws IOException {
                try {
                    return imageHeaderParser.getOrientation(byteBuffer, downloadTask);
                } finally {
                    // ByteBuffer.rewind sets the position to zero, not to the position the buffer
                    // had on entry, so parsers after the first always start at index 0.
                    byteBuffer.rewind();
                }
            }
        });
    }

    /**
     * Returns the first result other than -1 and skips the remaining parsers; for parser results
     * -1, 6 it returns 6 without calling a third. An empty list gives -1, and an IOException from
     * any parser ends the search and propagates.
     */
    private static int OooO0Oo(List<ImageHeaderParser> list, OooOO0O_2 intCallback) throws IOException {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            int iParse = intCallback.OooO00o(list.get(i));
            if (iParse != -1) {
                return iParse;
            }
        }
        return -1;
    }

    /**
     * Type lookup on a stream, using the same null check, wrapping and 5 MiB mark as the
     * orientation lookup; getType takes no ArrayPool.
     */
    public static ImageHeaderParser.ImageType OooO0o(List<ImageHeaderParser> list, InputStream inputStream, final ArrayPool downloadTask) throws IOException {
        if (inputStream == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        if (!inputStream.markSupported()) {
            inputStream = new RecyclableBufferedInputStream(inputStream, downloadTask);
        }
        inputStream.mark(5242880);
        final InputStream inputStream2 = inputStream;
        return OooO0oo(list, new OooOOO0_2() {
            @Override
            public ImageHeaderParser.ImageType OooO00o(ImageHeaderParser imageHeaderParser) throws IOException {
                try {
                    return imageHeaderParser.getType(inputStream2);
                } finally {
                    inputStream2.reset();
                }
            }
        });
    }

    /**
     * Same open, release and rewind sequence as the orientation lookup on a descriptor.
     */
    public static ImageHeaderParser.ImageType OooO0o0(List<ImageHeaderParser> list, final ParcelFileDescriptorRewinder parcelFileDescriptorRewinder, final ArrayPool downloadTask) throws IOException {
        return OooO0oo(list, new OooOOO0_2() {
            @Override
            public ImageHeaderParser.ImageType OooO00o(ImageHeaderParser imageHeaderParser) throws IOException {
                RecyclableBufferedInputStream bufferedStream = null;
                ImageHeaderParser.ImageType imageType;
                try {
                    bufferedStream = new RecyclableBufferedInputStream(new FileInputStream(parcelFileDescriptorRewinder.rewindAndGet().getFileDescriptor()), downloadTask);
                    imageType = imageHeaderParser.getType(bufferedStream);
                } catch (Throwable th) {
                    if (bufferedStream != null) {
                        bufferedStream.release();
                    }
                    parcelFileDescriptorRewinder.rewindAndGet();
                    throw th;
                }
                bufferedStream.release();
                parcelFileDescriptorRewinder.rewindAndGet();
                return imageType;
            }
        });
    }

    /**
     * The buffer variant needs no ArrayPool because getType on a ByteBuffer is not given one.
     */
    public static ImageHeaderParser.ImageType OooO0oO(List<ImageHeaderParser> list, final ByteBuffer byteBuffer) throws IOException {
        if (byteBuffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        return OooO0oo(list, new OooOOO0_2() {
            @Override
            public ImageHeaderParser.ImageType OooO00o(ImageHeaderParser imageHeaderParser) throws IOException {
                try {
                    return imageHeaderParser.getType(byteBuffer);
                } finally {
                    byteBuffer.rewind();
                }
            }
        });
    }

    /**
     * Same first-match loop as the orientation search, with UNKNOWN as the "not found" value; an
     * empty list yields UNKNOWN.
     */
    private static ImageHeaderParser.ImageType OooO0oo(List<ImageHeaderParser> list, OooOOO0_2 imageTypeCallback) throws IOException {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser.ImageType imageTypeParse = imageTypeCallback.OooO00o(list.get(i));
            if (imageTypeParse != ImageHeaderParser.ImageType.UNKNOWN) {
                return imageTypeParse;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    /**
     * One callback per result type, each asking a single parser and restoring its source, so the
     * two search loops stay independent of the source kind.
     */
    private interface OooOOO0_2 {
        ImageHeaderParser.ImageType OooO00o(ImageHeaderParser imageHeaderParser) throws IOException;
    }

    private interface OooOO0O_2 {
        int OooO00o(ImageHeaderParser imageHeaderParser) throws IOException;
    }
}
