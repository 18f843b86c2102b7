/*
 * Runs the client from WebApiManager against a MockWebServer whose dispatcher answers by path.
 * /file serves FILE and honours a Range start, /missing returns 404, paths under /qstar wrap a
 * JSON result in a state envelope, and any other path returns the JSON directly. The tests cover
 * GET query encoding, form posts, state errors and HTTP errors, and DownloadTask either resuming a
 * partial file or finding a complete one.
 */
package com.belmetra.lib.commons.webapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.belmetra.lib.commons.deviceutil.Md5;
import com.belmetra.lib.commons.filedownloader.DownloadInfo;
import com.belmetra.lib.commons.filedownloader.DownloadTask;
import com.belmetra.lib.commons.filedownloader.DownloadableResource;
import com.belmetra.lib.commons.webapi.api.qstar.QstarApiResponse;
import com.belmetra.lib.commons.webapi.api.qstar.QstarApiResponseError;
import com.belmetra.lib.commons.webapi.httpclient.ApiError;
import com.belmetra.lib.commons.webapi.httpclient.IHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/** The http client of WebApiManager against a loopback server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpClientTest {

    /**
     * FILE is 36 ASCII bytes; the download tests write either its first 10 bytes or all of it to
     * disk beforehand.
     */
    private static final byte[] FILE = "0123456789abcdefghijklmnopqrstuvwxyz".getBytes(StandardCharsets.US_ASCII);

    private final MockWebServer server = new MockWebServer();
    private final IHttpClient client = WebApiManager.getInstance().getHttpClient(RuntimeEnvironment.getApplication());
    /**
     * Holds the Range header of the latest /file request so the resume test can check what was
     * asked for; it is null when no header was sent.
     */
    private String range;

    /**
     * The field names match the keys of the JSON that the dispatcher writes.
     */
    public static class Result {
        String name;
        int count;
    }

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getRequestUrl().encodedPath();
                if (path.equals("/file")) {
                    range = request.getHeader("Range");
                    // Strips every non-digit from the header, so "bytes=10-" gives 10; this
                    // reading assumes an open-ended range with a single number.
                    int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
                    // A ranged request gets 206 and the bytes from the start offset onward; any
                    // other request gets 200 and the whole file.
                    return new MockResponse().setResponseCode(range == null ? 200 : 206)
                            .setBody(new Buffer().write(Arrays.copyOfRange(FILE, from, FILE.length)));
                }
                if (path.equals("/missing")) {
                    return new MockResponse().setResponseCode(404);
                }
                // For a GET the name comes from the query string. For a POST the whole form body
                // becomes the name, so name=x%26y is echoed back unchanged.
                String body = request.getBody().readUtf8();
                String name = request.getMethod().equals("GET") ? request.getRequestUrl().queryParameter("name") : body;
                // The tests show that the client accepts 10000 and raises 10003 as a
                // QstarApiResponseError.
                String state = path.equals("/qstar-denied") ? "10003" : "10000";
                String json = "{\"name\":\"" + name + "\",\"count\":2}";
                return new MockResponse().setBody(path.startsWith("/qstar")
                        ? "{\"state\":\"" + state + "\",\"message\":\"denied\",\"result\":" + json + "}" : json);
            }
        });
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private Map<String, String> params(String name) {
        Map<String, String> params = new HashMap<>();
        params.put("name", name);
        return params;
    }

    @Test
    public void getSendsTheQueryAndParsesTheJson() throws Exception {
        Result result = client.get(server.url("/plain").toString(), params("a b"), Result.class);
        // The space in "a b" must survive query encoding by the client and decoding by
        // queryParameter on the server.
        assertEquals("a b", result.name);
        assertEquals(2, result.count);
    }

    @Test
    public void postSendsAForm() throws Exception {
        QstarApiResponse<Result> response = client.postQstarApiResponse(server.url("/qstar").toString(), params("x&y"), Result.class);
        // The server echoes the raw body, so seeing the ampersand in x&y as %26 proves the value
        // was form-encoded and not split into two fields.
        assertEquals("name=x%26y", response.result.name);
        assertEquals("application/x-www-form-urlencoded", server.takeRequest().getHeader("Content-Type"));
    }

    @Test
    public void qstarStateOtherThanSuccessIsAnError() throws Exception {
        try {
            client.getQstarApiResponse(server.url("/qstar-denied").toString(), params("a"), Result.class);
            fail();
        } catch (QstarApiResponseError e) {
            // The error carries the parsed envelope, so its state can be read from it.
            assertEquals("10003", e.getResponse().state);
        }
        try {
            client.rawGet(server.url("/missing").toString(), params("a"));
            fail();
        } catch (ApiError e) {
            // A 404 from rawGet becomes an ApiError whose message starts with "Http Code Error".
            assertTrue(e.getMessage(), e.getMessage().startsWith("Http Code Error"));
        }
    }

    /**
     * Reports FILE's length and md5 as the expected size and hash, whatever the URL actually
     * serves.
     */
    static class Resource implements DownloadableResource {
        final String url;

        Resource(String url) {
            this.url = url;
        }

        @Override
        public String getUrl() {
            return url;
        }

        @Override
        public long getSize() {
            return FILE.length;
        }

        @Override
        public String getMd5() {
            try {
                // The md5 is computed by writing FILE to a temp file, because Md5.fileMD5 takes a
                // path; any failure is rethrown unchecked.
                File f = File.createTempFile("md5", null);
                Files.write(f.toPath(), FILE);
                return Md5.fileMD5(f.getAbsolutePath());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @Test
    public void downloadResumesAPartialFile() throws Exception {
        File target = File.createTempFile("download", null);
        // The target starts with the first 10 bytes, so the task should ask for bytes=10- and
        // append the remaining 26.
        Files.write(target.toPath(), Arrays.copyOf(FILE, 10));
        // The second argument maps every resource to this one file.
        DownloadTask<Resource> task = new DownloadTask<>(client, resource -> target);
        task.start(new Resource(server.url("/file").toString()));
        long end = System.currentTimeMillis() + 10000;
        DownloadInfo<Resource> info = null;
        // Each pass idles the main looper so LiveData values posted from the download are
        // delivered; the loop stops at DONE, at ERROR, or after ten seconds.
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            info = task.getInfo().getValue();
            if (info != null && (info.state == DownloadInfo.DownloadState.DONE || info.state == DownloadInfo.DownloadState.ERROR)) break;
            Thread.sleep(10);
        }
        assertEquals(DownloadInfo.DownloadState.DONE, info.state);
        assertEquals("bytes=10-", range);
        // The whole file equals FILE, which shows the resumed bytes were appended after the
        // existing 10 rather than written over them.
        assertEquals(new String(FILE, StandardCharsets.US_ASCII), new String(Files.readAllBytes(target.toPath()), StandardCharsets.US_ASCII));
        assertNull(info.error);
    }

    @Test
    public void aCompleteFileIsFoundBeforeAnyDownload() throws Exception {
        File target = File.createTempFile("download", null);
        Files.write(target.toPath(), FILE);
        DownloadTask<Resource> task = new DownloadTask<>(client, resource -> target);
        // With the whole file already present, getFile returns the target's absolute file without
        // the task being started.
        assertEquals(target.getAbsoluteFile(), task.getFile(new Resource(server.url("/file").toString())));
    }
}
