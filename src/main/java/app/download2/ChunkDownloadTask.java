/*
 * Downloads one byte range of a PlaylistInfo task over HTTP into that segment's file and reports
 * each written buffer to a listener. run() makes up to three attempts at downloadChunk(). Each
 * attempt checks connectivity through NetworkTypes, builds a GET with the task's headers and an
 * optional Range header, sends it through HttpClientManager, and streams the body through either
 * an append stream or a SeekableFileWriter. Progress is kept in the SegmentRange's first, current
 * and last indexes, which are changed in place so the next attempt resumes from them. cancel() may
 * come from another thread; the loops poll the volatile flag between buffers.
 */
package app.download2;

import android.content.Context;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.error3.SegmentException;
import app.file.DocumentFile;
import app.file.SeekableFileWriter;
import app.playlist3.PlaylistInfo;
import app.playlist3.SegmentRange;

import app.util2.AppUtils;
import okhttp3.Request;
import okhttp3.Response;

public class ChunkDownloadTask implements Runnable {

    private final PlaylistInfo task;
    private final String chunkKey;
    /**
     * Looked up by key once, in the constructor. Its current index is the last byte written, and a
     * -1 first or last index means that bound is unknown.
     */
    private SegmentRange chunk;
    private final NetworkTypes connectionTypes;
    private final Context context;
    private ChunkDownloadListener listener;
    /**
     * Shared with downloadChunk(), which resets it to 0 once a transfer has run longer than 8000
     * ms, so a transfer that fails late gets a full set of attempts again.
     */
    private int retryCount = 0;
    private volatile boolean cancelled;

    public ChunkDownloadTask(PlaylistInfo task, String chunk, NetworkTypes connectionTypes, Context context, ChunkDownloadListener listener) {
        this.task = task;
        this.chunkKey = chunk;
        this.chunk = task.findSegment(chunk);
        this.connectionTypes = connectionTypes;
        this.context = context;
        this.listener = listener;
    }

