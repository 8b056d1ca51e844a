/*
 * Robolectric tests of the download cache. They cover HomeActivity's bulk update,
 * FileLoader.getFile with its offline, expiry and error paths, getFileUpdate, getStream and the
 * background CacheFile. Each test starts a new Site before and stops its server after, and files
 * under site.root are rewritten to see whether the app fetched again. online(false) removes the
 * active network from the shadowed ConnectivityManager, and online(true) restores the NetworkInfo
 * captured when the test object was built.
 */
package com.quatenia.Louise_Transports;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.quatenia.Louise_Transports.libs.FileCache;
import com.quatenia.Louise_Transports.libs.FileLoader;
import com.quatenia.Louise_Transports.params.StaticParams;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CacheTest {
    static final String PAGE = "http://www.freight-app.example/mobile-groupage-aerien/";

    Site site;
    Context app = RuntimeEnvironment.getApplication();

    @Before
    public void startSite() throws Exception {
        site = new Site();
    }

    @After
    public void stopSite() {
        site.server.stop();
    }

    ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo network = cm.getActiveNetworkInfo();

    void online(boolean on) {
        shadowOf(cm).setActiveNetworkInfo(on ? network : null);
    }

    String cached(String path) throws Exception {
        return Files.readString(new File(app.getCacheDir(), path).toPath());
    }

    @Test
    public void startFillsCacheFromServerAndKeepsItWhenServerIsGone() throws Exception {
        Robolectric.buildActivity(HomeActivity.class).setup();
        assertEquals(Files.readString(new File(site.root, "departs/pays.csv").toPath()), cached("departs/pays.csv"));
        assertTrue(cached("racine-mobile/mobile-nos-tarifs/index.html").contains("Tarifs véhicules"));

        // The server's copy changes between two starts, so the second start must download again
        // rather than keep the old cached file.
        Files.writeString(new File(site.root, "departs/pays.csv").toPath(), "GA;Gabon\n");
        Robolectric.buildActivity(HomeActivity.class).setup();
        assertEquals("GA;Gabon\n", cached("departs/pays.csv"));

        // With the server stopped, and then with no network at all, both the cached file and
        // cache.zip must stay exactly as they were.
        long zip = new File(app.getCacheDir(), "cache.zip").length();
        site.server.stop();
        Robolectric.buildActivity(HomeActivity.class).setup();
        assertEquals("GA;Gabon\n", cached("departs/pays.csv"));
        assertEquals(zip, new File(app.getCacheDir(), "cache.zip").length());
        online(false);
        Robolectric.buildActivity(HomeActivity.class).setup();
        assertEquals("GA;Gabon\n", cached("departs/pays.csv"));
    }

    @Test
    public void getFileReadsFreshCacheOfflineFetchesExpiredAgainAndReportsErrors() throws Exception {
        FileLoader loader = new FileLoader(app);
        assertTrue(loader.getFile(PAGE));
        assertTrue(loader.get_data().contains("Groupage aérien"));

        // The page changes on the server while the device is offline, so the fresh cached copy
        // must still be served.
        Files.writeString(new File(site.root, "mobile-groupage-aerien/index.html").toPath(), "Nouveau");
        online(false);
        assertTrue(loader.getFile(PAGE));
        assertTrue(loader.get_data().contains("Groupage aérien"));

        // Offline, a page that was never cached fails with error code 1, and reading the code
        // resets it to 0.
        assertFalse(loader.getFile(PAGE + "autre/"));
        assertEquals(1, loader.get_error_code());
        assertEquals(0, loader.get_error_code());

        online(true);
        // Backdating the file to two days old against a one-day TTL makes the next getFile delete
        // it and fetch it again, now online.
        new FileCache(app).getFile(PAGE, 86400).setLastModified(System.currentTimeMillis() - 2 * 86400 * 1000L);
        assertTrue(loader.getFile(PAGE));
        assertEquals("Nouveau\n", loader.get_data());

        // Online, a page the server does not have fails with error code 2.
        assertFalse(loader.getFile(PAGE + "autre/"));
        assertEquals(2, loader.get_error_code());

        HttpServer cut = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // This server sends a 200 header and part of the body and then breaks the exchange, so the
        // download fails midway; no partial file may be left in the cache.
        cut.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write("Début".getBytes(StandardCharsets.UTF_8));
            exchange.getResponseBody().flush();
            throw new IOException("connexion coupée");
        });
        cut.start();
        try {
            String url = "http://127.0.0.1:" + cut.getAddress().getPort() + "/coupe/";
            assertFalse(loader.getFile(url));
            assertEquals(2, loader.get_error_code());
            assertFalse(new FileCache(app).getFile(url, 86400).exists());
        } finally {
            cut.stop(0);
        }
    }

    @Test
    public void updateStreamAndBackgroundCacheFetchFromServer() throws Exception {
        FileLoader loader = new FileLoader(app);
        assertTrue(loader.getFile(PAGE));
        Files.writeString(new File(site.root, "mobile-groupage-aerien/index.html").toPath(), "Nouveau");
        assertTrue(loader.getFileUpdate(PAGE));
        assertEquals("Nouveau\n", loader.get_data());

        // getStream returns the response stream itself, which the try block closes.
        try (InputStream in = loader.getStream(StaticParams.URL_WEB + StaticParams.URL_PAYS)) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).startsWith("SN;Sénégal"));
        }

        String tarifs = StaticParams.URL_WEB + StaticParams.URL_TARIFS_COLIS;
        File file = new FileCache(app).getFile(tarifs, 86400);
        // CacheFile returns before the download ends, so the loop waits up to 100 × 50 ms for the
        // file to get content before reading it.
        loader.CacheFile(tarifs);
        for (int i = 0; i < 100 && file.length() == 0; i++)
            Thread.sleep(50);
        assertTrue(Files.readString(file.toPath()).contains("Tarifs colis"));
        loader.stop();
    }
}
