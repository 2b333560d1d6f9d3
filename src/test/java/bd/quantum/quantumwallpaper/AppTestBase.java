/*
 * Shared fixture for Robolectric tests: one MockWebServer started once per JVM, with the app's API
 * and image base URLs pointed at it. Each test also gets a map from page_next token to canned
 * response. Subclasses fill pages, then read requests and poll with waitFor while the main looper
 * runs queued callbacks.
 */
package bd.quantum.quantumwallpaper;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import bd.quantum.quantumwallpaper.utility.AppUtil;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * One API server on this machine for the whole run (ApiService reads AppUtil.baseUrl once); each
 * test sets its pages by their page_next token, "" for the first page.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    static final MockWebServer server = new MockWebServer();

    static {
        try {
            server.start();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        AppUtil.baseUrl = server.url("/").toString();
        AppUtil.baseImageUrl = server.url("/images/").toString();
    }

    /**
     * Both are instance fields, so each test starts with fresh ones. They use concurrent types
     * because the server's dispatcher thread writes them while the test thread reads.
     */
    protected final Map<String, MockResponse> pages = new ConcurrentHashMap<>();
    protected final List<String> requests = new CopyOnWriteArrayList<>();

    @Before
    public void serve() {
        // The default first page has no results and a null page_next. Tests that set no pages
        // therefore see an empty grid and no further paging.
        pages.put("", page(null));
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request.getPath());
                String token = request.getRequestUrl().queryParameter("page_next");
                MockResponse response = pages.get(token == null ? "" : token);
                // Image paths are recorded but always answered 404, so tests can check that an
                // image was requested without serving any bytes. A token with no entry in pages
                // also gets 404.
                return response != null && !request.getPath().startsWith("/images/")
                        ? response : new MockResponse().setResponseCode(404);
            }
        });
    }

    protected static MockResponse page(String next, String... ids) {
        StringBuilder json = new StringBuilder("{\"total\":99,\"results\":[");
        for (int i = 0; i < ids.length; i++) {
            // %<s reuses the previous argument, so id b yields title Title b and images b.png and
            // b-2.png.
            json.append(i > 0 ? "," : "").append(String.format("{\"nod_node_id\":\"%s\",\"nod_title\":\"Title %<s\","
                    + "\"nod_tag_name\":\"mobile-wallpaper\",\"nod_image\":[\"%<s.png\",\"%<s-2.png\"],\"nod_language\":\"bn\"}", ids[i]));
        }
        // A null next is written as JSON null, which marks the last page.
        json.append("],\"page_next\":").append(next == null ? "null" : "\"" + next + "\"").append("}");
        return new MockResponse().setBody(json.toString());
    }

    protected static MockResponse failure() {
        // The server drops the connection after reading the request, so the client sees an I/O
        // failure rather than an HTTP status.
        return new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST);
    }

    protected static String[] ids(String prefix, int count) {
        String[] ids = new String[count];
        for (int i = 0; i < count; i++) ids[i] = prefix + i;
        return ids;
    }

    /** Runs the main looper until the condition holds: network and Realm callbacks come from other threads. */
    protected static void waitFor(BooleanSupplier condition) {
        // Runs at most 500 rounds of idling plus a 10 ms sleep, roughly five seconds, before the
        // test fails.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("condition not met in time");
    }
}
