/*
 * Downloads a URL's full response body into a cache directory and reports each outcome through
 * reportResult calls inherited from EventBridge. The constructor settles the directory once.
 * preload then deletes the oldest data files until the count is within a configured limit, and
 * returns early when a cached copy already has its .done marker. Otherwise it follows HTTP(S)
 * redirects by hand and streams the body to disk in chunks. A static set shared by all instances
 * stops two downloads of the same URL into the same directory from running at once, and abort sets
 * a volatile flag that the copy loop checks after each chunk.
 */
package app.ads2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.nio.channels.ReadableByteChannel;
import java.text.DecimalFormat;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import com.google.android.gms.common.util.Clock;
import ads.search.AdServiceLocator;
import android.util.Log;

public final class FullFileStreamCache extends EventBridge {
    /**
     * Keys are the cache directory path followed by the URL. Every path out of preload that runs
     * after a key is added removes that key again.
     */
    private static final Set<String> inProgressUrls = Collections.synchronizedSet(new HashSet<>());
    private static final DecimalFormat byteFormat = new DecimalFormat("#,###");
    /**
     * Null when no usable directory exists, in which case preload fails at once with noCacheDir.
     */
    private File cacheDir;
    /**
     * Volatile so that a flag set from another thread is seen by the copy loop. Nothing here
     * clears it, so later preloads on this instance also stop after their first chunk.
     */
    private volatile boolean aborted;

    public FullFileStreamCache(AppContext context) {
        super(context);
        File maybeCacheDir = this.context.getCacheDir();
        if (maybeCacheDir == null) {
            AdLog.warn("Context.getCacheDir() returned null");
            return;
        }

        this.cacheDir = new File(maybeCacheDir, "admobVideoStreams");
        // An existing directory or a successful mkdirs is accepted. Any failure leaves cacheDir
        // null.
        if (!(this.cacheDir.isDirectory() || this.cacheDir.mkdirs())) {
            String str = "Could not create preload cache directory at ";
            String valueOf = String.valueOf(this.cacheDir.getAbsolutePath());
            AdLog.warn(valueOf.length() != 0 ? str.concat(valueOf) : new String(str));
            this.cacheDir = null;
        } else if (!this.cacheDir.setReadable(true, false) || !this.cacheDir.setExecutable(true, false)) {
            // Passing false as ownerOnly makes the directory readable and searchable by all users,
            // not only the owner. If either call fails, the directory is dropped.
            String str = "Could not set cache file permissions at ";
            String valueOf = String.valueOf(this.cacheDir.getAbsolutePath());
            AdLog.warn(valueOf.length() != 0 ? str.concat(valueOf) : new String(str));
            this.cacheDir = null;
        }
    }

    @Override
    public final void abort() {
        this.aborted = true;
    }

