/*
 * Robolectric tests of the three-step quote request reached from the boat screen. Before each test
 * a Site is started and the home screen's boat button is clicked. Helpers click a button and take
 * the next screen from Site.next, set and read TextViews, and capture the message of the
 * AlertDialog a press shows. fillStep1 passes step 1 with a name and a phone number and returns
 * step 2, which several tests reuse.
 */
package com.quatenia.Louise_Transports;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OfferTest {
    Site site;
    Activity boat;

    @Before
    public void openBoatScreenFromLauncher() throws Exception {
        site = new Site();
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.btnboat).performClick();
        boat = Site.next(home);
    }

    @After
    public void stopSite() {
        site.server.stop();
    }

    static Activity step1(Activity from) throws Exception {
        from.findViewById(R.id.btndevis).performClick();
        return Site.next(from);
    }

    static String field(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** Presses the button and returns the message it showed, or null. */
    static String press(Activity screen, int button) {
        // Resetting first keeps a dialog from an earlier press from being taken for this one, so
        // null means this press showed no message.
        ShadowAlertDialog.reset();
        screen.findViewById(button).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? null : shadowOf(dialog).getMessage().toString();
    }

    static Activity fillStep1(Activity boat) throws Exception {
        Activity step1 = step1(boat);
        type(step1, R.id.nom, "Diop");
        type(step1, R.id.telephone, "0612345678");
        // No message means step 1 accepted the input and started the next screen.
        assertNull(press(step1, R.id.btnsuivant));
        return Site.next(step1);
    }

    @Test
    public void step1AsksForPhoneOrValidEmailAndKeepsTheContact() throws Exception {
        Activity step1 = step1(boat);
        // On an empty form, a phone number or an email is required; an email with nothing after
        // "@" then fails the format check, and nothing is started.
        assertEquals("Merci de renseigner un numéro de téléphone ou un email.", press(step1, R.id.btnsuivant));
        type(step1, R.id.email, "diop@");
        assertEquals("Merci de vérifier votre email, il ne semble pas valide.", press(step1, R.id.btnsuivant));
        assertNull(shadowOf(step1).getNextStartedActivity());

        Activity step2 = fillStep1(boat);
        assertEquals(OfferStep2Activity.class, step2.getClass());
        // A new step 1 opened from the same boat screen shows the earlier name and phone, so they
        // outlive the activity that took them.
        assertEquals("Diop", field(step1(boat), R.id.nom));
        assertEquals("0612345678", field(step1(boat), R.id.telephone));
    }

    @Test
    public void adminAddressFirstShowsTheCodeThenRefusesAWrongOne() throws Exception {
        Activity step1 = step1(boat);
        assertEquals(View.INVISIBLE, step1.findViewById(R.id.code).getVisibility());
        // For this address the first press shows no message but makes the code label and field
        // visible; a wrong code is then refused, and no screen starts.
        type(step1, R.id.email, "admin@shipper.example");
        assertNull(press(step1, R.id.btnsuivant));
        assertEquals(View.VISIBLE, step1.findViewById(R.id.tcode).getVisibility());
        assertEquals(View.VISIBLE, step1.findViewById(R.id.code).getVisibility());
        type(step1, R.id.code, "1234");
        assertEquals("Le code ne semble pas valide.", press(step1, R.id.btnsuivant));
        assertNull(shadowOf(step1).getNextStartedActivity());
    }

    @Test
    public void step2AsksForFieldsInOrderAndKeepsThePickedType() throws Exception {
        Activity step2 = fillStep1(boat);
        // Messages come one at a time, in order: departure city, then departure country, then
        // goods type, so each check fills only what the next message needs.
        assertEquals("Merci de renseigner la ville de départ", press(step2, R.id.btnsuivant));
        type(step2, R.id.villedepart, "Paris");
        type(step2, R.id.villearrivee, "Dakar");
        assertEquals("Merci de renseigner le pays de départ.", press(step2, R.id.btnsuivant));
        type(step2, R.id.paysdepart, "France");
        type(step2, R.id.paysarrive, "Sénégal");
        assertEquals("Merci de sélectionner le type de marchandise.", press(step2, R.id.btnsuivant));

        step2.findViewById(R.id.btnType).performClick();
        // Picking item 1 in the type dialog writes that item's label into ttype.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("Marchandise neuve", field(step2, R.id.ttype));
        assertNull(press(step2, R.id.btnsuivant));
        assertEquals(OfferStep3Activity.class, Site.next(step2).getClass());

        // Going through step 1 again opens step 2 prefilled with the earlier city and the chosen
        // type.
        Activity again = fillStep1(boat);
        assertEquals("Paris", field(again, R.id.villedepart));
        assertEquals("Marchandise neuve", field(again, R.id.ttype));
    }

    @Test
    public void step3MailsTheSummaryThenReturnsHome() throws Exception {
        Activity step2 = fillStep1(boat);
        type(step2, R.id.villedepart, "Paris");
        type(step2, R.id.paysdepart, "France");
        type(step2, R.id.villearrivee, "Dakar");
        type(step2, R.id.paysarrive, "Sénégal");
        // ttype is typed directly here, so step 2 passes without the type coming from the dialog.
        type(step2, R.id.ttype, "Voiture 4x4");
        press(step2, R.id.btnsuivant);
        Activity step3 = Site.next(step2);
        assertEquals("Ville d'arrivée : Dakar", field(step3, R.id.villearrivee));
        assertEquals("Tel : 0612345678", field(step3, R.id.adr5));

        step3.findViewById(R.id.btnEnvoyer).performClick();
        // Send starts a chooser for a result; the ACTION_SEND intent is its EXTRA_INTENT and
        // carries the recipient, the subject and a body with every value entered.
        Intent chooser = shadowOf(step3).getNextStartedActivityForResult().intent;
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[] {"contact@shipper.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Demande de devis", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        String body = mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
        for (String entered : new String[] {"Diop", "Tel : 0612345678", "Ville de départ : Paris", "Pays d'arrivé : Sénégal", "Type : Voiture 4x4"})
            assertTrue(entered, body.contains(entered));

        // Returning RESULT_OK from the chooser must start HomeActivity and finish step 3.
        shadowOf(step3).receiveResult(chooser, Activity.RESULT_OK, null);
        assertEquals(HomeActivity.class.getName(), shadowOf(step3).getNextStartedActivity().getComponent().getClassName());
        assertTrue(step3.isFinishing());
    }
}
