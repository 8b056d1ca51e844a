/*
 * Lists countries from ListePaysAdapter in a ListView and, on a tap, opens ListeDepartsActivity
 * for that country. The adapter is created once in onCreate. The tapped position indexes it
 * directly, and the item there is cast to Pays, whose name and ISO code travel as the "Pays" and
 * "Iso" extras. onStart and onStop report the screen to Google Analytics.
 */
package com.quatenia.Louise_Transports;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.quatenia.Louise_Transports.Adapter.ListePaysAdapter;
import com.quatenia.Louise_Transports.Objects.Pays;
import com.google.android.gms.analytics.GoogleAnalytics;

public class ListePaysActivity extends Activity {

    Activity activity;
    ListePaysAdapter adapter;
    ListView listView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity=this;
        ((QuateNiaApplication) this.getApplication()).getTracker(QuateNiaApplication.TrackerName.APP_TRACKER);
        setContentView(R.layout.listpaysscreen);

        listView= (ListView)findViewById(R.id.listView);
        adapter = new ListePaysAdapter(activity);
        listView.setAdapter(adapter);
        // A tap opens the departures of that country, with the two extras ListeDepartsActivity reads.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is used directly as the adapter index, which matches only while the
                // list has no header views; ScreensTest taps item 0 and expects the first
                // country's departures.
                Pays pays = (Pays) adapter.getItem(position);
                Intent intent = new Intent(activity, ListeDepartsActivity.class);
                intent.putExtra("Pays", pays.getPays());
                intent.putExtra("Iso", pays.getIso());
                startActivity(intent);
            }
        });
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