    /**
     * Throws on no network, on an unsuccessful response, or when a known range ends short, so that
     * run() retries. Returns normally when the range is already full or the task was cancelled.
     */
    private void downloadChunk() throws IOException {
        if (!connectionTypes.hasAvailableNetwork(context)) {
            throw new SegmentException();
        } else {
            Request.Builder builder = new Request.Builder()
                    .url(task.getName())
                    .header("Connection", "keep-alive")
                    .get();

            if (task.getHeaders() != null) {
                for (int i = 0; i < task.getHeaders().size(); i++) {
                    builder.header(task.getHeaders().get(i).first, task.getHeaders().get(i).second);
                }
            }

            DocumentFile outputFile = chunk.buildSource();

            long startByteIndex;

            // A Range is sent only when NetworkInfoTask flagged the task isComplete (the server
            // advertised byte ranges) and a total is known. startByteIndex is the last byte
            // already on disk, so the request starts one past it.
            if (task.isComplete() && task.hasDownloadedBytes()) {
                if (task.isResumable()) {
                    if (outputFile.exists() && outputFile.isFile())
                        startByteIndex = chunk.getCurrentIndex(); //last downloaded index
                    else
                        startByteIndex = chunk.getFirstIndex() - 1;
                } else {
                    // In append mode the position comes from the file length: first=1000 with 300
                    // bytes on disk gives 1299, so the request asks for bytes=1300 onward. A -1
                    // first index counts as 0.
                    if (outputFile.exists() && outputFile.isFile())
                        startByteIndex = ((chunk.getFirstIndex() == -1 ? 0 : chunk.getFirstIndex()) + (outputFile.length() - 1));
                    else
                        startByteIndex = chunk.getFirstIndex() == -1 ? -1 : chunk.getFirstIndex() - 1;
                }

                // Every byte up to the last index is already held, so no request is made and run()
                // reports completion.
                if (chunk.getLastIndex() != -1 && startByteIndex >= chunk.getLastIndex()) {
                    chunk.setCurrentIndex(startByteIndex);
                    return;
                } else {
                    builder.header("Range", String.format("bytes=%s-%s", startByteIndex + 1, chunk.getLastIndex() == -1 ? task.getDownloadedBytes() : chunk.getLastIndex()));
                }
            }

            Request request = builder.build();

            Response response = HttpClientManager.executeRequest(request);

            if (response != null && response.isSuccessful() && response.body() != null) {
                if (cancelled) {
                    response.close();
                    return;
                }

                DocumentFile parent = outputFile.getParentFile();

                if (!parent.exists()) parent.createNewFile();
                // Without a Range the server sends the body from byte 0, so a leftover file is
                // deleted rather than appended to.
                if ((!task.isComplete() || !task.hasDownloadedBytes()) && outputFile.exists())
                    outputFile.delete();
                if (!outputFile.exists())
                    outputFile.mkdirs();
                if (cancelled) {
                    response.close();
                    return;
                }

                SeekableFileWriter secondoutput = null;
                InputStream inputStream = null;
                OutputStream outputStream = null;

                try {
                    inputStream = response.body().byteStream();

                    // The seekable writer needs a known position, so it is used only for resumable
                    // tasks with both bounds known.
                    if (task.isResumable() && task.hasDownloadedBytes() && chunk.getFirstIndex() != -1 && chunk.getLastIndex() != -1)
                        secondoutput = new SeekableFileWriter(outputFile, "rw");
                    else
                        outputStream = new BufferedOutputStream(outputFile.openOutputStream(true));

                    byte[] buffer = new byte[4096];

                    long readbytes;
                    // Read once, so the 8-second reset below measures time since the transfer
                    // began.
                    long currentTimestamp = System.currentTimeMillis();

                    if (task.hasDownloadedBytes()) {

                        if (chunk.getFirstIndex() != -1 && chunk.getLastIndex() != -1) {
                            // The seekable writer continues one past the last written byte. In
                            // append mode the current index is instead rebuilt from the file
                            // length.
                            if (task.isResumable() && secondoutput != null)
                                secondoutput.seek(chunk.getCurrentIndex() + 1);
                            else
                                chunk.setCurrentIndex(chunk.getFirstIndex() + (outputFile.length() - 1));
                        } else {
                            // With unknown bounds but a known total, the segment is taken to span
                            // 0 to total-1, and its progress is read from the file length.
                            chunk.setFirstIndex(0);
                            chunk.setLastIndex(task.getDownloadedBytes() - 1);
                            chunk.setCurrentIndex(outputFile.length() - 1);
                        }

                        while ((readbytes = inputStream.read(buffer)) > 0) {
                            if (chunk.getCurrentIndex() < chunk.getLastIndex()) {
                                if (cancelled) return;
                                if (retryCount > 0 && (System.currentTimeMillis() - currentTimestamp) > (5000 * 1.6))
                                    retryCount = 0;

                                // Clamps the write to the range: with current=1899, last=1999 and
                                // a 4096-byte read, only 100 bytes are written, and the next read
                                // ends the loop.
                                if (chunk.getCurrentIndex() + readbytes > chunk.getLastIndex())
                                    readbytes = chunk.getLastIndex() - chunk.getCurrentIndex();

                                if (outputStream != null)
                                    outputStream.write(buffer, 0, (int) readbytes);
                                else
                                    secondoutput.write(buffer, 0, (int) readbytes);

                                chunk.setCurrentIndex(chunk.getCurrentIndex() + readbytes);
                                listener.onProgress();
                            } else if (cancelled)
                                return;
                            else {
                                break;
                            }
                        }
                        // Returning from inside try still runs the finally block, so the writers
                        // and the response are closed on cancel.
                        if (cancelled) return;
                    } else {

                        // outputStream is always the writer here, because the seekable writer
                        // requires a known total. The range is closed afterwards by setting last
                        // to the final current index.
                        while ((readbytes = inputStream.read(buffer)) > 0) {
                            if (cancelled) return;

                            if (retryCount > 0 && (System.currentTimeMillis() - currentTimestamp) > (5000 * 1.6))
                                retryCount = 0;

                            outputStream.write(buffer, 0, (int) readbytes);
                            chunk.setCurrentIndex(chunk.getCurrentIndex() + readbytes);
                            listener.onProgress();
                        }

                        chunk.setLastIndex(chunk.getCurrentIndex());
                        chunk.setFirstIndex(0);

                        listener.onProgress();
                    }

                    // A short stream becomes an IOException, so run() retries from the updated
                    // indexes.
                    if (task.hasDownloadedBytes()) {
                        if (chunk.getLastIndex() == -1) {
                            if (chunk.getCurrentIndex() < (task.getDownloadedBytes() - 1))
                                throw new IOException("read returned 0 even when download is not complete");
                        } else if (chunk.getCurrentIndex() < chunk.getLastIndex())
                            throw new IOException("read returned 0 even when download is not complete");
                    }

                } finally {
                    AppUtils.closeQuietly(outputStream);
                    AppUtils.closeQuietly(secondoutput);
                    response.close();
                }
            } else {
                if (response != null) response.close();
                throw new IOException(String.format("Response null in chunk downloader with url %s", task.getName()));
            }
        }
    }

    public void cancel() {
        cancelled = true;
    }

    @Override
    public void run() {

        // Attempts follow each other with no delay. After cancel() nothing is reported, and
        // onError fires only when an attempt fails with the counter at 3.
        while (retryCount < 3) {
            retryCount++;
            try {
                downloadChunk();
                if (!cancelled) {
                    listener.onComplete();
                }
                return;
            } catch (Exception e) {
                if (!cancelled) {
                    if (retryCount >= 3) {
                        listener.onError(e);
                    }
                    continue;
                } else {
                    return;
                }
            }
        }

    }

    public interface ChunkDownloadListener {
        void onComplete();

        void onProgress();

        void onError(Throwable error);
    }

}
