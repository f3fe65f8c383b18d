/*
 * Interface that exposes one rewarded ad shim and one rewarded video ad shim.
 */
package app.ads2;

public interface ResourceHolder {
    com.google.android.gms.internal.ads.RewardedAdShim getPrimaryView();

    com.google.android.gms.internal.ads.RewardedVideoAdShim getSecondaryView();
}
