/*
 * Pairs an AdResponseParcel with an EqualityContract as final public fields, set once by the
 * package-private constructor.
 */
package app.ads2;

public final class AdSettingsHolder {
	public final AdResponseParcel adRequest;
	public final EqualityContract adInfo;
	
	AdSettingsHolder(AdResponseParcel adRequest, EqualityContract adInfo) {
		this.adRequest = adRequest;
		this.adInfo = adInfo;
	}
}
