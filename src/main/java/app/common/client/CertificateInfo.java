/*
 * Immutable record of a package name, a certificate hash, a release flag and a flags value; three
 * of these are exposed through package-private getters.
 */
package app.common.client;

public final class CertificateInfo {
    private final String certHash;
    private final String packageName;
    private final boolean isRelease;
    private final int flags;

    /**
     * The package name comes before the hash here, unlike the field order, and both are Strings,
     * so swapped arguments still compile.
     */
    public CertificateInfo(String packageName, String certHash, boolean isRelease, int flags) {
        this.packageName = packageName;
        this.certHash = certHash;
        this.isRelease = isRelease;
        // The flags argument is stored as given.
        this.flags = flags;
    }

    final String getPackageName() {
        return this.packageName;
    }

    final int getFlags() {
        return this.flags;
    }

    final String getCertHash() {
        return this.certHash;
    }
}
