/*
 * Holds constants shared across the app: a host name with http and https base addresses built from
 * it, relative paths to resources under that host, cache settings, numeric error codes and a timer
 * delay. Each path has no leading slash, which fits the trailing slash on both base addresses.
 */
package com.quatenia.Louise_Transports.params;

public class StaticParams {
    public static final String URL = "www.freight-app.example";
    public static final String URL_WEB = "http://" + URL + "/";
    public static final String URL_WEB_S = "https://" + URL + "/";
    public static final String URL_PAYS = "departs/pays.csv";
    public static final String URL_CACHE = "cache/cache.zip";
    public static final float HTTP_FILESIZE = 10000f;
    public static final String FILES_CACHE_DIR = "Afccache";
    public static final String URL_CAR = "mobile-transport-de-vehicules/";
    public static final String URL_COLIS = "mobile-transport-de-colis/";
    public static final String URL_AIR = "mobile-groupage-aerien/";
    public static final String URL_PAYS_DEPARTS = "departs/departs.csv";
    public static final String URL_SCROLL_CONTENT = "scroll/";
    public static final String URL_CAR_TARIFS = "racine-mobile/mobile-nos-tarifs/";
    public static final String URL_TARIFS_COLIS = "mobile-nos-tarifs-groupage-senegal/";
    public static final String URL_CONTAINER = "mobile-transport-de-conteneurs/";
    /**
     * 86400 is the number of seconds in one day.
     */
    public static final long CACHE_TTL = 86400; // the longest we will wait before updating cache

    /**
     * The error codes are distinct ints, with zero meaning no error.
     */
    public static final int NO_ERROR = 0;
    public static final int ERROR_INTERNET = 1;
    public static final int ERROR_FILE = 2;

    /**
     * 5 * 60 * 1000 gives 300000, which is five minutes counted in milliseconds.
     */
    public static final long INIT_TIMER_DELAY = 5 * 60 * 1000; // 300sec/5min
    public static final String ADMIN_CODE = "ADMIN_CODE_PLACEHOLDER";
    public static final String ADMIN_EMAIL = "contact@freight-app.example";

    /**
     * Unlike the other members, this is a per-instance, package-private boxed Boolean rather than
     * a static constant.
     */
    Boolean activateREBTEL = false;
}
