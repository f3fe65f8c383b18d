package com.dalmera.ads.other;

import android.util.Pair;

import app.util2.Logger2;

/**
 * Debug log of the ad events: the event name and its labelled values, one line each.
 */
public class AdLogging {

    public static class EventTracker {
        private static final String TAG = "AdEvents";

        @SafeVarargs
        public static void trackParams(String event, Pair<String, String>... params) {
            StringBuilder line = new StringBuilder(event);
            if (params != null) {
                for (Pair<String, String> param : params) {
                    line.append(" | ").append(param.first).append(param.second);
                }
            }
            Logger2.d(TAG, line.toString());
        }
    }
}
