/*
 * Gives a test its own writable copy of the site folder served on loopback, and routes the JVM's
 * plain HTTP to it through the proxy properties, so the app's URLs need no change; next follows
 * the app from one screen to the next.
 */
package com.quatenia.Louise_Transports;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import siteserver.SiteServer;

import static org.robolectric.Shadows.shadowOf;

/** The stand-in server on a copy of stubs/site that a test may change, with the app's HTTP pointed at it. */
class Site {
    final File root;
    final SiteServer server;

    Site() throws IOException {
        root = Files.createTempDirectory("site").toFile();
        Path from = new File("stubs/site").toPath();
        // Walk lists a folder before its contents, so copying the folder creates it before its
        // files arrive; the start folder is skipped because root already exists.
        try (Stream<Path> walk = Files.walk(from)) {
            for (Path p : (Iterable<Path>) walk::iterator)
                if (!p.equals(from))
                    Files.copy(p, root.toPath().resolve(from.relativize(p).toString()));
        }
        server = new SiteServer(root);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    /** Builds and shows the screen that from started last. */
    static Activity next(Activity from) throws ClassNotFoundException {
        // Null if from started nothing, which makes the next line throw.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }
}
