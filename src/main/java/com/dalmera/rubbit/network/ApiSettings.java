package com.dalmera.rubbit.network;

import android.text.TextUtils;

import app.settings3.AppPreferences;

/**
 * Takes the API settings the remote config hands out.
 */
public class ApiSettings {

    /**
     * Keeps the endpoint the config names, when it names one. The first value is the config's
     * revision of these settings; nothing reads it yet.
     */
    public static void apply(int revision, String apiEndPoint) {
        if (!TextUtils.isEmpty(apiEndPoint)) {
            AppPreferences.setApiEndPoint(apiEndPoint);
        }
    }
}
