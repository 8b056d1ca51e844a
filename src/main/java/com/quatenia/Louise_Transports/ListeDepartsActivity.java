/*
 * Lists the departures for one country named by the launching Intent. onCreate reads the "Pays"
 * name and "Iso" code extras into a Pays object and shows the matching flag and name. It then
 * hands both values to ListeDepartsAdapter, which fills the ListView.
 */
package com.quatenia.Louise_Transports;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quatenia.Louise_Transports.Adapter.ListeDepartsAdapter;
import com.quatenia.Louise_Transports.Objects.Pays;
import com.google.android.gms.analytics.GoogleAnalytics;

public class ListeDepartsActivity extends Activity {

    Activity activity;
    ListeDepartsAdapter adapter;
    ListView listView;
    Pays pays;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity=this;
        ((QuateNiaApplication) this.getApplication()).getTracker(QuateNiaApplication.TrackerName.APP_TRACKER);
        setContentView(R.layout.listdepartscreen);
        // Both extras are required: with no extras, getExtras() returns null and onCreate throws;
        // a missing "Iso" makes toLowerCase throw below.
        Intent intent = getIntent();
        pays=new Pays();
        pays.setPays(intent.getExtras().getString("Pays"));
        pays.setIso(intent.getExtras().getString("Iso"));

        ImageView imageView = (ImageView) findViewById(R.id.flag);
        // The flag is found by name at run time, so Iso "FR" becomes drawable/flag_fr; a code with
        // no matching drawable makes getIdentifier return 0.
        imageView.setImageResource(activity.getResources().getIdentifier("drawable/flag_"+pays.getIso().toLowerCase(), null, activity.getPackageName()));

        TextView tpays=(TextView)findViewById(R.id.pays);
        tpays.setText(pays.getPays());

        listView= (ListView)findViewById(R.id.listView);
        adapter = new ListeDepartsAdapter(activity,pays.getIso(),pays.getPays());
        listView.setAdapter(adapter);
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
