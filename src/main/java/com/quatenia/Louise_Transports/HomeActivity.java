/*
 * Home menu that refreshes the local cache from the server and then wires five buttons, each
 * starting its own screen. The refresh runs synchronously inside onCreate, before any button is
 * wired, and fl.stop() follows whether or not updateCache threw. onStart and onStop report the
 * screen to Google Analytics.
 */
package com.quatenia.Louise_Transports;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quatenia.Louise_Transports.libs.FileLoader;
import com.google.android.gms.analytics.GoogleAnalytics;

import java.io.IOException;

public class HomeActivity extends Activity {

    Activity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((QuateNiaApplication) this.getApplication()).getTracker(QuateNiaApplication.TrackerName.APP_TRACKER);
        setContentView(R.layout.homescreen);
        activity = this;

        // Fills the cache folder from the company's server. Offline, or when the download fails,
        // what is already cached stays.
        FileLoader fl = new FileLoader(activity.getApplicationContext());
        try {
            fl.updateCache();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // stop() is reached even after an IOException, because the catch above only prints the
        // exception and carries on.
        fl.stop();

        open(R.id.btnboat, BoatActivity.class);
        open(R.id.btncar, CarActivity.class);
        open(R.id.btnparcel, ParcelActivity.class);
        open(R.id.btnplane, PlaneActivity.class);
        open(R.id.btnpays, ListePaysActivity.class);
    }

    /**
     * Registers a listener that starts screen with the activity field as the Intent's context;
     * onCreate sets that field before calling this, so it is set before any click can happen.
     */
    private void open(int buttonId, final Class<? extends Activity> screen) {
        findViewById(buttonId).setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View arg0) {
                        startActivity(new Intent(activity, screen));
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
