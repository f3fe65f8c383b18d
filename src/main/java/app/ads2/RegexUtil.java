/*
 * Tests a string against the pattern held in global storage under AdFlags.NONAGON_PATTERN.
 */
package app.ads2;

import java.util.regex.Pattern;

import ads.search.AdServiceLocator;

public final class RegexUtil {
    public static boolean isPatternMatched(String str) {
        return matchesPattern(GlobalServices.getStorage().get(AdFlags.NONAGON_PATTERN), str);
    }

    private static boolean matchesPattern(String pattern, String input) {
        if (pattern == null || input == null) {
            return false;
        }
        // Pattern.matches needs the whole input to match. A malformed pattern throws a
        // RuntimeException, which is logged here and yields false.
        try {
            return Pattern.matches(pattern, input);
        } catch (RuntimeException e) {
            AdServiceLocator.getAdsInitializer().logError(e, "NonagonUtil.isPatternMatched");
            return false;
        }
    }
}
