/*
 * JUnit runs startServer before and stopServer after each test of a subclass, so every test gets a
 * fresh server on a free port. The handler runs on server threads while the test reads requested
 * and headers on its own thread, hence the concurrent collections. waitUntil, tab and rows let
 * tests drive Robolectric's main looper until asynchronous loads show up on screen.
 */
package com.live.owl_tv;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * Serves stubs/server on 127.0.0.1 for a test, with tv.server pointing at it. A path put in
 * bodies answers that text instead, one put in failing gets its connection closed unanswered,
 * one put in late is answered half a second later; each request's path and headers are kept.
 */
public abstract class ServerTest {

    /**
     * Paths are kept in arrival order, duplicates included, so tests can count how often a path
     * was fetched.
     */
    protected final List<String> requested = new CopyOnWriteArrayList<>();
    /**
     * Only the latest request's headers are kept for each path.
     */
    protected final Map<String, Headers> headers = new ConcurrentHashMap<>();
    protected final Map<String, String> bodies = new ConcurrentHashMap<>();
    protected final List<String> failing = new CopyOnWriteArrayList<>();
    protected final List<String> late = new CopyOnWriteArrayList<>();
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port; url reads the port back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            requested.add(path);
            headers.put(path, exchange.getRequestHeaders());
            // The delay comes before the failing check, so a path that is both late and failing
            // has its connection closed only after half a second.
            if (late.contains(path)) {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            if (failing.contains(path)) {
                exchange.close();
                return;
            }
            // The request path is resolved under stubs/server, relative to the working directory.
            Path file = Paths.get("stubs/server", path);
            byte[] body = bodies.containsKey(path) ? bodies.get(path).getBytes(StandardCharsets.UTF_8)
                    : Files.isRegularFile(file) ? Files.readAllBytes(file) : new byte[0];
            // An empty body answers 404 with no content (length -1), otherwise 200 with the exact
            // length. An empty body comes from a missing file, an empty file or an empty string
            // put in bodies.
            int code = body.length > 0 ? 200 : 404;
            exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.setProperty("tv.server", url(""));
    }

    @After
    public void stopServer() {
        System.clearProperty("tv.server");
        server.stop(0);
    }

    protected String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Each pass runs ten milliseconds of main-looper time and then sleeps ten real
        // milliseconds, so server threads and network callbacks can post their results before the
        // next check.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        // fail throws, so a condition never met ends the test here after about ten seconds.
        fail("timed out");
    }

    /** Shows the tab at position and answers its fragment once its list has rows. */
    protected static Fragment tab(MainActivity activity, int position) throws InterruptedException {
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(position, false);
        // FragmentPagerAdapter tags each fragment as android:switcher:<pager id>:<position>, which
        // is how the shown tab is found.
        Fragment tab = activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
        // The wait is for rows, not just a view, because the list fills only after its download.
        waitUntil(() -> tab.getView() != null && !rows(tab).isEmpty());
        return tab;
    }

    /** The names on the rows that the fragment's list shows, once laid out. */
    protected static List<String> rows(Fragment fragment) {
        RecyclerView list = fragment.getView().findViewById(R.id.recyclerview);
        // Measuring and laying out by hand at 1080 by 1920 makes the RecyclerView create its child
        // views. Only rows that fit that height become children, so only they are returned.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // The cast relies on each row's root view being the name TextView itself.
            names.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return names;
    }
}
