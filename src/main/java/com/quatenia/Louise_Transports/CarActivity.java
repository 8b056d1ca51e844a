/*
 * Shows the cached car page from the StaticParams.URL_CAR subfolder in a WebView, with two
 * buttons: one opens the car rates screen and one opens the first quote step. The page is read as
 * a string through FileLoader and loaded with its own folder as base URL, so relative resources
 * resolve on local storage. The tracker lookup in onCreate and the onStart and onStop reports make
 * the screen visible to analytics.
 */
package com.quatenia.Louise_Transports;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.quatenia.Louise_Transports.libs.FileLoader;
import com.quatenia.Louise_Transports.params.StaticParams;
import com.google.android.gms.analytics.GoogleAnalytics;

import java.io.File;

public class CarActivity extends Activity {

    /**
     * Kept so the anonymous click listeners can build their Intents from this activity.
     */
    Activity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((QuateNiaApplication) this.getApplication()).getTracker(QuateNiaApplication.TrackerName.APP_TRACKER);

        // Must run before any findViewById below; before the layout is set, those lookups return
        // null and the casts and setOnClickListener calls fail.
        setContentView(R.layout.carscreen);
        WebView webview;
        webview = (WebView) findViewById(R.id.webView);
        activity = this;
        // Must match the cache directory choice in QuateNiaApplication.onCreate, or the page
        // below is read from the wrong place.
        File cacheDir;
        if (android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED))
            cacheDir = new File(android.os.Environment.getExternalStorageDirectory(), StaticParams.FILES_CACHE_DIR);
        else
            cacheDir = activity.getCacheDir();
        FileLoader fl = new FileLoader(activity.getApplicationContext());
        String data = fl.readFileAsString(cacheDir + "/" + StaticParams.URL_CAR + "/index.html");

        webview.loadDataWithBaseURL("file:///" + cacheDir + "/" + StaticParams.URL_CAR, data, "text/html", "utf-8", null);
        Button btntarifs = (Button) findViewById(R.id.btntarifs);
        btntarifs.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View arg0) {
                        Intent intent = new Intent(activity, CarTarifsActivity.class);
                        startActivity(intent);
                    }
                }
        );

        // Neither button finishes this activity, so Back from the rates or quote screen returns to
        // the car page.
        Button btnOffer=(Button)findViewById(R.id.btndevis);
        btnOffer.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View arg0) {
                        Intent intent = new Intent(activity, OfferStep1Activity.class);
                        startActivity(intent);
                    }
                }
        );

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
