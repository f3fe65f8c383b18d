/*
 * Holds one shared PackageNameProvider2, created when this class is first initialized.
 */
package app.ads2;

final class PackageNameProvider2Holder {

	static final PackageNameProvider2 INSTANCE = new PackageNameProvider2();
	
}
