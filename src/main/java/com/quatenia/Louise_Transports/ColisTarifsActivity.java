/*
 * Shows the parcel tariffs page by overriding only which cached page CarTarifsActivity loads.
 */
package com.quatenia.Louise_Transports;

import com.quatenia.Louise_Transports.params.StaticParams;

public class ColisTarifsActivity extends CarTarifsActivity {

    @Override
    String page() {
        return StaticParams.URL_TARIFS_COLIS;
    }
}
