/*
 * Converts a raw flag value to a Boolean by testing GservicesReader's true pattern first and then
 * its false pattern, so true wins if both match; text matching neither is logged and yields null.
 */
package analytics.internal;

import android.util.Log;

final class BooleanFlag extends PhenotypeFlag<Boolean> {
    BooleanFlag(FlagBuilder flagBuilder, String key, Boolean defaultValue, boolean allowNullName) {
        super(flagBuilder, key, defaultValue, true, null);
    }

    @Override
    final Boolean convert(Object obj) {
        // Because of this cast, a value that is not a CharSequence throws ClassCastException
        // instead of reaching the log.
        if (GservicesReader.TRUE_PATTERN.matcher((CharSequence) obj).matches()) {
            return Boolean.valueOf(true);
        }
        if (GservicesReader.FALSE_PATTERN.matcher((CharSequence) obj).matches()) {
            return Boolean.valueOf(false);
        }
        String flagName = super.getFlagName();
        // Capacity 28 covers the 26-character fixed prefix plus the 2-character separator.
        Log.e("PhenotypeFlag", new StringBuilder(((String.valueOf(flagName).length() + 28) + String.valueOf(obj).length())).append("Invalid boolean value for ").append(flagName).append(": ").append((String) obj).toString());
        return null;
    }
}
