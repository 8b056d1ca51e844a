/*
 * Adapts the departures of a single country for a list view. The constructor records the country,
 * then immediately fills it from a semicolon-separated departures file in the cache folder. Each
 * line whose first field matches the country name, ignoring case, becomes a Depart that is added
 * to that country. getCount, getItem and getView all read from that one Pays object, so the list
 * is fixed once the constructor returns.
 */
package com.quatenia.Louise_Transports.Adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quatenia.Louise_Transports.Objects.Depart;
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

public class ListeDepartsAdapter extends BaseAdapter {

		/**
		 * Weak, so the adapter does not keep the activity alive; every get() assumes the activity
		 * still exists and would return null once it is collected.
		 */
		private WeakReference<Activity> activity; 
		/**
		 * Static, so it is shared by every instance of this adapter, and each constructor call
		 * replaces it.
		 */
		private static LayoutInflater inflater = null;
        private Pays pays;
        
        /**
         * Only p, the country name, is used to select lines; iso is just stored on the Pays.
         */
        public ListeDepartsAdapter(Activity a, String iso, String p) {
        	this.activity = new WeakReference<Activity>(a);
        	inflater = (LayoutInflater)activity.get().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        	pays = new Pays();
        	pays.setPays(p);
        	pays.setIso(iso);
        	initListDeparts();
        }
        
        public void initListDeparts() {
			BufferedReader br = null;
			FileReader fr = null;
			File externalStorage = null;
			// Uses the cache subfolder on external storage when it is mounted, otherwise the app's
			// private cache directory; the file is read from whichever folder is chosen.
			if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				externalStorage = new File(Environment.getExternalStorageDirectory(), StaticParams.FILES_CACHE_DIR);
			} else {
				externalStorage = this.activity.get().getCacheDir();
			}
			new FileLoader(this.activity.get().getApplicationContext());
			
			try {
				String sCurrentLine;
				fr = new FileReader(externalStorage + "/" + StaticParams.URL_PAYS_DEPARTS);
				br = new BufferedReader(fr);
				while((sCurrentLine = br.readLine()) != null) {
					// split drops trailing empty fields, so "X;a;b;;;" gives three items, not six.
					ArrayList<String> items = new ArrayList<String>(Arrays.asList(sCurrentLine.split(";")));
					Depart depart = new Depart();
					depart.setPays(items.get(0));
					// Fields 1 to 5 are read only for matching lines, so only those lines must
					// hold at least six fields; other lines need just a first field.
					if(pays.getPays().equalsIgnoreCase(depart.getPays())) {
						depart.setPortDepart(items.get(1));
						depart.setPortArrivee(items.get(2));
						depart.setBateau(items.get(3));
						depart.setDateDepart(items.get(4));
						depart.setDateArrivee(items.get(5));
						pays.addDepart(depart);
					}
				}
				br.close();
			} catch(FileNotFoundException e) {
				e.printStackTrace();
			} catch(IOException e) {
				e.printStackTrace();
			}
			
        }
        
		@Override
		public int getCount() {
			return pays.count();
		}

		@Override
		public Object getItem(int position) {
			return pays.getDepart(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call; convertView is not reused.
			View vi = inflater.inflate(R.layout.listdepartsrow, null);
			
			TextView tbateau = (TextView)vi.findViewById(R.id.bateau);
			TextView tportdepart = (TextView)vi.findViewById(R.id.portdepart);
			TextView tportarrive = (TextView)vi.findViewById(R.id.portarrive);
			TextView tdatedepart = (TextView)vi.findViewById(R.id.datedepart);
			TextView tdatearrivee = (TextView)vi.findViewById(R.id.datearrivee);
			
			Depart item = (Depart)this.getItem(position);
			tbateau.setText(item.getBateau());
			tportdepart.setText(item.getPortDepart());
			tportarrive.setText(item.getPortArrivee());
			tdatedepart.setText(item.getDateDepart());
			tdatearrivee.setText(item.getDateArrivee());
			
			
			
			return vi;
		}
}
