/*
 * Models two storage consent states, ad and analytics, each granted, denied or unset (null).
 * Instances come from a Bundle of "granted"/"denied" strings or from a four-character string such
 * as "G110", and serialize back to that string form. Two instances merge through combine, where a
 * denial wins, or through withDefaults, where only unset states are filled. equals and hashCode
 * compare the states through statusCode, so null, true and false each count as distinct.
 */
package app.measurement;

import android.os.Bundle;

public final class ConsentSettings {
    /**
     * Both states unset; returned for a null bundle.
     */
    public static final ConsentSettings EMPTY = new ConsentSettings(null, null);
    private final Boolean adStorage;
    private final Boolean analyticsStorage;

    public ConsentSettings(Boolean adStorage, Boolean analyticsStorage) {
        this.adStorage = adStorage;
        this.analyticsStorage = analyticsStorage;
    }

    public static ConsentSettings fromBundle(Bundle consentBundle) {
        if (consentBundle == null) {
            return EMPTY;
        }
        return new ConsentSettings(parseGranted(consentBundle.getString("ad_storage")), parseGranted(consentBundle.getString("analytics_storage")));
    }

    // Characters 2 and 3 of the serialized form hold the ad and analytics storage states.
    public static ConsentSettings fromString(String consentSettingsString) {
        Boolean adStorage;
        Boolean analyticsStorage = null;
        if (consentSettingsString != null) {
            // Strings shorter than three characters leave both states unset; e.g. "G11-" gives ad
            // true and analytics null, since '-' is neither digit.
            adStorage = consentSettingsString.length() >= 3 ? parseDigit(consentSettingsString.charAt(2)) : null;
            if (consentSettingsString.length() >= 4) {
                analyticsStorage = parseDigit(consentSettingsString.charAt(3));
            }
        } else {
            adStorage = null;
        }
        return new ConsentSettings(adStorage, analyticsStorage);
    }

    /**
     * Null means no opinion, so the other value is taken; when both are set, the result is granted
     * only if both are. E.g. true and false give false; null and null give null.
     */
    static Boolean combineStates(Boolean a, Boolean b) {
        if (a == null) {
            return b;
        }
        if (b == null) {
            return a;
        }
        return Boolean.valueOf(a.booleanValue() && b.booleanValue());
    }

    /**
     * Returns the first raw value that is present but neither "granted" nor "denied", checking
     * ad_storage before analytics_storage, or null if both are valid or absent; the bundle must
     * not be null.
     */
    public static String getInvalidStorageValue(Bundle consentBundle) {
        String adStorage = consentBundle.getString("ad_storage");
        if (adStorage != null && parseGranted(adStorage) == null) {
            return adStorage;
        }
        String analyticsStorage = consentBundle.getString("analytics_storage");
        if (analyticsStorage != null && parseGranted(analyticsStorage) == null) {
            return analyticsStorage;
        }
        return null;
    }

    public static boolean isLessOrEqual(int a, int b) {
        return a <= b;
    }

    /**
     * Maps null, true and false to 0, 1 and 2 for equals and hashCode.
     */
    static final int statusCode(Boolean granted) {
        if (granted == null) {
            return 0;
        }
        return granted.booleanValue() ? 1 : 2;
    }

    private static Boolean parseGranted(String value) {
        if (value == null) {
            return null;
        }
        if (value.equals("granted")) {
            return Boolean.TRUE;
        }
        if (value.equals("denied")) {
            return Boolean.FALSE;
        }
        return null;
    }

    private static Boolean parseDigit(char digit) {
        switch (digit) {
            case '0':
                return Boolean.FALSE;
            case '1':
                return Boolean.TRUE;
            default:
                return null;
        }
    }

    /**
     * Mirror of parseDigit, with '-' standing for an unset state.
     */
    private static final char toChar(Boolean state) {
        if (state == null) {
            return '-';
        }
        return state.booleanValue() ? '1' : '0';
    }

    /**
     * "G1" prefix plus one character per state; e.g. granted ad and unset analytics give "G11-".
     */
    public final String serialize() {
        return "G1" + toChar(this.adStorage) + toChar(this.analyticsStorage);
    }

    public final ConsentSettings combine(ConsentSettings other) {
        return new ConsentSettings(combineStates(this.adStorage, other.adStorage), combineStates(this.analyticsStorage, other.analyticsStorage));
    }

    /**
     * Keeps each set state of this instance and fills only unset ones from defaults, unlike
     * combine, which ANDs set states.
     */
    public final ConsentSettings withDefaults(ConsentSettings defaults) {
        Boolean adStorage = this.adStorage;
        if (adStorage == null) {
            adStorage = defaults.adStorage;
        }
        Boolean analyticsStorage = this.analyticsStorage;
        if (analyticsStorage == null) {
            analyticsStorage = defaults.analyticsStorage;
        }
        return new ConsentSettings(adStorage, analyticsStorage);
    }

    public final Boolean getAnalyticsStorage() {
        return this.analyticsStorage;
    }

    public final Boolean getAdStorage() {
        return this.adStorage;
    }

    /**
     * An unset state counts as allowed; only an explicit denial returns false.
     */
    public final boolean isAdStorageAllowed() {
        Boolean bool = this.adStorage;
        return bool == null || bool.booleanValue();
    }

    public final boolean isAnalyticsStorageAllowed() {
        Boolean bool = this.analyticsStorage;
        return bool == null || bool.booleanValue();
    }

    // True when this denies a storage type that the other settings do not deny.
    public final boolean hasMoreGrantsThan(ConsentSettings other) {
        // Comparison is by reference against Boolean.FALSE, the instance that the parsers here and
        // Boolean.valueOf return. The ad check runs first; if it does not return true, the
        // analytics pair decides.
        if (this.adStorage != Boolean.FALSE || other.adStorage == Boolean.FALSE) {
            boolean z = this.analyticsStorage == Boolean.FALSE;
            if (!z || other.analyticsStorage == Boolean.FALSE) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof ConsentSettings)) {
            return false;
        }
        ConsentSettings other = (ConsentSettings) obj;
        return statusCode(this.adStorage) == statusCode(other.adStorage) && statusCode(this.analyticsStorage) == statusCode(other.analyticsStorage);
    }

    @Override
    public final int hashCode() {
        // E.g. both unset gives 527*31 = 16337; ad granted and analytics denied gives 528*31+2 =
        // 16370.
        return (statusCode(this.adStorage) + 527) * 31 + statusCode(this.analyticsStorage);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ConsentSettings: ");
        sb.append("adStorage=");
        Boolean bool = this.adStorage;
        if (bool == null) {
            sb.append("uninitialized");
        } else {
            sb.append(true != bool.booleanValue() ? "denied" : "granted");
        }
        sb.append(", analyticsStorage=");
        Boolean bool2 = this.analyticsStorage;
        if (bool2 == null) {
            sb.append("uninitialized");
        } else {
            sb.append(true != bool2.booleanValue() ? "denied" : "granted");
        }
        return sb.toString();
    }
}
