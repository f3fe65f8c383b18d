/*
 * Read-only view of ad request settings: keywords, requested ad count, test-device flag, location
 * and three deprecated audience fields.
 */
package mediation;

import android.location.Location;

import java.util.Date;
import java.util.Set;

public interface AdRequestSettings {
    Set<String> getKeywords();

    int getAdCount();

    @Deprecated
    boolean isDesignedForFamilies();

    @Deprecated
    Date getBirthday();

    boolean isTestDevice();

    Location getLocation();

    @Deprecated
    int getGender();
}
