/*
 * Holds one shared MediationAdapterFactory, created when this class is first initialized.
 */
package app.ads2;

final class MediationAdapterFactoryHolder {

	static final MediationAdapterFactory INSTANCE = new MediationAdapterFactory();
	
}
