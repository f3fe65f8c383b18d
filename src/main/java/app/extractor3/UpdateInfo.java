/*
 * Persisted update record: availability, beta and removed flags, a version name and integer, a
 * primary and an alternate link, a checksum and a whatsNew string array. No constructor or setters
 * are declared, so Java supplies the default constructor and the class itself never assigns its
 * fields.
 */
package app.extractor3;

import app.persistence.ColumnName;
import app.persistence.Persisted;

public class UpdateInfo {

    @ColumnName("updateAvailable")
    @Persisted
    private boolean updateAvailable;


    @ColumnName("versionName")
    @Persisted
    private String versionName;

    /**
     * A plain int, so it can be compared numerically, unlike versionName; an unset column leaves
     * it 0.
     */
    @ColumnName("versionInt")
    @Persisted
    private int versionInt;

    @ColumnName("updateLink")
    @Persisted
    private String updateLink;

    @ColumnName("alternateUpdateLink")
    @Persisted
    private String alternateUpdateLink;

    @ColumnName("checksum")
    @Persisted
    private String checksum;

    @ColumnName("isBetaUpdate")
    @Persisted
    private boolean isBetaUpdate;

    @ColumnName("removed")
    @Persisted
    private boolean removed;

    @ColumnName("whatsNew")
    @Persisted
    private String[] whatsNew;


    public boolean isUpdateAvailable() {
        return updateAvailable;
    }

    public String getAlternateUpdateLink() {
        return alternateUpdateLink;
    }

    public String getChecksum() {
        return checksum;
    }

    public String getUpdateLink() {
        return updateLink;
    }

    public int getVersionInt() {
        return versionInt;
    }

    /**
     * Returns the stored array, not a copy, and it may be null when the column is absent.
     */
    public String[] getWhatsNew() {
        return whatsNew;
    }

    public String getVersionName() {
        return versionName;
    }

    public boolean isBetaUpdate() {
        return isBetaUpdate;
    }

    public boolean isRemoved() {
        return removed;
    }
}
