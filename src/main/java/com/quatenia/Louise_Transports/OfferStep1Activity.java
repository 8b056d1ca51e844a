/*
 * First quote step: collects the customer's name, phone, email and address, prefilled from the
 * default SharedPreferences. On Next, checkScreen validates the input, then devisStep2 saves it
 * and opens OfferStep2Activity. A valid email or a non-empty phone is required. One particular
 * email address instead reveals a hidden code field on the first press, and on a later press goes
 * on only if the entered code matches a fixed string. All eight fields are written back under the
 * keys they were read from, so the next visit starts prefilled.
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

public class OfferStep1Activity extends Activity {

    public static final Pattern EMAIL_ADDRESS_PATTERN = Pattern.compile(
            "[a-zA-Z0-9+._%-+]{1,256}@[a-zA-Z0-9][a-zA-Z0-9-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9-]{0,25})+"
    );

    Activity activity;
    /**
     * Each field's name is also the preference key it is loaded from and saved to.
     */
    EditText nom,prenom,telephone,email,rue,rue1,codepostal,ville,code;
    TextView tcode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((QuateNiaApplication) this.getApplication()).getTracker(QuateNiaApplication.TrackerName.APP_TRACKER);

        setContentView(R.layout.offerstep1screen);
        activity=this;

        nom=(EditText)findViewById(R.id.nom);
        prenom=(EditText)findViewById(R.id.prenom);
        telephone=(EditText)findViewById(R.id.telephone);
        email=(EditText)findViewById(R.id.email);
        rue=(EditText)findViewById(R.id.rue);
        rue1=(EditText)findViewById(R.id.rue1);
        codepostal=(EditText)findViewById(R.id.codepostal);
        ville=(EditText)findViewById(R.id.ville);
        code=(EditText)findViewById(R.id.code);
        tcode=(TextView)findViewById(R.id.tcode);

        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        nom.setText(sharedPrefs.getString("nom", ""));
        prenom.setText(sharedPrefs.getString("prenom", ""));
        telephone.setText(sharedPrefs.getString("telephone", ""));
        email.setText(sharedPrefs.getString("email", ""));
        rue.setText(sharedPrefs.getString("rue", ""));
        rue1.setText(sharedPrefs.getString("rue1", ""));
        codepostal.setText(sharedPrefs.getString("codepostal", ""));
        ville.setText(sharedPrefs.getString("ville", ""));

        Button btnSuivant=(Button)findViewById(R.id.btnsuivant);
        btnSuivant.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View arg0) {
                        checkScreen();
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


    public void checkScreen(){
        // ok means a contact channel was given and error means an alert was shown. An invalid
        // email still sets ok, so at most one alert appears per press.
        Boolean ok=false,error=false,isAdmin=false;

        // An empty email is allowed when a phone number is given
        if(!email.getText().toString().equalsIgnoreCase("") && !checkEmail(email.getText().toString())) {
            alertbox("Message","Merci de vérifier votre email, il ne semble pas valide.");
            error=true;
        }

        if(!email.getText().toString().equalsIgnoreCase("") && email.getText()!=null) ok=true;
        // The phone counts only when the email is empty, and its content is not checked: any
        // non-empty text passes.
        if(!ok && !telephone.getText().toString().equalsIgnoreCase("") && telephone.getText()!=null) ok=true;

        if(!ok){
            alertbox("Message", "Merci de renseigner un numéro de téléphone ou un email.");
            error=true;
        }

        if(ok && !error){
            // The admin address needs an extra code before going on
            if(email.getText().toString().equalsIgnoreCase("admin@shipper.example")){
                // With the special address, the first press only reveals the code field and stops
                // there; tcode's visibility records whether that has happened yet.
                if(tcode.getVisibility()==View.INVISIBLE){
                    tcode.setVisibility(View.VISIBLE);
                    code.setVisibility(View.VISIBLE);
                } else {
                    // The comparison ignores case, so the code matches in upper or lower case.
                    if(code.getText().toString().equalsIgnoreCase("ADMIN_CODE_PLACEHOLDER")) isAdmin=true;
                    else {
                        alertbox("Message", "Le code ne semble pas valide.");
                        error=true;
                    }
                }
                if(isAdmin){
                    devisStep2();
                }
            } else {
                devisStep2();
            }
        }

    }


    /**
     * commit writes synchronously, so the values are stored before step 2 starts and reads them.
     */
    public void devisStep2(){
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor ed = sharedPrefs.edit();
        ed.putString("nom", nom.getText().toString());
        ed.putString("prenom", prenom.getText().toString());
        ed.putString("telephone", telephone.getText().toString());
        ed.putString("email", email.getText().toString());
        ed.putString("rue", rue.getText().toString());
        ed.putString("rue1", rue1.getText().toString());
        ed.putString("codepostal", codepostal.getText().toString());
        ed.putString("ville", ville.getText().toString());
        ed.commit();
        Intent intent = new Intent(activity, OfferStep2Activity.class);
        startActivity(intent);
    }

    /**
     * The single Cancel button only dismisses the dialog, and because it is cancelable, Back
     * closes it too.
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
     * matches() needs the whole string to fit the pattern, not just a part of it, and a null
     * argument throws.
     */
    public static boolean checkEmail(String email) {
        return EMAIL_ADDRESS_PATTERN.matcher(email).matches();
    }
}
