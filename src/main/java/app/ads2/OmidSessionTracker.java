/*
 * Starts an open measurement session for an ad web view and reports an SDK impression through it.
 * A session is created only when OMID is enabled for the ad, the view exists and measurement is
 * available. Both onVideoEnd and onCompleted start the session lazily, at most once after success.
 * The synchronized methods share the sessionStarted and omidSession state.
 */
package app.ads2;

import androidx.collection.ArrayMap;

import android.content.Context;
import android.view.View;

import ads.search.AdServiceLocator;

import com.google.android.gms.dynamic.IObjectWrapper;

public final class OmidSessionTracker implements AdLifecycleListener2, VideoEndListener {
  private final AdResponse2 adConfig;
  private final AdWebView adView;
  private final Context context;
  private boolean sessionStarted;
  private final VersionInfo size;
  private IObjectWrapper omidSession;

  public OmidSessionTracker(Context context, AdWebView adView, AdResponse2 adConfig, VersionInfo size) {
    this.context = context;
    this.adView = adView;
    this.adConfig = adConfig;
    this.size = size;
  }

  private final synchronized void startSession() {
    if (!adConfig.enableOmid) {
      return;
    }
    if (adView == null) {
      return;
    }
    boolean activated = AdServiceLocator.getOmidManager().isOmidAvailable(context);

    if (!activated) {
      return;
    }
    int internalNativeVersion = size.major;
    int internalSdkVersion = size.minor;
    // The version string is "major.minor", so major 21 and minor 3 give "21.3"; the builder's 23
    // is only its initial capacity.
    String internalOmidVersion =
        new StringBuilder(23).append(internalNativeVersion).append(".").append(internalSdkVersion).toString();
    // A media_type of 0 gives null verifications. Any other value, including a missing key read as
    // -1, gives "javascript".
    String verifications =
        adConfig.omidSettings.optInt("media_type", -1) == 0 ? null : "javascript";
    omidSession =
        AdServiceLocator.getOmidManager().createAdSession(
            internalOmidVersion, adView.getWebView(), "", "javascript", verifications);
    View view = adView.getView();
    // A failed creation or a missing view leaves sessionStarted false, so a later callback tries
    // again.
    if (omidSession == null || view == null) {
      return;
    }
    AdServiceLocator.getOmidManager().registerAdView(omidSession, view);
    adView.setSessionWrapper(omidSession);
    AdServiceLocator.getOmidManager().startAdSession(omidSession);
    sessionStarted = true;
  }

  @Override
  public final synchronized void onVideoEnd() {
    if (sessionStarted) {
      return;
    }
    startSession();
  }

  @Override
  public final synchronized void onCompleted() {
    if (!sessionStarted) {
      startSession();
    }
    if (adConfig.enableOmid && omidSession != null) {
      AdWebView view = adView;
      if (view != null) {
        view.sendMap("onSdkImpression", new ArrayMap<>());
      }
    }
  }
}
