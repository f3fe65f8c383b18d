package com.google.android.gms.internal.ads;

import app.ads2.AdRequestInfo;

// Stand-in for the ad SDK's web view client base: a finished page, a loaded resource and a URL about to load, told to the web view's owner.
public abstract class JavascriptEngineWebViewListener {
    public void onPageFinished(AdRequestInfo request) {
    }

    public void onLoadResource(AdRequestInfo request) {
    }

    public boolean shouldOverrideUrlLoading(AdRequestInfo request) {
        return false;
    }
}
