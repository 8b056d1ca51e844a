/*
 * Shows a tariffs page from the local cache in a WebView. onCreate takes the cache folder from
 * FileCache, reads that page's index.html with FileLoader and loads it with the page's folder as
 * base URL. A subclass changes only page() to show another cached page. onStart and onStop report
 * the screen's visible span to Google Analytics.
 */
package com.quatenia.Louise_Transports;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.quatenia.Louise_Transports.libs.FileCache;
import com.quatenia.Louise_Transports.libs.FileLoader;
import com.quatenia.Louise_Transports.params.StaticParams;
import com.google.android.gms.analytics.GoogleAnalytics;

import java.io.File;

public class CarTarifsActivity extends Activity {

    Activity activity;

    /**
     * The cached page this screen shows; ColisTarifsActivity shows its own.
     */
    String page() {
        return StaticParams.URL_CAR_TARIFS;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tarifsscreen);
        ((QuateNiaApplication) this.getApplication()).getTracker(QuateNiaApplication.TrackerName.APP_TRACKER);
        activity = this;
        // FileCache creates the folder when it is absent, so dir always exists here, even though
        // index.html may not have been downloaded yet.
        File dir = new FileCache(activity).getCacheDir();

        WebView webview = (WebView) findViewById(R.id.webView);
        FileLoader fileloader = new FileLoader(activity.getApplicationContext());
        // The path is dir + "/" + page() + "index.html", so page() must end with "/"; ScreensTest
        // expects the car page's base URL to end in racine-mobile/mobile-nos-tarifs/.
        String data = fileloader.readFileAsString(dir + "/" + page() + "index.html");
        // The page's own folder is the base URL, so its relative links resolve in the cache.
        webview.loadDataWithBaseURL("file:///" + dir + "/" + page(), data, "text/html", "utf-8", null);
    }

    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }
}
