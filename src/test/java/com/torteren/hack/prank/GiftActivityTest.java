/*
 * Serves a real ads.json and its icons from a local HTTP server and checks that GiftActivity lists
 * the entries, asks for their icons and opens the tapped link. A second test points the activity
 * at a port where nothing listens and expects the failure toast with an empty list.
 */
package com.torteren.hack.prank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.Filter;
import com.sun.net.httpserver.HttpContext;
import com.sun.net.httpserver.HttpExchange;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ads.AdsServer;

@RunWith(RobolectricTestRunner.class)
public class GiftActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The system property is global to the JVM, so it is cleared after each test.
     */
    @After
    public void clearLink() {
        System.clearProperty("link");
    }

    @Test
    public void listsTheServersAppsWithTheirIconsAndOpensTheTappedOne() throws Exception {
        // The file is placed under the folder and name that loadAds appends to the link.
        File json = new File(folder.newFolder("SaviourAppsAds"), "ads.json");
        Files.write(json.toPath(), ("[{\"title\":\"One\",\"icon\":\"one.png\",\"link\":\"market://details?id=one\",\"disc\":\"1\"},"
                + "{\"title\":\"Two\",\"icon\":\"two.png\",\"link\":\"market://details?id=two\",\"disc\":\"2\"}]").getBytes("UTF-8"));
        // Port 0 lets the system choose a free port; the chosen one is read back for the link.
        HttpContext server = AdsServer.start(0, folder.getRoot().toPath());
        final List<String> requests = new CopyOnWriteArrayList<>();
        // Records every requested path so the test can check the icon downloads.
        server.getFilters().add(new Filter() {
            @Override
            public void doFilter(HttpExchange exchange, Chain chain) throws IOException {
                requests.add(exchange.getRequestURI().getPath());
                chain.doFilter(exchange);
            }

            @Override
            public String description() {
                return "records the paths asked for";
            }
        });
        // The server's root, ending in a slash because loadAds appends its path without one.
        System.setProperty("link", "http://127.0.0.1:" + server.getServer().getAddress().getPort() + "/");
        try {
            final GiftActivity activity = Robolectric.buildActivity(GiftActivity.class).setup().get();
            final ListView list = (ListView) activity.findViewById(R.id.list_ads);
            // Rows appear only after the background fetch and the UI thread's update, hence the
            // wait.
            StartApp.idleUntil(() -> list.getChildCount() == 2);
            assertEquals("One", ((TextView) list.getChildAt(0).findViewById(R.id.text)).getText().toString());
            assertEquals("Two", ((TextView) list.getChildAt(1).findViewById(R.id.text)).getText().toString());
            // At least three requests means ads.json plus the two icons, which are resolved under
            // SaviourAppsAds.
            StartApp.idleUntil(() -> requests.size() >= 3);
            assertTrue(requests.contains("/SaviourAppsAds/one.png") && requests.contains("/SaviourAppsAds/two.png"));

            list.performItemClick(list.getChildAt(1), 1, 0);
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, started.getAction());
            assertEquals("market://details?id=two", started.getDataString());
        } finally {
            // Stops the server even when an assertion fails, so its port is freed.
            server.getServer().stop(0);
        }
    }

    @Test
    public void saysSoAndListsNothingWhenTheServerCannotBeReached() throws Exception {
        int port;
        // Takes a free port and closes it at once, so connecting to it is refused and loadAds
        // returns null.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        System.setProperty("link", "http://127.0.0.1:" + port + "/");
        final GiftActivity activity = Robolectric.buildActivity(GiftActivity.class).setup().get();
        // The toast comes from the UI thread after the background attempt fails, so the test waits
        // for it.
        StartApp.idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Could not load the apps", ShadowToast.getTextOfLatestToast());
        assertEquals(0, activity.mAdapter.getCount());
    }
}
