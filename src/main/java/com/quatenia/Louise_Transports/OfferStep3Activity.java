/*
 * Shows the last step of a quote request: the route, the goods type and the contact details stored
 * in default shared preferences by earlier steps. The send button builds an HTML message from the
 * text now displayed and offers it through a share chooser. Whatever the chooser returns,
 * onActivityResult brings the home screen back to the front and finishes this screen.
 */
package com.quatenia.Louise_Transports;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;

public class OfferStep3Activity extends Activity {
	
	Activity activity;
	TextView villedepart;
	TextView paysdepart;
	TextView villearrivee;
	TextView paysarrive;
	TextView adr1;
	TextView adr2;
	TextView adr3;
	TextView adr4;
	TextView adr5;
	TextView adr6;
	TextView ttype;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//get tracker
		QuateNiaApplication application = (QuateNiaApplication) getApplication();
		// Called for its side effect; the returned tracker is not kept.
		application.getTracker(QuateNiaApplication.TrackerName.APP_TRACKER);
        setContentView(R.layout.offerstep3screen);
        activity = OfferStep3Activity.this;
        
        adr1 = (TextView) findViewById(R.id.adr1);
        adr2 = (TextView) findViewById(R.id.adr2);
        adr3 = (TextView) findViewById(R.id.adr3);
        adr4 = (TextView) findViewById(R.id.adr4);
        adr5 = (TextView) findViewById(R.id.adr5);
        adr6 = (TextView) findViewById(R.id.adr6);
        villedepart = (TextView) findViewById(R.id.villedepart);
        paysdepart = (TextView) findViewById(R.id.paysdepart);
        villearrivee = (TextView) findViewById(R.id.villearrivee);
        paysarrive = (TextView) findViewById(R.id.paysarrive);
        ttype = (TextView) findViewById(R.id.typemarchandise);
        
        // Every key defaults to an empty string, so a step the user skipped shows its label with
        // nothing after it.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        villedepart.setText("Ville de départ : " + sp.getString("villedepart", ""));
        paysdepart.setText("Pays de départ : " + sp.getString("paysdepart", ""));
        villearrivee.setText("Ville d'arrivée : " + sp.getString("villearrivee", ""));
        paysarrive.setText("Pays d'arrivé : " + sp.getString("paysarrive", ""));
        ttype.setText("Type : " + sp.getString("type", ""));
        
        // Surname and first name are joined with a space, so if both are missing the line is a
        // single space.
        String a1 = sp.getString("nom", "");
        a1 += " " + sp.getString("prenom", "");
        adr1.setText(a1);
        String a2 = sp.getString("rue", "");
        adr2.setText(a2);
        String a3 = sp.getString("rue1", "");
        adr3.setText(a3);
        String a4 = sp.getString("codepostal", "");
        a4 += " " + sp.getString("ville", "");
        adr4.setText(a4);
        String a5 = "Tel : " +  sp.getString("telephone", "");
        adr5.setText(a5); 
        String a6 = "Email : " + sp.getString("email", "");
        adr6.setText(a6);
        
        Button btnEnvoyer = (Button)findViewById(R.id.btnEnvoyer);
        btnEnvoyer.setOnClickListener(new View.OnClickListener() {
        	@Override
        	public void onClick(View v) {
        	
        		checkScreen();
        	}
        });
        
	}
	/**
	 * Paired with reportActivityStart in onStart, so analytics sees this screen only while it is
	 * visible.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		// Stop Google Analytics
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}
	@Override
	protected void onStart() {
		super.onStart();
		// Start google analytics here
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}
	
	/**
	 * Reads back the TextViews instead of the preferences, so the labels go into the mail too. For
	 * example, the departure block holds "Ville de départ : Lyon" followed by the country line.
	 */
	public void checkScreen() {
		String msg = "<font size='2' color='blue'>" + adr1.getText().toString() + "<br>";
    	msg += adr2.getText().toString() + "<br>";
    	msg += adr3.getText().toString() + "<br>";
    	msg += adr4.getText().toString() + "<br>";
    	msg += adr5.getText().toString() + "<br>";
    	msg += adr6.getText().toString() + "</font><br><br>";
    	String depart = "<font size='2' color='blue'>" + villedepart.getText().toString() + "<br>";
    	depart += paysdepart.getText().toString() + "</font><br><br>";
    	String arrivee = "<font size='2' color='blue'>" + villearrivee.getText().toString() + "<br>";
    	arrivee += paysarrive.getText().toString() + "</font><br><br>";
    	String type = "<font size='2' color='blue'>" + ttype.getText().toString() + "</font><br><br>";
    			
    	// The ACTION_SEND intent has type text/html, and the body is passed as a Spanned from
    	// Html.fromHtml, so mail apps can keep the bold, italic and underline.
    	Intent i = new Intent(android.content.Intent.ACTION_SEND);
    	i.setType("text/html");
    	String[] recipients = {"contact@shipper.example"};
    	i.putExtra(Intent.EXTRA_EMAIL, recipients);
    	i.putExtra(Intent.EXTRA_SUBJECT, "Demande de devis");
    	i.putExtra(Intent.EXTRA_TEXT, Html.fromHtml("<b>Coordonnées:</b><br><br>" +
    			msg + "<b>Objet de la demande :</b><br><br>" +
    			"<i>Envoyer de la marchandise de :</i><br><br>" +
    			depart +
    			"<i>A destination de :</i><br><br>" + 
    			arrivee +
    			"<i>Objet de la marchandise :</i><br><br>" +
    			type + 
    			"<u><i>Merci d'ajouter des commentaires si besoin ci-dessous :</i></u><br><br><br>"));
    	// The chooser is started for a result with request code 1, so onActivityResult runs when
    	// the user returns from it.
    	startActivityForResult(Intent.createChooser(i, "Demande de devis"), 1);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Intent intentMenu = new Intent(activity, HomeActivity.class);
        // CLEAR_TOP finishes any activities above an existing home screen, so earlier offer steps
        // do not remain on the back stack.
        intentMenu.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intentMenu.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intentMenu);
        finish();
		
	}
	
}
