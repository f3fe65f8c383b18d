/*
 * Contract for a source of AdShieldSignals: a fixed default message, and collection from a Context
 * that may throw.
 */
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.IOException;

interface SignalProvider {
    AdShieldSignals getDefaultSignals();

    AdShieldSignals getSignals(Context context) throws PackageManager.NameNotFoundException, IOException, Exception;
}
