/*
 * Sends HttpRequest objects through the Communicator from ExtractorLibInitiator and reads what the
 * rule's server recorded. setUp points the server at a fresh temporary folder. serve writes each
 * reply there as a file named by host and path, with an optional ".headers" file beside it. last
 * returns the newest recorded request. The first test covers a form POST and cookies, both kept
 * from a reply and set by special headers. The second covers an API call with a raw body and a
 * size cap.
 */
package app.intent2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dalmera.extractorlibstatic.Communicator;
import com.dalmera.extractorlibstatic.ExtractorLibInitiator;
import com.dalmera.extractorlibstatic.net.HttpHeader;
import com.dalmera.extractorlibstatic.net.HttpRequest;
import com.dalmera.extractorlibstatic.net.HttpResponse;
import com.dalmera.extractorlibstatic.net.PostData;
import com.dalmera.rubbit.StubServerRule;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.StubServer;

/**
 * The extractors' HTTP requests, as the app's communicator hands them to RequestExecutor.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestExecutorTest {
    @ClassRule
    public static final StubServerRule STUBS = new StubServerRule();
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    private Communicator communicator;

    @Before
    public void setUp() {
        communicator = ExtractorLibInitiator.getCommunicator();
        // Runs before each test, so each test's replies come only from its own new folder.
        STUBS.server().setRoot(folder.getRoot().toPath());
    }

    private void serve(String hostAndPath, String body, String headers) throws Exception {
        File file = new File(folder.getRoot(), hostAndPath);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), body.getBytes(StandardCharsets.UTF_8));
        if (headers != null) {
            // The sidecar holds one "Name: value" header per line, as in the login reply below.
            Files.write(new File(file.getPath() + ".headers").toPath(), headers.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static HttpRequest request(String url, HttpHeader... headers) {
        HttpRequest request = new HttpRequest();
        request.setUrl(url);
        // Wrapped in an ArrayList, so the header list is a resizable copy rather than the
        // fixed-size view that Arrays.asList returns.
        request.setHeaders(new ArrayList<>(Arrays.asList(headers)));
        return request;
    }

    private StubServer.Request last() {
        List<StubServer.Request> requests = STUBS.server().requests();
        // Throws IndexOutOfBoundsException when nothing has been recorded, since size() - 1 is
        // then -1.
        return requests.get(requests.size() - 1);
    }

    @Test
    public void aPostedFormReturnsBodyHeadersAndCodeAndTheCookiesGoBack() throws Exception {
        serve("site.test/login", "welcome", "Set-Cookie: sid=s1; Path=/\nX-Site: stand-in");
        serve("site.test/feed", "[1,2]", null);

        // The Referer ends in a CRLF, and the server receives it without one, as checked below.
        HttpRequest login = request("https://site.test/login", new HttpHeader("Referer", "https://site.test/\r\n"));
        login.setMethod(HttpRequest.METHOD_POST);
        login.setData(Arrays.asList(new PostData("user", "ann"), new PostData("pass", "a b")));
        HttpResponse response = communicator.request(login, true);
        assertEquals(200, response.getStatusCode());
        assertEquals("welcome", response.getStringContent());
        assertEquals("stand-in", response.getHeaderValue("X-Site"));
        assertEquals("https://site.test/login", response.getCurrentUrl());
        assertEquals("POST", last().method);
        // The space in "a b" is sent as %20, not +, and the fields keep their order, joined by &.
        assertEquals("user=ann&pass=a%20b", last().bodyText());
        assertEquals("https://site.test/", last().headers.get("referer"));

        // A cookie an extractor sets itself is kept beside the server's, without a request.
        int asked = STUBS.server().requests().size();
        // The four rubbit_ headers name the cookie's domain, name and value, and the call returns
        // null instead of a response.
        assertNull(communicator.request(request("https://site.test/",
                new HttpHeader("rubbit_set_cookie", ""), new HttpHeader("rubbit_domain", "https://site.test"),
                new HttpHeader("rubbit_name", "consent"), new HttpHeader("rubbit_value", "yes")), true));
        assertEquals(asked, STUBS.server().requests().size());

        assertEquals("[1,2]", communicator.request(request("https://site.test/feed"), false).getStringContent());
        String cookies = last().headers.get("cookie");
        // The cookie header must carry both sid=s1 from the login's Set-Cookie and consent=yes set
        // above. The header text serves as the failure message.
        assertTrue(cookies, cookies.contains("sid=s1") && cookies.contains("consent=yes"));
    }

    @Test
    public void apiCallsGoToTheAppsServerWithARawBodyAndLongRepliesAreCut() throws Exception {
        serve("api.service.example/api/v1/ping", "0123456789", null);
        // A bare path: makeApiCall sends it to api.service.example under /api/v1, so /ping is
        // served from api/v1/ping there.
        HttpRequest ping = request("/ping");
        ping.setMethod(HttpRequest.METHOD_POST);
        // A first field named rubbit_constant_postDataRaw marks raw data. The next field's name
        // becomes the content type and its value becomes the body.
        ping.setData(Arrays.asList(new PostData("rubbit_constant_postDataRaw", null),
                new PostData("application/json", "{\"q\":1}")));
        ping.setMaxBodySizeInBytes(4);
        HttpResponse response = communicator.makeApiCall(ping);
        // A cap of 4 bytes on the ten-byte reply "0123456789" leaves "0123".
        assertEquals("0123", response.getStringContent());
        assertEquals("/api/v1/ping", last().path);
        assertEquals("{\"q\":1}", last().bodyText());
        assertTrue(last().headers.get("content-type").startsWith("application/json"));
    }
}
