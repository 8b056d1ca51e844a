/*
 * Boots the app under Robolectric against a local site server and prints the launcher screen's
 * text. start sets http.proxyHost and http.proxyPort, so plain-HTTP requests go through SiteServer
 * whatever host they name. It finds the launcher class from the package manager's launch intent,
 * builds that activity with the intent, and prints the app label and every TextView under the
 * content view. The server is stopped in finally, whatever the outcome.
 */
package com.quatenia.Louise_Transports;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import siteserver.SiteServer;

/**
 * The app's start, not a test: `mvn -q test -Dtest=Launch` does the host's part. It serves
 * stubs/site from the stand-in server on 127.0.0.1, points the app's HTTP at it, starts the
 * launcher activity that the manifest names and prints what the home screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        SiteServer site = new SiteServer(new File("stubs/site"));
        // These JVM-wide proxy properties apply to http URLs only, so any https request would
        // bypass the local server.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(site.getPort()));
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // getLaunchIntentForPackage gives null when the manifest names no launcher activity,
            // and getComponent would then throw.
            Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Activity home = Robolectric.buildActivity(launcher, launch).setup().get();
            System.out.println(app.getApplicationInfo().loadLabel(app.getPackageManager()) + " (" + launcher.getSimpleName() + ")");
            print(home.findViewById(android.R.id.content));
        } finally {
            site.stop();
        }
    }

    /**
     * Depth-first walk that prints each TextView's text in layout order; Button extends TextView,
     * so button labels are printed too.
     */
    private static void print(View view) {
        if (view instanceof TextView)
            System.out.println("  [" + ((TextView) view).getText() + "]");
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i));
    }
}
