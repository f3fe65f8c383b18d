/*
 * Converts a raw flag value to a Long with Long.parseLong; text that does not parse is logged
 * under PhenotypeFlag and yields null.
 */
package analytics.internal;

import android.util.Log;

final class LongFlag extends PhenotypeFlag<Long> {
    LongFlag(FlagBuilder flagBuilder, String key, Long defaultValue, boolean allowNullName) {
        super(flagBuilder, key, defaultValue, true, null);
    }

    @Override
    final Long convert(Object obj) {
        try {
            return Long.valueOf(Long.parseLong((String) obj));
        } catch (NumberFormatException e) {
            String flagName = super.getFlagName();
            // Capacity 25 is the 23 characters of the fixed prefix plus 2 for the separator.
            Log.e("PhenotypeFlag", new StringBuilder(((String.valueOf(flagName).length() + 25) + String.valueOf(obj).length())).append("Invalid long value for ").append(flagName).append(": ").append((String) obj).toString());
            return null;
        }
    }
}
