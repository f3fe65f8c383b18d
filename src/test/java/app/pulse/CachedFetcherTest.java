/*
 * Tests a cached HTTP fetcher against a shared stub server whose replies are files in a temporary
 * folder, laid out as host then path. serve writes a reply body, request builds a fetcher request
 * for a URL on the stub host, and requestsFor counts the requests the server recorded for one
 * path. The tests check how often a missing reply is retried, and that a stored reply stands in
 * for a failing server only while the cache is used.
 */
package app.pulse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.dalmera.rubbit.StubServerRule;
import com.dalmera.rubbit.network.ApiResponse;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.persistence.ColumnName;
import app.persistence.Persisted;
import okhttp3.Request;

@RunWith(RobolectricTestRunner.class)
public class CachedFetcherTest {
    @ClassRule
    public static final StubServerRule STUBS = new StubServerRule();
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    static class Script {
        @Persisted
        @ColumnName("script")
        String body;
        @Persisted
        @ColumnName("version")
        int version;
    }

    /**
     * Gson type the fetcher decodes replies into; the anonymous TypeToken subclass keeps the
     * generic ApiResponse<Script> argument at runtime.
     */
    private static final Type TYPE = new TypeToken<ApiResponse<Script>>() {}.getType();

    @Before
    public void setUp() {
        // The server is a class rule, so each test must point it at its own fresh folder before
        // serving anything.
        STUBS.server().setRoot(folder.getRoot().toPath());
    }

    private void serve(String path, String body) throws Exception {
        File file = new File(folder.getRoot(), "app.test/" + path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), body.getBytes(StandardCharsets.UTF_8));
    }

    private static CachedFetcher.Request.Builder request(String path) {
        return new CachedFetcher.Request.Builder(new Request.Builder().url("https://app.test/" + path).build());
    }

    private int requestsFor(String path) {
        int count = 0;
        for (stubs.StubServer.Request r : STUBS.server().requests()) {
            // Only requests to host app.test whose path equals the given path with a leading slash
            // are counted, so "absent" matches "/absent".
            if (r.host.equals("app.test") && r.path.equals("/" + path)) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void triesAsOftenAsThePolicySaysThenGivesNull() throws Exception {
        // No file is served for "absent", so each attempt fails; with policy(3) the test expects
        // exactly three requests and a null result.
        assertNull(CachedFetcher.fetch(request("absent").policy(3).build(), TYPE));
        assertEquals(3, requestsFor("absent"));
    }

    @Test
    public void aCachedReplyStandsInWhenTheServerFails() throws Exception {
        serve("config", "{\"status\":true,\"response\":{\"script\":\"cached\",\"version\":1}}");
        // This first fetch, with the cache on, runs while the file is served and so stores its
        // reply.
        CachedFetcher.fetch(request("config").useCache(true).ttl(-1L).build(), TYPE);
        // Deleting the file makes every later fetch of config fail at the server.
        new File(folder.getRoot(), "app.test/config").delete();

        ApiResponse<Script> offline = CachedFetcher.fetch(request("config").useCache(true).build(), TYPE);
        assertEquals("cached", offline.getResponse().body);

        // With the cache off, the same failing fetch gives null instead of the stored reply.
        ApiResponse<Script> uncached = CachedFetcher.fetch(request("config").setUseCache(false).build(), TYPE);
        assertNull(uncached);
        serve("config", "{\"status\":false}");
        // Once the server answers again, its own reply comes back, here with a false status.
        assertFalse(CachedFetcher.<ApiResponse<Script>>fetch(request("config").build(), TYPE).getStatus());
    }
}
