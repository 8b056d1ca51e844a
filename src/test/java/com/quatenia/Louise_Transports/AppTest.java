/*
 * Robolectric tests of the application object and of Utils. They cover the default settings at
 * start, one tracker per name, the repeating POST to URL_INIT, and the text and stream helpers.
 * The POST test runs a loopback HttpServer that records each request, answers 500 the first time
 * and 200 afterwards, and then advances the main looper's clock to check the five-minute period.
 */
package com.quatenia.Louise_Transports;

import android.os.Handler;
import android.os.Looper;

import com.quatenia.Louise_Transports.QuateNiaApplication.TrackerName;
import com.quatenia.Louise_Transports.Utils.Utils;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void startFillsOnlyMissingSettingsForcesCacheOffAndMakesCacheFolder() {
        QuateNiaApplication app = (QuateNiaApplication) RuntimeEnvironment.getApplication();
        assertEquals("on", app.get_setting("autolog"));
        assertEquals("off", app.get_setting("togglepush_vibrate"));
        assertTrue(app.getCacheDir().isDirectory());

        // Saved values must survive a second onCreate, except cache, which the test expects
        // onCreate to force back to off; a key never saved reads as the empty string.
        app.save_setting("autolog", "off");
        app.save_setting("cache", "on");
        app.onCreate();
        assertEquals("off", app.get_setting("autolog"));
        assertEquals("off", app.get_setting("cache"));
        assertEquals("", app.get_setting("never-set"));
    }

    @Test
    public void trackerIsMadeOncePerName() {
        QuateNiaApplication app = (QuateNiaApplication) RuntimeEnvironment.getApplication();
        // The same name gives the same instance on repeated calls, and different names give
        // different instances.
        assertSame(app.getTracker(TrackerName.APP_TRACKER), app.getTracker(TrackerName.APP_TRACKER));
        assertNotSame(app.getTracker(TrackerName.APP_TRACKER), app.getTracker(TrackerName.GLOBAL_TRACKER));
        assertNotSame(app.getTracker(TrackerName.APP_TRACKER), app.getTracker(TrackerName.ECOMMERCE_TRACKER));
    }

    @Test
    public void timerPostsToUrlInitEveryFiveMinutesEvenAfterAFailure() throws Exception {
        List<String> seen = new ArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            seen.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath());
            // The first request gets 500, so the test shows that a failed POST does not stop the
            // repetition; -1 means the response has no body.
            exchange.sendResponseHeaders(seen.size() == 1 ? 500 : 200, -1);
            exchange.close();
        });
        server.start();
        try {
            QuateNiaApplication app = (QuateNiaApplication) RuntimeEnvironment.getApplication();
            app.URL_INIT = "http://127.0.0.1:" + server.getAddress().getPort() + "/init";
            // A Handler on the main looper lets idleFor below drive the timer's delayed posts in
            // virtual time.
            app.handler = new Handler(Looper.getMainLooper());
            app.myTimer.run();
            assertEquals(List.of("POST /init"), seen);
            // After four minutes no second POST may have come, and one more minute must bring it,
            // which pins the delay to more than four and at most five minutes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
            assertEquals(1, seen.size());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
            assertEquals(List.of("POST /init", "POST /init"), seen);
            assertEquals(200, app.getMyhttpconnection().get_status_code());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void textHelpers() throws Exception {
        // removeTags drops the tags, the &nbsp; entity and the blank line, so the two elements
        // become two lines.
        assertEquals("Dakar\nTarifs", Utils.removeTags("<p>Dakar</p>\n\n<b>Tarifs&nbsp;</b>"));
        assertEquals("Senegal, Cote d'Ivoire, Benin, aerien", Utils.sansAccent("Sénégal, Côte d'Ivoire, Bénin, aérien"));
        assertEquals("aeA", Utils.sansAccent("æÀ"));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Only the last of the 3000 bytes is non-zero, so the comparison fails if CopyStream stops
        // short of the end.
        byte[] data = new byte[3000];
        data[2999] = 7;
        Utils.CopyStream(new ByteArrayInputStream(data), out);
        assertArrayEquals(data, out.toByteArray());
    }
}
