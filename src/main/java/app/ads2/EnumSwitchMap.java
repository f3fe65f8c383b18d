/*
 * Lets a switch branch on small ints by indexing with an enum constant's ordinal. Error codes read
 * 1 to 4 and genders read 1 to 3. Any constant that is not listed reads 0.
 */
package app.ads2;

import com.google.ads.AdRequest.ErrorCode;
import mediation.model.Gender;

// Ordinal lookup tables for switches over ErrorCode and Gender.
final class EnumSwitchMap {
    static final int[] errorCodeSwitch = new int[ErrorCode.values().length];
    private static final int[] genderSwitch;

    static {
        // Each entry has its own try block. If a constant is missing from the enum at run time,
        // the NoSuchFieldError leaves only that slot at 0, and the rest are still filled.
        try {
            errorCodeSwitch[ErrorCode.INTERNAL_ERROR.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            errorCodeSwitch[ErrorCode.INVALID_REQUEST.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            errorCodeSwitch[ErrorCode.NETWORK_ERROR.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            errorCodeSwitch[ErrorCode.NO_FILL.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        genderSwitch = new int[Gender.values().length];
        try {
            genderSwitch[Gender.FEMALE.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            genderSwitch[Gender.MALE.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            genderSwitch[Gender.UNKNOWN.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
