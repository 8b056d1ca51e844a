/*
 * Adapts the list of countries for a list view, each row showing a name and a flag. The
 * constructor loads a semicolon-separated countries file from the cache folder into a ListePays,
 * one Pays per line. getView uses each country's ISO code to look up a drawable named after it at
 * runtime. The list keeps the order of the lines in the file.
 */
package com.quatenia.Louise_Transports.Adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatenia.Louise_Transports.Objects.ListePays;
import com.quatenia.Louise_Transports.Objects.Pays;
import com.quatenia.Louise_Transports.R;
import com.quatenia.Louise_Transports.libs.FileLoader;
import com.quatenia.Louise_Transports.params.StaticParams;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

public class ListePaysAdapter extends BaseAdapter {

		private WeakReference<Activity> activity; 
		/**
		 * Static, so every instance shares it, and the most recent constructor call sets it.
		 */
		private static LayoutInflater inflater = null;
        private ListePays listePays;
        
        public ListePaysAdapter(Activity a) {
                activity = new WeakReference<Activity>(a);
                inflater = (LayoutInflater)activity.get().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            initListPays();
        }
        
        public void initListPays() {
			BufferedReader br = null;
			FileReader fr = null;
			File externalStorage = null;
			// A fresh ListePays is created on each call, so calling initListPays again rebuilds
			// the list instead of appending to it.
			listePays = new ListePays(activity.get().getApplicationContext());
			// Same folder choice as the file loaders elsewhere: external cache subfolder when
			// mounted, otherwise the app cache.
			if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				externalStorage = new File(Environment.getExternalStorageDirectory(), StaticParams.FILES_CACHE_DIR);
			} else {
				externalStorage = this.activity.get().getCacheDir();
			}
			FileLoader fileloader = new FileLoader(activity.get().getApplicationContext());
			
			try {
				String sCurrentLine;
				fr = new FileReader(externalStorage + "/" + StaticParams.URL_PAYS);
				br = new BufferedReader(fr);
				while((sCurrentLine = br.readLine()) != null) {
					// Each line is expected as iso;name. A line with fewer than two non-empty
					// leading fields throws IndexOutOfBoundsException.
					ArrayList<String> items = new ArrayList<String>(Arrays.asList(sCurrentLine.split(";")));
					Pays pays = new Pays();
					pays.setIso(items.get(0));
					pays.setPays(items.get(1));
					listePays.addPays(pays);
				}
				br.close();
				fileloader.readFileAsString(externalStorage + "/" + StaticParams.URL_PAYS);
			} catch(FileNotFoundException e) {
				e.printStackTrace();
			} catch(IOException e) {
				e.printStackTrace();
			}
        }
        
		@Override
		public int getCount() {
			return listePays.count();
		}

		@Override
		public Object getItem(int position) {
			return listePays.getPays(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View vi = inflater.inflate(R.layout.listpaysrow, null);
			
			TextView tpays = (TextView)vi.findViewById(R.id.label);
			ImageView imageView = (ImageView) vi.findViewById(R.id.list_image);
			Pays pays = (Pays)this.getItem(position);
			tpays.setText(pays.getPays());
			
			// Builds the drawable name from the lowercased ISO code, for example "FR" gives
			// "drawable/flag_fr". getIdentifier returns 0 when no drawable has that name.
			int resId = activity.get().getResources().getIdentifier("drawable/" + "flag_" + pays.getIso().toLowerCase(), null, activity.get().getPackageName());
			imageView.setImageResource(resId);
			return vi;
		}
}
