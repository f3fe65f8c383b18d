// Stand-in for the ad SDK's primary signal collector: it collects no
// signals, so every signal string it answers is empty and the touches it is given are dropped.
package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import app.ads2.SignalProvider3;

public final class f7 implements SignalProvider3 {
    public static f7 create(String afmaVersion, Context context, boolean debug, int source) {
        return new f7();
    }

    public static f7 create(String afmaVersion, Context context, boolean debug) {
        return new f7();
    }

    @Override
    public String collectSignal(Context context, String signalId, View view) {
        return "";
    }

    @Override
    public String collectSignalFull(Context context, String signalId, View view, Activity activity) {
        return "";
    }

    @Override
    public String getSignalString(Context context) {
        return "";
    }

    @Override
    public String getSignalFromView(Context context, View view, Activity activity) {
        return "";
    }

    @Override
    public void registerView(View view) {
    }

    @Override
    public void recordPoint(int x, int y, int type) {
    }

    @Override
    public void recordEvent(MotionEvent event) {
    }
}
