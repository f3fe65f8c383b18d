/*
 * Fills in missing byte sizes for a list of download tasks. compute walks the list, and
 * updateItemSize picks each task's download entries by its type. For any entry whose size is zero
 * or less, it calls estimateSize and writes the result back into that entry. estimateSize either
 * asks the server for a content length, or fetches and parses an HLS playlist and multiplies its
 * duration by the bitrate. The optional item listener is told after each task, and the input list
 * is returned with its sizes changed in place.
 */
package app.download6;

import android.content.Context;
import android.net.Uri;

import java.util.List;

import app.clip.CrashReporter;
import app.download.task.RubbitTask;
import app.extractor.HttpUtils;
import app.media3.RequestHeader;
import app.task3.AsyncJob;
import app.task3.ThreadJob;

import com.dalmera.rubbit.network.NetworkManager;
import com.dalmera.rubbit.taskmanager.model.download.HackedDownload;

import app.hls.ParsedPlaylist;
import app.hls.Playlist;
import app.hls.PlaylistParser;

import app.util2.AppUtils;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadSizeLoader extends ThreadJob<List<RubbitTask>, List<RubbitTask>> {

    /**
     * Called once per task, after that task's sizes have been written, so a caller can show
     * progress before the whole job ends.
     */
    interface ItemCallback{
        void onItemProcessed(RubbitTask item);
    }


    private ItemCallback listener;

    public DownloadSizeLoader(Context context, List<RubbitTask> task, ItemCallback listener){
        this(context,task,listener,null);
    }

    public DownloadSizeLoader(Context context, List<RubbitTask> task, ItemCallback listener, AsyncJob.ResultCallback<List<RubbitTask>> callback){
        super(context,task,callback);
        this.listener=listener;
    }

    /**
     * Only entries with a size of zero or less are estimated, so known sizes are kept and entries
     * left at -1 by an earlier failure are tried again on a later run. Task types without a case
     * here are left unchanged.
     */
    private void updateItemSize(RubbitTask item) {
        long size;

        switch (item.getType()) {
            case SIMPLE_HACKED_DOWNLOAD:
                if (item.getSimpleHackedDownload().getSize() <= 0) {
                    size = estimateSize(isHlsTask(item.getSimpleHackedDownload()),
                            item.getSimpleHackedDownload().getDownloadLink(),
                            item.getSimpleHackedDownload().getHeaders(),
                            item.getSimpleHackedDownload().getFormatInfo().getTotalBitrate()
                    );
                    item.getSimpleHackedDownload().setSize(size);
                }
                break;

            // Video and audio are estimated separately. Both are forced onto the content-length
            // path with isHls false, as is the convert-to-audio download below.
            case HACKED_DOWNLOAD_MUX:
                if (item.getDownloadAndMux().getVideoToMux().getSize() <= 0) {
                    size = estimateSize(false,
                            item.getDownloadAndMux().getVideoToMux().getDownloadLink(),
                            item.getDownloadAndMux().getVideoToMux().getHeaders(),
                            item.getDownloadAndMux().getVideoToMux().getFormatInfo().getTotalBitrate()
                    );
                    item.getDownloadAndMux().getVideoToMux().setSize(size);
                }

                if (item.getDownloadAndMux().getAudioToMux().getSize() <= 0) {
                    size = estimateSize(false,
                            item.getDownloadAndMux().getAudioToMux().getDownloadLink(),
                            item.getDownloadAndMux().getAudioToMux().getHeaders(),
                            item.getDownloadAndMux().getAudioToMux().getFormatInfo().getTotalBitrate()
                    );
                    item.getDownloadAndMux().getAudioToMux().setSize(size);
                }
                break;

            case HACKED_DOWNLOAD_CONVERT_TO_AUDIO:
                if (item.getDownloadAndConvertToAudio().getDownload().getSize() <= 0) {
                    size = estimateSize(false,
                            item.getDownloadAndConvertToAudio().getDownload().getDownloadLink(),
                            item.getDownloadAndConvertToAudio().getDownload().getHeaders(),
                            item.getDownloadAndConvertToAudio().getDownload().getFormatInfo().getTotalBitrate()
                    );
                    item.getDownloadAndConvertToAudio().getDownload().setSize(size);
                }
                break;

            // The HLS task still goes through isHlsTask, so its link is sized by content length
            // unless it ends in m3u8 or is marked hls.
            case HLS_TASK:
                if (item.getHlsTask().getDownload().getSize() <= 0) {
                    size = estimateSize(isHlsTask(item.getHlsTask().getDownload()),
                            item.getHlsTask().getDownload().getDownloadLink(),
                            item.getHlsTask().getDownload().getHeaders(),
                            item.getHlsTask().getDownload().getFormatInfo().getTotalBitrate()
                    );
                    item.getHlsTask().getDownload().setSize(size);
                }
                break;
        }
    }


    /**
     * A link with the m3u8 extension wins first. Otherwise the format's extra container field must
     * be exactly "hls". Calling equals on the literal means a null field gives false instead of
     * throwing.
     */
    private boolean isHlsTask(HackedDownload info) {
        String link = info.getDownloadLink();
        String type = info.getFormatInfo().getContainerFormatExtra();

        String extension = AppUtils.getFileExtension(link);
        if (extension != null && extension.equals("m3u8")) {
            return true;
        }

        return "hls".equals(type);
    }





    /**
     * Returns a byte count, or -1 when the playlist request fails, the parse result is not a
     * Playlist, or any exception is thrown (which is also reported). For non-HLS URLs, the result
     * is whatever HttpUtils gives as the content length.
     */
    public  long estimateSize(boolean isHls, String url, List<RequestHeader> headers, long bitrate) {
        Response response = null;

        try {
            if (!isHls) {
                long length = HttpUtils.getContentLengthWithHeaders(url,headers);
                return length;
            }

            Request.Builder builder = new Request.Builder()
                    .url(HttpUrl.get(url))
                    .get();

            // header() replaces any earlier value with the same key, so with duplicate keys the
            // last one in the list is sent.
            if (headers != null) {
                for (RequestHeader h : headers) {
                    builder.header(h.getKey(), h.getValue());
                }
            }

            Request request = builder.build();
            response = NetworkManager.executeDefault(request);

            if (response == null || !response.isSuccessful()) {
                return -1;
            }

            android.net.Uri uri = android.net.Uri.parse(url);

            ParsedPlaylist result = new PlaylistParser()
                    .parse(uri, response.body().byteStream());

            float totalDurationSeconds;

            // Only a Playlist result carries the duration used below; any other parse result gives
            // -1.
            if (result instanceof Playlist) {
                Playlist st = (Playlist) result;
                totalDurationSeconds = (float) st.duration;
            } else {
                return -1;
            }

            // the playlist duration is given in microseconds
            totalDurationSeconds = totalDurationSeconds / 1_000_000.0F;

            // bitrate plus a fixed overhead of 28000 bits per second
            long videoBitrate = bitrate + 28_000;
            // Example: a bitrate of 100000 with a duration of 60000000 gives 60 s, then 128000 ×
            // 60 = 7680000 bits, which is 960000 bytes. The product is a float, so very large
            // values lose low digits before the cast.
            float totalBits = videoBitrate * totalDurationSeconds;
            long totalBytes = (long) (totalBits / 8.0F);

            return totalBytes;

        } catch (Exception ex) {
            CrashReporter.reportError(ex);
            return -1;
        } finally {
            // This runs on every exit, including the early -1 returns and the non-HLS path where
            // response is still null.
            AppUtils.closeQuietly(response);
        }
    }

    @Override
    protected List<RubbitTask> compute() {
        // After cancellation, the loop still runs to the end but skips each remaining item, so no
        // more requests or listener calls happen; the list is still returned.
        for (RubbitTask item : argument) {
            if (isCancelled()) {
                continue;
            }

            updateItemSize(item);

            if (listener != null) {
                listener.onItemProcessed(item);
            }
        }
        return argument;
    }
}
