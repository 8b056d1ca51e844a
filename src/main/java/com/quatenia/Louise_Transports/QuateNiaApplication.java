/*
 * Holds application-wide state: a private settings file, one lazily created shared HTTP
 * connection, cached analytics trackers, and a repeating Runnable that posts to URL_INIT. onCreate
 * runs before any activity. It lifts StrictMode checks and loads the remote cache flag. It creates
 * the cache folder, on external storage when it is mounted and in internal cache otherwise. It
 * also writes defaults for settings that are still unset. Activities call getTracker on startup,
 * and settings go through save_setting and get_setting.
 */
package com.quatenia.Louise_Transports;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.StrictMode;

import com.quatenia.Louise_Transports.Http.MyHttpConnectionManager;
import com.quatenia.Louise_Transports.params.StaticParams;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class QuateNiaApplication extends Application {
	
	public String email;
	public String URL_INIT;
	public Handler handler;
	public Boolean already_add_push_device = false;
	boolean already_init_push=false;
	boolean already_init_autolog=false;
	private ArrayList<HashMap<String, String>> CatalogueData;
	
	/**
	 * Each run sends one POST to URL_INIT through the shared connection, then reschedules itself
	 * StaticParams.INIT_TIMER_DELAY (five minutes) later on handler. A failed POST is caught
	 * first, so the timer keeps running. handler must be set before this is first posted.
	 */
	public Runnable myTimer = new Runnable()
	{
	    // Refilled from getMyhttpconnection on each run, so every run uses the one shared
	    // connection instead of making a new one.
	    MyHttpConnectionManager.MyHttpConnection httpclient;   
	    public void run() {
	    	httpclient = getMyhttpconnection();   		
	    	httpclient.initParameters();
	    	httpclient.setUrl(URL_INIT);
	        try {		        	
	        	httpclient.HttpPost();
	        } catch (Exception e) {
				e.printStackTrace();
			}
	        handler.postDelayed(this, StaticParams.INIT_TIMER_DELAY);
	    }
	};
	
	
	private MyHttpConnectionManager.MyHttpConnection myhttpconnection;
    private SharedPreferences prefs;
    /**
     * Enum used to identify the tracker that needs to be used for tracking.
     */
    public enum TrackerName {
        APP_TRACKER,
        GLOBAL_TRACKER,
        ECOMMERCE_TRACKER,
    }

    HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

    /**
     * synchronized so two threads cannot both miss the map and build separate trackers for one
     * kind. Each kind is built once and cached: APP_TRACKER and ECOMMERCE_TRACKER come from the
     * R.xml.app_tracker config, GLOBAL_TRACKER from PROPERTY_ID.
     */
    synchronized Tracker getTracker(TrackerName trackerId) {
        if (!mTrackers.containsKey(trackerId)) {

            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            Tracker t = (trackerId == TrackerName.APP_TRACKER) ? analytics.newTracker(R.xml.app_tracker)
                    : (trackerId == TrackerName.GLOBAL_TRACKER) ? analytics.newTracker(PROPERTY_ID)
                    : analytics.newTracker(R.xml.app_tracker);
            mTrackers.put(trackerId, t);

        }
        return mTrackers.get(trackerId);
    }
    
    public static int GENERAL_TRACKER = 0;

    private static final String PROPERTY_ID = "UA-00000000-0";

    @Override
    public void onCreate() {
    	super.onCreate();
    	// Turns on HTTP keep-alive for the platform's URL connections, so repeated requests can
    	// reuse a socket.
    	System.setProperty("http.keepAlive", "true");
    	is_logined=false;
    	latest_time_check_islogined=0;
    	prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
    	// permitAll disables every thread policy check, so disk and network calls on the UI thread
    	// are neither flagged nor blocked.
    	if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD) {
    	      StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
    	      StrictMode.setThreadPolicy(policy);
    	}
    	
    	// Only the exact stored value "on" enables remote_cache; a missing or any other value
    	// means off.
    	if(prefs.getString("remotecache","").equals("on")){
    		remote_cache=true;    		
    	} else {
    		remote_cache=false;
    	}
    	File cacheDir;
        if(android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED))
            cacheDir=new File(android.os.Environment.getExternalStorageDirectory(),StaticParams.FILES_CACHE_DIR);
        else
            cacheDir=getApplicationContext().getCacheDir();
        // mkdirs also creates any missing parent folders.
        if(!cacheDir.exists())
            cacheDir.mkdirs();
        // Each default is written only while the key is unset or empty, so values already stored
        // survive restarts.
        if(get_setting("autolog").equals("")) save_setting("autolog","on");
        if(get_setting("autokeyboard").equals("")) save_setting("autokeyboard","on");
        if(get_setting("cache").equals("")) save_setting("cache","off");
        // "cache" is set to off on every start, whatever was stored before.
        save_setting("cache","off");
        if(get_setting("togglepush").equals("")) save_setting("togglepush","on");
        if(get_setting("togglepush_sound").equals("")) save_setting("togglepush_sound","on");
        if(get_setting("togglepush_vibrate").equals("")) save_setting("togglepush_vibrate","off");
    }

   boolean remote_cache;
    private boolean is_logined = false;
    private long latest_time_check_islogined = 0L;

    public boolean get_remote_cache(){
    	return remote_cache;
    }


    
    private static final String PREFS_NAME = "QuateNiaApplication";

    /**
     * commit writes synchronously to the private PREFS_NAME file; prefs is set in onCreate, so a
     * call before that throws.
     */
    public void save_setting(String whichkey,String whichvalue)
    {
    	SharedPreferences.Editor editor = prefs.edit();
       editor.putString(whichkey,whichvalue);
       editor.commit();
    }  

    /**
     * An empty string stands for both unset and explicitly empty, and that is how onCreate spots a
     * missing default.
     */
    public String get_setting(String whichkey)
    {
    	return prefs.getString(whichkey,"");      
    }    
    
    /**
     * Creates the connection on first use and returns that same instance on every later call.
     */
    public MyHttpConnectionManager.MyHttpConnection getMyhttpconnection(){
		
		if (myhttpconnection==null)
			myhttpconnection=getHttpClient_new();
		return myhttpconnection;
	}
	/**
	 * Return a new http connection
	 */
    private static MyHttpConnectionManager.MyHttpConnection getHttpClient_new() {
        return MyHttpConnectionManager.getConnection();
    }

}
