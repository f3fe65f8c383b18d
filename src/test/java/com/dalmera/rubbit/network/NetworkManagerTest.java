/*
 * Checks NetworkManager's request helpers against the stub server, which here serves files from a
 * per-test temporary folder. A file at api.test/<path> is the response body, with optional sibling
 * .headers and .status files. The tests expect executeRequest to follow redirects only when its
 * flag is true, executeDefault to give a 404 response for a path with no file, and executeDefault
 * to give null when the request cannot complete.
 */
package com.dalmera.rubbit.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dalmera.rubbit.StubServerRule;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import okhttp3.Request;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
public class NetworkManagerTest {
    @ClassRule
    public static final StubServerRule STUBS = new StubServerRule();
    /**
     * A new temporary folder is made for each test, so files served in one test do not leak into
     * the next.
     */
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    /**
     * Pass null for headers or status to write no sibling file. The server's root is reset on
     * every call, so earlier files in the same folder stay served.
     */
    private void serve(String path, String body, String headers, Integer status) throws Exception {
        File file = new File(folder.getRoot(), "api.test/" + path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), body.getBytes(StandardCharsets.UTF_8));
        if (headers != null) {
            Files.write(new File(file.getPath() + ".headers").toPath(), headers.getBytes(StandardCharsets.UTF_8));
        }
        if (status != null) {
            Files.write(new File(file.getPath() + ".status").toPath(), String.valueOf(status).getBytes(StandardCharsets.UTF_8));
        }
        STUBS.server().setRoot(folder.getRoot().toPath());
    }

    private static Request get(String url) {
        return new Request.Builder().url(url).build();
    }

    @Test
    public void redirectsAreFollowedOnlyWhenAsked() throws Exception {
        // A 302 whose Location header points at the second file, which is served with no status
        // file.
        serve("old", "moved", "Location: https://api.test/new", 302);
        serve("new", "here", null, null);

        // With the flag false, the 302 itself comes back; try-with-resources closes each response.
        try (Response response = NetworkManager.executeRequest(get("https://api.test/old"), false)) {
            assertEquals(302, response.code());
        }
        // With the flag true, the redirect is followed to the body "here".
        try (Response response = NetworkManager.executeRequest(get("https://api.test/old"), true)) {
            assertEquals(200, response.code());
            assertEquals("here", response.body().string());
        }
        try (Response response = NetworkManager.executeDefault(get("https://api.test/missing"))) {
            assertEquals(404, response.code());
        }
    }

    @Test
    public void aRequestThatCannotCompleteGivesNull() {
        // The current proxy port is saved, then replaced with port 1, where the connection is
        // expected to fail; the finally block restores the saved port so later tests keep their
        // setting.
        String port = System.getProperty("https.proxyPort");
        System.setProperty("https.proxyPort", "1");
        try {
            assertNull(NetworkManager.executeDefault(get("https://unreachable.test/nothing")));
        } finally {
            System.setProperty("https.proxyPort", port);
        }
    }
}
