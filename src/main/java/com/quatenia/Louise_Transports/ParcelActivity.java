/*
 * Shows the parcel service page, a local HTML file in the cache folder, in a WebView. It offers
 * buttons to the parcel rates screen and to the first step of a quote request. Analytics start and
 * stop are reported in onStart and onStop.
 */
package com.quatenia.Louise_Transports;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.quatenia.Louise_Transports.libs.FileLoader;
import com.quatenia.Louise_Transports.params.StaticParams;
import com.google.android.gms.analytics.GoogleAnalytics;

import java.io.File;

public class ParcelActivity extends Activity {
		Activity activity;
		
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
	        setContentView(R.layout.parcelscreen);
	        //get tracker
	        QuateNiaApplication application = (QuateNiaApplication) getApplication();
			application.getTracker(QuateNiaApplication.TrackerName.APP_TRACKER);
	        activity = ParcelActivity.this;
	        File dir;
	        
			WebView webview = (WebView) findViewById(R.id.webView);
			// External cache subfolder when storage is mounted, otherwise the app's cache
			// directory. The page must already have been saved there.
			if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				dir = new File(Environment.getExternalStorageDirectory(), StaticParams.FILES_CACHE_DIR);
			} else {
				dir = this.activity.getCacheDir();
			}
			FileLoader fileloader = new FileLoader(activity.getApplicationContext());
			
			// Reads index.html from the parcel subfolder into a string and loads it as data, not
			// by URL.
			String data = fileloader.readFileAsString(dir + "/" + StaticParams.URL_COLIS + "/index.html");
			// The base URL is a file: URL built from the same folder, so relative references in
			// the page resolve to local files.
			webview.loadDataWithBaseURL("file:///" + dir + "/" + StaticParams.URL_COLIS, data, "text/html", "utf-8", null);
			
			// The rates button opens ColisTarifsActivity and the quote button opens
			// OfferStep1Activity. This screen stays on the back stack under both.
			Button btntarifs = (Button)findViewById(R.id.btntarifs);
			btntarifs.setOnClickListener(new View.OnClickListener() {
	        	@Override
	        	public void onClick(View v) {
	        		Intent intent = new Intent(activity, ColisTarifsActivity.class);
	        		startActivity(intent);
	        	}
	        });
			Button btnOffer = (Button)findViewById(R.id.btndevis);
			btnOffer.setOnClickListener(new View.OnClickListener() {
	        	@Override
	        	public void onClick(View v) {
	        		Intent intent = new Intent(activity, OfferStep1Activity.class);
	        		startActivity(intent);
	        	}
	        });
		}
		@Override
		protected void onStart() {
			super.onStart();
			// Start google analytics here
			GoogleAnalytics.getInstance(this).reportActivityStart(this);
		}
		@Override
		protected void onStop() {
			super.onStop();
			// Stop Google Analytics
			GoogleAnalytics.getInstance(this).reportActivityStop(this);
		}
}
