/*
 * Deprecated, immutable bundle of request targeting data: birthday, gender, keyword set, testing
 * flag and location.
 */
package mediation.listener;

import android.location.Location;

import java.util.Date;
import java.util.Set;

import mediation.model.Gender;

@Deprecated
public class AdRequestInfo {

    /**
     * Stores the references as given; the keyword set is not copied, so later changes to it show
     * through.
     */
    public AdRequestInfo(Date date, Gender gender, Set<String> set, boolean z, Location location) {
        this.birthday = date;
        this.gender = gender;
        this.keywords = set;
        this.testing = z;
        this.location = location;
    }

    private final Date birthday;
    private final Gender gender;
    private final Set<String> keywords;
    private final boolean testing;
    private final Location location;
}
