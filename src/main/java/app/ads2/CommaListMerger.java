/*
 * Joins two comma-separated lists into one, trimming commas from each end of each input first so
 * the join leaves no empty entries at its edges. If either trimmed side is empty or null, the
 * other trimmed side is returned as is; otherwise the two are joined with a single comma, so " a,"
 * and ",b" give " a,b".
 */
package app.ads2;

import android.text.TextUtils;

final class CommaListMerger extends StringCombiner {
    // Strips leading and trailing commas; returns null when the string holds only commas.
    private static String trimCommas(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        int length = str.length();
        int start = 0;
        while (start < str.length() && str.charAt(start) == ',') {
            start++;
        }
        while (length > 0 && str.charAt(length - 1) == ',') {
            length--;
        }
        // For ",,," start climbs to 3 while length falls to 0, so length < start and null is
        // returned.
        if (length < start) {
            return null;
        }
        // Skips substring when no comma was stripped.
        if (start == 0 && length == str.length()) {
            return str;
        }
        return str.substring(start, length);
    }

    CommaListMerger() {
    }

    @Override
    public final String combine(String str, String other) {
        String first = trimCommas(str);
        String second = trimCommas(other);
        // The second value may itself be null, so callers can get null back.
        if (TextUtils.isEmpty(first)) {
            return second;
        }
        if (TextUtils.isEmpty(second)) {
            return first;
        }
        String firstText = String.valueOf(first);
        String secondText = String.valueOf(second);
        // Capacity is the exact result size: both parts plus the separator.
        StringBuilder sb = new StringBuilder(firstText.length() + 1 + secondText.length());
        sb.append(firstText);
        sb.append(",");
        sb.append(secondText);
        return sb.toString();
    }
}
