/*
 * Shows a locally cached HTML page in a WebView, with one button that opens the first quote step.
 * onCreate looks up the app tracker and picks the same cache root as the application. It reads
 * index.html from the StaticParams.URL_CONTAINER subfolder through FileLoader and hands that text
 * to the WebView. onStart and onStop report the screen's visible span to Google Analytics.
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

public class BoatActivity extends Activity {

	/**
	 * Holds this instance so the anonymous click listener below can build its Intent from it.
	 */
	Activity activity;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.boatscreen);  
		((QuateNiaApplication) this.getApplication()).getTracker(QuateNiaApplication.TrackerName.APP_TRACKER);
		
		 WebView webview;
     	 webview = (WebView)findViewById(R.id.webView);
     	 activity=this;
         // Same external-or-internal choice as QuateNiaApplication.onCreate. If the two disagree,
         // the page is read from a folder that was never filled.
         File cacheDir;
         if(android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED))
             cacheDir=new File(android.os.Environment.getExternalStorageDirectory(),StaticParams.FILES_CACHE_DIR);
         else
             cacheDir=activity.getCacheDir();
     	 FileLoader fl=new FileLoader(activity.getApplicationContext());
     	 String data=fl.readFileAsString(cacheDir+"/"+StaticParams.URL_CONTAINER+"/index.html");

     	// Passing the subfolder as base URL lets the page reach its images and links by relative
     	// path among the cached files; the last argument sets no history URL.
     	webview.loadDataWithBaseURL("file:///"+cacheDir+"/"+StaticParams.URL_CONTAINER, data, "text/html", "utf-8", null);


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
	        // Paired with reportActivityStop in onStop, so analytics counts only the time the
	        // screen is visible.
	        GoogleAnalytics.getInstance(this).reportActivityStart(this);
	    }

	    @Override
	    protected void onStop() {
	        super.onStop();
	        GoogleAnalytics.getInstance(this).reportActivityStop(this);
	    }
}
