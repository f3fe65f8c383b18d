/*
 * Immutable carrier of ad request settings that mediation code reads through the AdRequestSettings
 * getters. All values are fixed in the constructor, and each getter returns a stored field as is.
 * The keyword set and the location are kept by reference, so later changes a caller makes to the
 * same Set or Location object show through the getters.
 */
package app.ads2;

import android.location.Location;

import java.util.Date;
import java.util.Set;

import mediation.AdRequestSettings;

public final class AdRequestConfig implements AdRequestSettings {
    private final Date birthday;
    private final int gender;
    private final Set<String> keywords;
    private final Location location;
    private final boolean testMode;
    private final int ageLimit;
    private final boolean designedForFamilies;
    private final int contentRating;
    private final String mediationId;

    /**
     * Arguments are stored with no null or range checks, and the boolean z is the value
     * isTestDevice later reports.
     */
    public AdRequestConfig(Date date, int gender, Set<String> keywords,
                           Location location, boolean z, int ageLimit,
                           boolean designedForFamilies, int contentRating, String mediationId) {
        this.birthday = date;
        this.gender = gender;
        this.keywords = keywords;
        this.location = location;
        this.testMode = z;
        this.ageLimit = ageLimit;
        this.designedForFamilies = designedForFamilies;
        this.contentRating = contentRating;
        this.mediationId = mediationId;
    }

    @Override
    public final Set<String> getKeywords() {
        return this.keywords;
    }

    @Override
    public final int getAdCount() {
        return this.ageLimit;
    }

    @Override
    @Deprecated
    public final boolean isDesignedForFamilies() {
        return this.designedForFamilies;
    }

    @Override
    @Deprecated
    public final Date getBirthday() {
        return this.birthday;
    }

    @Override
    public final boolean isTestDevice() {
        return this.testMode;
    }

    @Override
    public final Location getLocation() {
        return this.location;
    }

	@Override
	@Deprecated
	public final int getGender() {
		return this.gender;
	}
}
