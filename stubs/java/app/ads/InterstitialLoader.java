// Stand-in for the ad SDK's interstitial ad class: AdUtils names it among
// the classes whose loadAd call it looks for in a stack trace; nothing else of it is used.
package app.ads;

public final class InterstitialLoader {
}
