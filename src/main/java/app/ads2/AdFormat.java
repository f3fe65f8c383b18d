/*
 * Lists the three ad formats the package distinguishes: rewarded, interstitial and app-open.
 */
package app.ads2;

public enum AdFormat {
	Rewarded,
	Interstitial,
	AppOpen
}
