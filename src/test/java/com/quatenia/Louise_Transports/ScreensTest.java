/*
 * Robolectric tests that walk the app from the home menu: each service screen with its tariffs and
 * quote buttons, then the country list down to one country's departures. A new Site and
 * HomeActivity are made before each test. open clicks a button and takes the next screen from
 * Site.next. page joins the WebView's last base URL and HTML into one string for matching, and
 * assertOpens checks only the class of the next started activity without building it.
 */
package com.quatenia.Louise_Transports;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    Site site;
    Activity home;

    @Before
    public void startFromLauncher() throws Exception {
        site = new Site();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    @After
    public void stopSite() {
        site.server.stop();
    }

    Activity open(Activity from, int button) throws Exception {
        from.findViewById(button).performClick();
        return Site.next(from);
    }

    static String page(Activity screen) {
        ShadowWebView.LoadDataWithBaseURL load = shadowOf((WebView) screen.findViewById(R.id.webView)).getLastLoadDataWithBaseURL();
        // Joining with a newline lets one check such as "folder/\n<html>" prove both where the
        // page was loaded from and that its HTML starts right there.
        return load.baseUrl + "\n" + load.data;
    }

    static void assertOpens(Activity from, int button, Class<?> screen) {
        from.findViewById(button).performClick();
        assertEquals(screen.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeMenuOpensEachServicePageWithItsCachedPageAndButtons() throws Exception {
        Activity boat = open(home, R.id.btnboat);
        assertTrue(page(boat).contains("mobile-transport-de-conteneurs/\n<html>"));
        assertTrue(page(boat).contains("<h1>Transport de conteneurs</h1>"));
        assertOpens(boat, R.id.btndevis, OfferStep1Activity.class);

        Activity car = open(home, R.id.btncar);
        assertTrue(page(car).contains("<h1>Transport de véhicules</h1>"));
        // The car screen's tariffs button opens the car tariffs page, loaded with its own cache
        // folder as base URL.
        assertTrue(page(open(car, R.id.btntarifs)).contains("racine-mobile/mobile-nos-tarifs/\n<html>"));
        assertOpens(car, R.id.btndevis, OfferStep1Activity.class);

        Activity parcel = open(home, R.id.btnparcel);
        assertTrue(page(parcel).contains("<h1>Transport de colis</h1>"));
        assertTrue(page(open(parcel, R.id.btntarifs)).contains("<h1>Tarifs colis Sénégal</h1>"));
        assertOpens(parcel, R.id.btndevis, OfferStep1Activity.class);

        Activity plane = open(home, R.id.btnplane);
        assertTrue(page(plane).contains("<h1>Groupage aérien</h1>"));
        assertOpens(plane, R.id.btndevis, OfferStep1Activity.class);
    }

    @Test
    public void countryListShowsFlagsAndOpensOnlyThatCountrysDepartures() throws Exception {
        ListView countries = (ListView) open(home, R.id.btnpays).findViewById(R.id.listView);
        // populateItems makes the ListView create its rows, so getChildAt works without a layout
        // pass.
        shadowOf(countries).populateItems();
        // The test data has four countries; row 1 checks the label and the flag resource together.
        assertEquals(4, countries.getChildCount());
        View row = countries.getChildAt(1);
        assertEquals("Côte d'Ivoire", ((TextView) row.findViewById(R.id.label)).getText().toString());
        assertEquals(R.drawable.flag_ci, shadowOf(((ImageView) row.findViewById(R.id.list_image)).getDrawable()).getCreatedFromResId());

        // Tapping row 0 must carry that country to the departures screen, which shows its name,
        // its flag and only its three departures.
        shadowOf(countries).performItemClick(0);
        Activity departs = Site.next((Activity) countries.getContext());
        assertEquals("Sénégal", ((TextView) departs.findViewById(R.id.pays)).getText().toString());
        assertEquals(R.drawable.flag_sn, shadowOf(((ImageView) departs.findViewById(R.id.flag)).getDrawable()).getCreatedFromResId());
        ListView list = (ListView) departs.findViewById(R.id.listView);
        shadowOf(list).populateItems();
        assertEquals(3, list.getChildCount());
        View first = list.getChildAt(0);
        String shown = "";
        // Fields are read in the order ship, departure port, arrival port, departure date, arrival
        // date, and joined with ";" so the whole first row is compared at once.
        for (int id : new int[] {R.id.bateau, R.id.portdepart, R.id.portarrive, R.id.datedepart, R.id.datearrivee})
            shown += ((TextView) first.findViewById(id)).getText() + ";";
        assertEquals("Grande Dakar;Le Havre;Dakar;05/01/2027;15/01/2027;", shown);
    }
}
