/*
 * Second quote step: the departure and arrival city and country, plus a goods type, all prefilled
 * from the default SharedPreferences. The type comes from a list dialog and is saved under the
 * "type" key as soon as it is picked. On Next, checkScreen requires each field in turn. When all
 * are filled, it saves the five values and opens OfferStep3Activity.
 */
package com.quatenia.Louise_Transports;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;

import java.util.regex.Pattern;

public class OfferStep2Activity extends Activity {

    public static final Pattern EMAIL_ADDRESS_PATTERN = Pattern.compile(
            "[a-zA-Z0-9+._%-+]{1,256}@[a-zA-Z0-9][a-zA-Z0-9-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9-]{0,25})+"
    );

    Activity activity;
    EditText villedepart,paysdepart,villearrivee,paysarrive;
    TextView ttype;
    /**
     * Index of the last type picked in the dialog; only the label text goes to preferences, so
     * this starts at 0 on every new screen.
     */
    int selected=0;
    /**
     * The label itself, not its index, is what gets displayed and saved. Renaming an entry changes
     * what new picks store, while an old saved label still shows and passes the non-empty check.
     */
    private String[] typeMarchandise={"Effets Personnels","Marchandise neuve","Marchandise ancienne","Voiture normale","Voiture 4x4"};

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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the findViewById calls below, which return null until the layout is
        // set.
        setContentView(R.layout.offerstep2screen);
        activity=this;
        ((QuateNiaApplication) this.getApplication()).getTracker(QuateNiaApplication.TrackerName.APP_TRACKER);
        villedepart=(EditText)findViewById(R.id.villedepart);
        paysdepart=(EditText)findViewById(R.id.paysdepart);
        villearrivee=(EditText)findViewById(R.id.villearrivee);
        paysarrive=(EditText)findViewById(R.id.paysarrive);
        ttype=(TextView)findViewById(R.id.ttype);

        // The four text fields and the goods type are restored from preferences here.
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        villedepart.setText(sharedPrefs.getString("villedepart", ""));
        paysdepart.setText(sharedPrefs.getString("paysdepart", ""));
        villearrivee.setText(sharedPrefs.getString("villearrivee", ""));
        paysarrive.setText(sharedPrefs.getString("paysarrive", ""));
        // Stays empty until a type has been picked once; checkScreen's last test depends on that.
        ttype.setText(sharedPrefs.getString("type", ""));

        Button btnChoice=(Button)findViewById(R.id.btnType);
        btnChoice.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View arg0) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setTitle("Selectionnez le type de marchandise")
                                .setItems(typeMarchandise, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // which is the clicked row index, 0 to 4 here; for
                                        // example, 3 selects "Voiture normale".
                                        selected = which;
                                        ttype.setText(typeMarchandise[which]);
                                        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(activity);
                                        SharedPreferences.Editor ed = sharedPrefs.edit();
                                        ed.putString("type",ttype.getText().toString());
                                        // Saving at once keeps the pick even if the user leaves
                                        // without pressing Next.
                                        ed.commit();
                                    }
                                });
                        builder.show();
                    }
                }
        );

        Button btnSuivant=(Button)findViewById(R.id.btnsuivant);
        btnSuivant.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View arg0) {
                        checkScreen();
                    }
                }
        );
    }

    /**
     * Fields are checked top to bottom and only the first empty one is reported: with both cities
     * empty, only the departure city alert shows. Only exactly empty text fails, so a field
     * holding just spaces passes.
     */
    public void checkScreen(){

        if(villedepart.getText().toString().equalsIgnoreCase("")){
            alertbox("Message","Merci de renseigner la ville de départ");
        } else if(paysdepart.getText().toString().equalsIgnoreCase("")){
            alertbox("Message","Merci de renseigner le pays de départ.");
        } else if(villearrivee.getText().toString().equalsIgnoreCase("")){
            alertbox("Message","Merci de renseigner la ville d'arrivée.");
        } else if(paysarrive.getText().toString().equalsIgnoreCase("")){
            alertbox("Message","Merci de renseigner le pays d'arrivé.");
        } else if(ttype.getText().toString().equalsIgnoreCase("")){
            alertbox("Message","Merci de sélectionner le type de marchandise.");
        } else {
            SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
            SharedPreferences.Editor ed = sharedPrefs.edit();
            ed.putString("villedepart",villedepart.getText().toString());
            ed.putString("paysdepart",paysdepart.getText().toString());
            ed.putString("villearrivee", villearrivee.getText().toString());
            ed.putString("paysarrive",paysarrive.getText().toString());
            // Writes the same label the dialog already stored, so both save paths agree.
            ed.putString("type",ttype.getText().toString());
            // A synchronous commit stores the values before step 3 starts.
            ed.commit();
            Intent intent = new Intent(activity, OfferStep3Activity.class);
            startActivity(intent);
        }
    }

    /**
     * Saves only the four place fields, not "type", and opens step 3.
     */
    public void devisStep2(){
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor ed = sharedPrefs.edit();
        ed.putString("villedepart", villedepart.getText().toString());
        ed.putString("paysdepart", paysdepart.getText().toString());
        ed.putString("villearrivee", villearrivee.getText().toString());
        ed.putString("paysarrive", paysarrive.getText().toString());
        ed.commit();
        Intent intent = new Intent(activity, OfferStep3Activity.class);
        startActivity(intent);
    }

    /**
     * One Cancel button that only dismisses; the dialog is cancelable, so Back closes it too.
     */
    protected void alertbox(String title, String mymessage)
    {
        new AlertDialog.Builder(this)
                .setMessage(mymessage)
                .setTitle(title)
                .setCancelable(true)
                .setNeutralButton(android.R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton){}
                        })
                .show();
    }

    /**
     * matches() needs the whole string to fit the pattern, and a null argument throws.
     */
    public static boolean checkEmail(String email) {
        return EMAIL_ADDRESS_PATTERN.matcher(email).matches();
    }
}