    @Override
    public final boolean preload(String aUrl) {
        if (this.cacheDir == null) {
            reportResult(aUrl, null, "noCacheDir", null);
            return false;
        }
        int numFiles;
        int index;
        // Expire the oldest cached streams until the file count is within the limit.
        do {
            // Only data files are counted, because .done markers are deleted along with their data
            // file. Example with a limit of 3 and four data files: the oldest is deleted, the
            // rescan finds three, and index 0 ends the loop.
            numFiles = 0;
            File[] fileList = this.cacheDir != null ? this.cacheDir.listFiles() : new File[0];
            for (File f : fileList) {
                if (!f.getName().endsWith(".done")) {
                    numFiles++;
                }
            }
            if (numFiles > GlobalServices.getStorage().get(AdFlags.streamCacheMaxFiles)) {
                File pruneFile = null;
                // Starting at Long.MAX_VALUE makes the first data file seen the initial candidate.
                long pruneMtime = 0x7fffffffffffffffL;
                if (this.cacheDir != null) {
                    File[] files = this.cacheDir.listFiles();
                    for (File f2 : files) {
                        if (!f2.getName().endsWith(".done")) {
                            long mtime = f2.lastModified();
                            if (mtime < pruneMtime) {
                                pruneFile = f2;
                                pruneMtime = mtime;
                            }
                        }
                    }
                }
                // Success needs the data file deleted and, when one exists, its marker too. A
                // failed delete ends preload, since a rescan would pick the same file again.
                boolean pruned = pruneFile != null && pruneFile.delete();
                if (pruneFile != null) {
                    File doneFile = doneFileFor(pruneFile);
                    if (doneFile.isFile()) {
                        pruned &= doneFile.delete();
                    }
                }
                if (!pruned) {
                    AdLog.warn("Unable to expire stream cache");
                    reportResult(aUrl, null, "expireFailed", null);
                    return false;
                }
                index = 1;
            } else {
                index = 0;
            }
        } while (index != 0);
        File file = new File(this.cacheDir, cacheFileName(aUrl));
        File doneFile = doneFileFor(file);
        // A hit needs both the data file and its marker. A data file without a marker counts as
        // incomplete and is downloaded again.
        if (file.isFile() && doneFile.isFile()) {
            int existingSize = (int) file.length();
            String valueOf = String.valueOf(aUrl);
            AdLog.info(valueOf.length() != 0 ? "Stream cache hit at ".concat(valueOf) : new String("Stream cache hit at "));
            reportResult(aUrl, file.getAbsolutePath(), existingSize);
            return true;
        }
        // Because the key combines directory and URL, caches with different directories may fetch
        // the same URL at the same time.
        String inProgressToken = String.valueOf(this.cacheDir.getAbsolutePath()).concat(String.valueOf(aUrl));
        String reason = "error";
        String errorString = null;
        // Check and add run under the synchronized set's own lock, so two threads cannot both pass
        // the contains test.
        synchronized (inProgressUrls) {
            if (inProgressUrls.contains(inProgressToken)) {
                String valueOf = String.valueOf(aUrl);
                AdLog.warn(valueOf.length() != 0 ? "Stream cache already in progress at ".concat(valueOf) : new String("Stream cache already in progress at "));
                reportResult(aUrl, file.getAbsolutePath(), "inProgress", null);
                return false;
            }
            inProgressUrls.add(inProgressToken);
        }
        FileOutputStream fileOutputStream = null;
        HttpURLConnection connection = null;
        Exception error;
        try {
            AdServiceLocator.getScreenState();
            // One configured value serves as both the connect and the read timeout, so a stalled
            // read fails by itself even between the download-time checks.
            int delay = GlobalServices.getStorage().get(AdFlags.streamCacheConnectTimeout).intValue();
            URL lastUrl = new URL(aUrl);
            int aRedirectCounter = 0;
            // Redirects are followed by hand so that every hop is logged and limited to http or
            // https. The counter allows 20 connections, and the 21st attempt throws.
            while (true) {
                aRedirectCounter++;
                if (aRedirectCounter > 20) {
                    throw new IOException("Too many redirects (20)");
                }
                URLConnection conn = lastUrl.openConnection();
                conn.setConnectTimeout(delay);
                conn.setReadTimeout(delay);
                if (conn instanceof HttpURLConnection) {
                    connection = (HttpURLConnection) conn;
                } else {
                    throw new IOException("Invalid protocol.");
                }
                NetworkLogger networkLogger = new NetworkLogger();
                networkLogger.logRequest(connection, null);
                // Automatic following is turned off so that 3xx responses reach this loop.
                connection.setInstanceFollowRedirects(false);
                int rc = connection.getResponseCode();
                networkLogger.logResponse(connection, rc);
                // Integer division groups codes by class. 302/100 is 3, so it is followed, while
                // 200 or 404 leave the loop with the connection still open.
                if (rc / 100 != 3) {
                    break;
                }
                String location = connection.getHeaderField("Location");
                if (location == null) {
                    throw new IOException("Missing Location header in redirect");
                }
                // Resolving against the previous URL lets relative Location values work.
                lastUrl = new URL(lastUrl, location);
                String protocol = lastUrl.getProtocol();
                if (protocol == null) {
                    throw new IOException("Protocol is null");
                } else if (protocol.equals("http") || protocol.equals("https")) {
                    String valueOf = location;
                    AdLog.info(valueOf.length() != 0 ? "Redirecting to ".concat(valueOf) : new String("Redirecting to "));
                    // The old connection is closed before the next pass opens a new one.
                    connection.disconnect();
                } else {
                    String valueOf = "Unsupported scheme: ";
                    String valueOf2 = String.valueOf(protocol);
                    throw new IOException(valueOf2.length() != 0 ? valueOf.concat(valueOf2) : new String(valueOf));
                }
            }
            // Calling getResponseCode again on the same connection returns the status already read
            // in the loop.
            int rc2 = connection.getResponseCode();
            if (rc2 < 400) {
                int length = connection.getContentLength();
                // getContentLength gives -1 when the length is unknown, and the size check below
                // needs a known length, so such responses are rejected.
                if (length < 0) {
                    String valueOf = String.valueOf(aUrl);
                    AdLog.warn(valueOf.length() != 0 ? "Stream cache aborted, missing content-length header at ".concat(valueOf) : new String("Stream cache aborted, missing content-length header at "));
                    reportResult(aUrl, file.getAbsolutePath(), "contentLengthMissing", null);
                    inProgressUrls.remove(inProgressToken);
                    connection.disconnect();
                    return false;
                }
                String valueOf2 = byteFormat.format((long) length);
                int limit = GlobalServices.getStorage().get(AdFlags.streamCacheMaxBytes);
                // The declared length is checked here, and the running byte count is checked again
                // during the copy in case the body is longer than declared.
                if (length > limit) {
                    AdLog.warn("Content length " + valueOf2 + " exceeds limit at " + aUrl);
                    reportResult(aUrl, file.getAbsolutePath(), "sizeExceeded", "File too big for full file cache. Size: " + valueOf2);
                    inProgressUrls.remove(inProgressToken);
                    connection.disconnect();
                    return false;
                }
                AdLog.info("Caching " + valueOf2 + " bytes from " + aUrl);
                ReadableByteChannel source = Channels.newChannel(connection.getInputStream());
                fileOutputStream = new FileOutputStream(file);
                FileChannel target2 = fileOutputStream.getChannel();
                // Each read fills at most this 1 MiB buffer.
                ByteBuffer buffer = ByteBuffer.allocate(1048576);
                Clock clock = AdServiceLocator.getClock();
                long startTimeMs = clock.currentTimeMillis();
                long minUpdateIntervalMs = GlobalServices.getStorage().get(AdFlags.streamCacheUpdateInterval);
                RateLimiter downloadRateLimiter = new RateLimiter(minUpdateIntervalMs);
                long downloadTimeoutSeconds = GlobalServices.getStorage().get(AdFlags.streamCacheDownloadTimeout).longValue();
                int progress = 0;
                while (true) {
                    // A negative count marks the end of the stream and takes the success branch.
                    int numRead = source.read(buffer);
                    if (numRead >= 0) {
                        progress += numRead;
                        if (((long) progress) > ((long) limit)) {
                            reason = "sizeExceeded";
                            errorString = "File too big for full file cache. Size: " + Integer.toString(progress);
                            throw new IOException("stream cache file size limit exceeded");
                        }
                        ((Buffer) buffer).flip();
                        // flip exposes the bytes just read, the empty loop writes until a write
                        // moves nothing, and clear readies the buffer for the next read.
                        do {
                        } while (target2.write(buffer) > 0);
                        ((Buffer) buffer).clear();
                        // Elapsed time is checked only after each chunk. With a limit of 60
                        // seconds, the download fails once more than 60000 ms have passed since
                        // the copy began.
                        if (clock.currentTimeMillis() - startTimeMs > 1000 * downloadTimeoutSeconds) {
                            reason = "downloadTimeout";
                            errorString = "Timeout exceeded. Limit: " + Long.toString(downloadTimeoutSeconds) + " sec";
                            throw new IOException("stream cache time limit exceeded");
                        } else if (this.aborted) {
                            reason = "externalAbort";
                            throw new IOException("abort requested");
                        } else if (downloadRateLimiter.tryAcquire()) {
                            AdUtils.MAIN_HANDLER.post(new PrecacheProgressReporter(this, aUrl, file.getAbsolutePath(), progress, length, false));
                        }
                    } else {
                        // The stream is closed before the marker is written, so a marker appears
                        // only after its data file is complete.
                        fileOutputStream.close();
                        if (AdLog.isLoggable(Log.DEBUG)) {
                            AdLog.info("Preloaded " + byteFormat.format((long) progress) + " bytes from " + aUrl);
                        }
                        // Made readable by all users, matching the directory permissions set in
                        // the constructor.
                        file.setReadable(true, false);
                        // An existing marker is touched. A failed createNewFile is ignored, so the
                        // next preload sees no marker and downloads again.
                        if (doneFile.isFile()) {
                            doneFile.setLastModified(System.currentTimeMillis());
                        } else {
                            try {
                                doneFile.createNewFile();
                            } catch (IOException e) {
                            }
                        }
                        reportResult(aUrl, file.getAbsolutePath(), progress);
                        inProgressUrls.remove(inProgressToken);
                        connection.disconnect();
                        return true;
                    }
                }
            }
            // Reached for status codes of 400 or more, such as 404, which are reported as badUrl.
            reason = "badUrl";
            errorString = "HTTP request failed. Code: " + Integer.toString(rc2);
            throw new IOException("HTTP status code " + rc2 + " at " + aUrl);
        } catch (IOException e) {
            error = e;
        } catch (RuntimeException e) {
            error = e;
        }

        // Only runtime exceptions go to the initializer's error log. I/O failures are logged only
        // below.
        if (error instanceof RuntimeException) {
            AdServiceLocator.getAdsInitializer().logError(error, "VideoStreamFullFileCache.preload");
        }
        try {
            // The stream is null when the failure came before it was opened. The resulting
            // NullPointerException is swallowed along with close errors.
            fileOutputStream.close();
        } catch (IOException e) {
        } catch (NullPointerException e) {
        }
        if (connection != null) {
            connection.disconnect();
        }
        // An abort is logged at debug level rather than as an error.
        if (this.aborted) {
            StringBuilder append = new StringBuilder(String.valueOf(aUrl).length() + 26);
            append.append("Preload aborted for URL \"");
            append.append(aUrl);
            append.append("\"");
            AdLog.debug(append.toString());
        } else {
            AdLog.error("Preload failed for URL \"" + aUrl + "\"", error);
        }
        // The partial file is removed. The reported reason stays error unless a branch above set a
        // more specific one.
        if (file.exists() && !file.delete()) {
            String str4 = "Could not delete partial cache file at ";
            String valueOf = String.valueOf(file.getAbsolutePath());
            AdLog.warn(valueOf.length() != 0 ? str4.concat(valueOf) : new String(str4));
        }
        reportResult(aUrl, file.getAbsolutePath(), reason, errorString);
        inProgressUrls.remove(inProgressToken);
        return false;
    }

    private final File doneFileFor(File file) {
        // The marker sits in cacheDir beside its data file, named after it with .done appended.
        return new File(this.cacheDir, String.valueOf(file.getName()).concat(".done"));
    }

}
