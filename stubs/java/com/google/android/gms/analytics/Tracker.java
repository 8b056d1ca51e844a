/*
 * Stand-in for Google Analytics' Tracker (see GoogleAnalytics): the app only keeps trackers, so
 * it has no members.
 */
package com.google.android.gms.analytics;

/**
 * Empty here, unlike the library's Tracker, which has set and send methods.
 */
public class Tracker {
}
