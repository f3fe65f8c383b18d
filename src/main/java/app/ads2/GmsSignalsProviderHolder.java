/*
 * Holds one shared GmsSignalsProvider, created when this class is first initialized.
 */
package app.ads2;

final class GmsSignalsProviderHolder {

	static final GmsSignalsProvider INSTANCE = new GmsSignalsProvider();
	
}
