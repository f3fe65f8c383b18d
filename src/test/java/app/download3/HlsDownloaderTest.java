/*
 * Checks the HLS downloader end to end. makeEncryptedHls runs ffmpeg to write an AES-128 playlist
 * with a fixed key and IV, the class rule's server is pointed at that folder, and download drives
 * HlsDownloader.start4 until the listener reports a stop or a failure. The joined output is
 * compared byte for byte with decryptedSegments, which decrypts the same segment files in the test
 * with the same key and IV. A playlist that was never written then checks the failure path. The
 * fields finished and failure carry the listener's results to the test thread and are read only
 * after the latch opens.
 */
package app.download3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;


import com.dalmera.rubbit.StubServerRule;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.download4.DownloadTask;

/**
 * HLS through the app's own engine: an AES-128 playlist made by ffmpeg, served by the stand-in
 * server, fetched segment by segment, decrypted and joined into one file.
 */
@RunWith(RobolectricTestRunner.class)
public class HlsDownloaderTest {
    /**
     * One server serves every test in the class; the files laid out under its root, host folder
     * first and then path, are what the https URLs in this class address.
     */
    @ClassRule
    public static final StubServerRule STUBS = new StubServerRule();
    @Rule
    public final TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Set by onStopped and read after the latch opens; the test clears it between its two
     * downloads so the second run's result is not confused with the first.
     */
    private DownloadTask finished;
    /**
     * Set by onFailure; it stays null through the successful first download, so the second
     * download's assertNotNull sees only that run's error.
     */
    private Throwable failure;

    /**
     * Merges stderr into stdout and reads all output before waitFor, so a full pipe does not stall
     * the process; a non-zero exit fails with the tool's output as the message.
     */
    private static String run(File dir, String... command) throws Exception {
        Process process = new ProcessBuilder(command).directory(dir).redirectErrorStream(true).start();
        String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(out, 0, process.waitFor());
        return out.trim();
    }

    /** Three AES-128 one-second segments under media.example/hls/, with the playlist's IV. */
    private File makeEncryptedHls() throws Exception {
        File root = tmp.newFolder("served");
        File hls = new File(root, "media.example/hls");
        assertTrue(hls.mkdirs());
        // The 16 ASCII bytes make a 128-bit AES key; decryptedSegments builds its SecretKeySpec
        // from the same literal, so both sides must change together.
        File key = new File(hls, "key.bin");
        try (FileOutputStream out = new FileOutputStream(key)) {
            out.write("0123456789abcdef".getBytes(StandardCharsets.US_ASCII));
        }
        // ffmpeg's key info file has three lines: the key URI written into the playlist, the local
        // key file ffmpeg encrypts with, and the IV in hex.
        File keyInfo = new File(root, "keyinfo");
        Files.write(keyInfo.toPath(), ("https://media.example/hls/key.bin\n" + key.getAbsolutePath()
                + "\n00112233445566778899aabbccddeeff\n").getBytes(StandardCharsets.US_ASCII));
        // At 10 frames per second, -g 10 puts a keyframe every second, so with -hls_time 1 the
        // 3-second source splits into seg0.ts to seg2.ts; -hls_list_size 0 keeps every segment in
        // the playlist. The relative output paths resolve against root, the directory run uses.
        run(root, "ffmpeg", "-v", "error", "-f", "lavfi", "-i", "testsrc=duration=3:size=160x120:rate=10",
                "-c:v", "libx264", "-preset", "ultrafast", "-g", "10", "-f", "hls", "-hls_time", "1",
                "-hls_list_size", "0", "-hls_key_info_file", keyInfo.getPath(),
                "-hls_segment_filename", "media.example/hls/seg%d.ts", "media.example/hls/index.m3u8");
        return root;
    }

    /** The segments decrypted here with the key and IV ffmpeg used, one after another. */
    private static byte[] decryptedSegments(File dir, int count) throws Exception {
        // The key info file gives one explicit IV, so every segment is decrypted with the same IV.
        // CBC with PKCS5 padding strips each segment's padding before the plaintexts are appended.
        ByteArrayOutputStream joined = new ByteArrayOutputStream();
        for (int i = 0; i < count; i++) {
            byte[] iv = new byte[16];
            for (int b = 0; b < 16; b++) {
                // b times 0x11 gives 0x00, 0x11, … 0xff; for example b = 3 gives 0x33. This
                // matches the hex IV line in the key info file.
                iv[b] = (byte) (b * 0x11);
            }
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec("0123456789abcdef".getBytes(StandardCharsets.US_ASCII), "AES"),
                    new IvParameterSpec(iv));
            // Segments are read in index order (seg0, seg1, …), the order the playlist lists them,
            // so the result lines up with the downloader's joined file.
            joined.write(cipher.doFinal(Files.readAllBytes(new File(dir, "seg" + i + ".ts").toPath())));
        }
        return joined.toByteArray();
    }

    /**
     * Blocks the test thread on a one-count latch that either onStopped or onFailure opens. It
     * fails the test if neither callback arrives within 60 seconds.
     */
    private void download(String url, File outDir) throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        CountDownLatch done = new CountDownLatch(1);
        // The name "clip" and extension "ts" decide the output file; the test later reads clip.ts
        // from outDir.
        DownloadTask task = new DownloadTask(url, null, 0, 0, outDir.getAbsolutePath(), "clip", "ts", null);
        HlsDownloader.start4(task, new ConnectivityFilter(1), context, new HlsDownloader.DownloadListener() {
            @Override
            public void onStarted(DownloadTask state) {
            }

            @Override
            public void onStopped(DownloadTask state) {
                finished = state;
                done.countDown();
            }

            @Override
            public void onProgressUpdate(DownloadTask state) {
            }

            @Override
            public void onFailure(DownloadTask state, Throwable err) {
                failure = err;
                done.countDown();
            }
        });
        assertTrue(done.await(60, TimeUnit.SECONDS));
    }

    @Test
    public void encryptedPlaylistIsDecryptedAndJoinedAndAMissingOneFails() throws Exception {
        // Checks that the playlist really declares AES-128, so a passing download shows that
        // decryption happened, not just concatenation.
        File served = makeEncryptedHls();
        assertTrue(new String(Files.readAllBytes(new File(served, "media.example/hls/index.m3u8").toPath()),
                StandardCharsets.US_ASCII).contains("METHOD=AES-128"));
        STUBS.server().setRoot(served.toPath());
        File out = tmp.newFolder("out");

        download("https://media.example/hls/index.m3u8", out);

        assertNull(failure);
        assertNotNull(finished);
        // The expected status code 3 is the value the task carries after a completed HLS run.
        assertEquals(3, finished.getStatusCode());
        File joined = new File(out, "clip.ts");
        assertArrayEquals(decryptedSegments(new File(served, "media.example/hls"), 3), Files.readAllBytes(joined.toPath()));
        // The reported byte count must equal the joined file's length, which ties the task's
        // progress to what was actually written.
        assertEquals(joined.length(), finished.getDownloadedBytes());

        // Cleared so that assertNull after the second download proves onStopped did not fire for
        // the missing playlist.
        finished = null;
        // none.m3u8 was never written under the server root, so the request has no file to serve
        // and the downloader must report onFailure.
        download("https://media.example/hls/none.m3u8", tmp.newFolder("out2"));

        assertNotNull(failure);
        assertNull(finished);
    }
}
