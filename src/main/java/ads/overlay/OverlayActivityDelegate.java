/*
 * Drives an ad overlay activity's lifecycle. On a fresh create it reports the click and the
 * opening, then asks OverlayLauncher to start the overlay target, and finishes the activity if
 * that fails. The hasResumed flag is kept across saved state, so a second resume, or a re-creation
 * after a resume, finishes the activity. A pause, stop or destroy that happens while finishing
 * reports the close to the lifecycle listener at most once.
 */
package ads.overlay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;


import ads.search.AdServiceLocator;
import com.google.android.gms.dynamic.IObjectWrapper;

import app.ads2.AdOverlayStub;
import app.ads2.Listener2;

/**
 * Overlay delegate that forwards lifecycle events to the parcel's lifecycle listener.
 */
public final class OverlayActivityDelegate extends AdOverlayStub {
  private AdOverlayInfoParcel parcel;
  private Activity activity;
  /**
   * Set on the first onResume and written to the saved state bundle in onSaveState.
   */
  private boolean hasResumed;
  private boolean closedNotified;

  public OverlayActivityDelegate(Activity activity, AdOverlayInfoParcel adOverlayInfoParcel) {
    this.hasResumed = false;
    this.closedNotified = false;
    this.parcel = adOverlayInfoParcel;
    this.activity = activity;
  }

  /**
   * Synchronized and guarded by a flag, so the close is reported once even though onPause, onStop
   * and onDestroy can each call this while finishing. The flag is set even when there is no
   * listener.
   */
  private final synchronized void notifyClosedOnce() {
    if (!this.closedNotified) {
      OverlayLifecycleListener listener = this.parcel == null ? null : this.parcel.lifecycleListener;
      if (listener != null) {
        listener.onOverlayClosed();
      }

      this.closedNotified = true;
    }
  }

  @Override public final void onStart() {}

  @Override public final void onActivityResult(int requestCode, int resultCode, Intent data) {}

  @Override public final void onRestart() {}

  @Override public final void onStop() {
    if (this.activity.isFinishing()) {
      notifyClosedOnce();
    }
  }

  @Override public final void onBackPressed() {}

  @Override public final void onConfigurationChanged(IObjectWrapper objectWrapper) {}

  @Override public final void onUserLeaveHint() {}

  @Override public final void onSaveState(Bundle outBundle) {
    outBundle.putBoolean("com.google.android.gms.ads.internal.overlay.hasResumed", this.hasResumed);
  }

  @Override public final boolean isFinishing() {
    return false;
  }

  @Override public final void onDestroy() {
    if (this.activity.isFinishing()) {
      notifyClosedOnce();
    }
  }

  @Override public final void onPause() {
    OverlayLifecycleListener listener = this.parcel.lifecycleListener;
    if (listener != null) {
      listener.onPause();
    }

    if (this.activity.isFinishing()) {
      notifyClosedOnce();
    }
  }

  @Override public final void onResume() {
    // Example: create, then the first resume tells the listener onResume. After the activity is
    // paused and resumed again, the second resume finishes it, and the finishing onPause then
    // reports the close.
    if (this.hasResumed) {
      this.activity.finish();
    } else {
      this.hasResumed = true;
      OverlayLifecycleListener listener = this.parcel.lifecycleListener;
      if (listener != null) {
        listener.onResume();
      }
    }
  }

  @Override public final void onCreateState(Bundle savedInstanceState) {
    boolean alreadyResumed = false;
    if (savedInstanceState != null) {
      boolean resumedBefore = savedInstanceState.getBoolean("com.google.android.gms.ads.internal.overlay.hasResumed", false);
      if (resumedBefore) {
        alreadyResumed = true;
      }
    }

    if (this.parcel == null) {
      this.activity.finish();
      return;
    }

    if (alreadyResumed) {
      this.activity.finish();
      return;
    }

    // The click and opened callbacks fire only on a fresh create, not on re-creation from saved
    // state. The opened callback runs unless the intent sets shouldCallOnOverlayOpened to false.
    if (savedInstanceState == null) {
      Listener2 listener = this.parcel.clickListener;
      if (listener != null) {
        listener.onEvent();
      }

      Intent intent = this.activity.getIntent();
      if (intent != null && intent.getBooleanExtra("shouldCallOnOverlayOpened", true)) {
        OverlayLifecycleListener lifecycleListener = this.parcel.lifecycleListener;
        if (lifecycleListener != null) {
          lifecycleListener.onOverlayOpened();
        }
      }
    }

    AdServiceLocator.getOverlayLauncher();
    if (!OverlayLauncher.launchOverlay(this.activity, this.parcel.intentInfo, this.parcel.actionListener)) {
      this.activity.finish();
    }
  }
}
