/*
 * Resolves a reference URL against a base URL with index arithmetic on the strings. parseUrlParts
 * gives the offsets of the scheme colon, path, query and fragment. resolve picks a case from the
 * reference's offsets, copies the needed prefix of the base into a builder and appends the
 * reference. normalizePath then removes dot segments from the path range inside that builder.
 */
package app.util2;

import android.text.TextUtils;

public final class UrlResolver {
    // Returns {scheme colon index (-1 if none), path start, query start, fragment start or length}.
    private static int[] parseUrlParts(String url) {
        int[] parts = new int[4];
        if (TextUtils.isEmpty(url)) {
            parts[0] = -1;
            return parts;
        }
        int length = url.length();
        // 35, 63, 47 and 58 are the chars '#', '?', '/' and ':'. The fragment start caps the later
        // searches, so a '?' inside the fragment is ignored.
        int fragmentIndex = url.indexOf(35);
        if (fragmentIndex != -1) {
            length = fragmentIndex;
        }
        int queryIndex = url.indexOf(63);
        if (queryIndex == -1 || queryIndex > length) {
            queryIndex = length;
        }
        int slashIndex = url.indexOf(47);
        int schemeLimit = slashIndex == -1 || slashIndex > queryIndex ? queryIndex : slashIndex;
        int colonIndex = url.indexOf(58);
        // A colon ends a scheme only when it comes before the first slash and the query, so
        // "a/b:c" has no scheme.
        if (colonIndex > schemeLimit) {
            colonIndex = -1;
        }
        int afterSlashes = colonIndex + 2;
        int pathStart;
        if (afterSlashes < queryIndex && url.charAt(colonIndex + 1) == '/' && url.charAt(afterSlashes) == '/') {
            pathStart = url.indexOf(47, colonIndex + 3);
            if (pathStart == -1 || pathStart > queryIndex) {
                pathStart = queryIndex;
            }
        } else {
            pathStart = colonIndex + 1;
        }
        parts[0] = colonIndex;
        parts[1] = pathStart;
        parts[2] = queryIndex;
        parts[3] = length;
        return parts;
    }

    // Removes "." and ".." segments from the path between start and end.
    private static String normalizePath(StringBuilder stringBuilder, int start, int end) {
        if (start >= end) {
            return stringBuilder.toString();
        }
        if (stringBuilder.charAt(start) == '/') {
            ++start;
        }
        int current = start;
        int segmentStart = current;
        while (current <= end) {
            int nextSegmentStart;
            if (current == end) {
                nextSegmentStart = current;
            } else {
                if (stringBuilder.charAt(current) != '/') {
                    ++current;
                    continue;
                }
                nextSegmentStart = current + 1;
            }
            // A "." segment is deleted with its slash. end shrinks by the same count, so it still
            // marks the path's end.
            if (current == segmentStart + 1 && stringBuilder.charAt(segmentStart) == '.') {
                stringBuilder.delete(segmentStart, nextSegmentStart);
                end -= nextSegmentStart - segmentStart;
            } else {
                if (current == segmentStart + 2 && stringBuilder.charAt(segmentStart) == '.' && stringBuilder.charAt(segmentStart + 1) == '.') {
                    // A ".." segment removes itself and the segment before it, but never text
                    // before start, so "/../g" becomes "/g".
                    current = stringBuilder.lastIndexOf("/", segmentStart - 2) + 1;
                    int removeFrom = current > start ? current : start;
                    stringBuilder.delete(removeFrom, nextSegmentStart);
                    end -= nextSegmentStart - removeFrom;
                } else {
                    ++current;
                }
                segmentStart = current;
            }
            current = segmentStart;
        }
        return stringBuilder.toString();
    }

    public static String resolve(String baseUri, String referenceUri) {
        StringBuilder stringBuilder = new StringBuilder();
        if (baseUri == null) {
            baseUri = "";
        }
        if (referenceUri == null) {
            referenceUri = "";
        }
        int[] refParts = UrlResolver.parseUrlParts(referenceUri);
        // A reference with its own scheme is kept whole, with only its path's dot segments
        // removed.
        if (refParts[0] != -1) {
            stringBuilder.append(referenceUri);
            return UrlResolver.normalizePath(stringBuilder, refParts[1], refParts[2]);
        }
        int[] baseParts = UrlResolver.parseUrlParts(baseUri);
        // An empty or fragment-only reference keeps the base up to its fragment.
        if (refParts[3] == 0) {
            return stringBuilder.append(baseUri, 0, baseParts[3]).append(referenceUri).toString();
        }
        if (refParts[2] == 0) {
            return stringBuilder.append(baseUri, 0, baseParts[2]).append(referenceUri).toString();
        }
        // A "//host" reference gets the base's scheme and colon in front, so both path bounds
        // shift by that prefix's length.
        if (refParts[1] != 0) {
            int schemeEnd = baseParts[0] + 1;
            return UrlResolver.normalizePath(stringBuilder.append(baseUri, 0, schemeEnd).append(referenceUri), refParts[1] + schemeEnd, refParts[2] + schemeEnd);
        }
        if (referenceUri.charAt(refParts[1]) == '/') {
            stringBuilder.append(baseUri, 0, baseParts[1]).append(referenceUri);
            return UrlResolver.normalizePath(stringBuilder, baseParts[1], baseParts[1] + refParts[2]);
        }
        // A base with an authority but an empty path gets a "/" before the reference.
        if (baseParts[0] + 2 < baseParts[1] && baseParts[1] == baseParts[2]) {
            stringBuilder.append(baseUri, 0, baseParts[1]).append('/').append(referenceUri);
            return UrlResolver.normalizePath(stringBuilder, baseParts[1], baseParts[1] + refParts[2] + 1);
        }
        int lastSlash = baseUri.lastIndexOf(47, baseParts[2] - 1);
        int baseLimit = lastSlash == -1 ? baseParts[1] : lastSlash + 1;
        return UrlResolver.normalizePath(stringBuilder.append(baseUri, 0, baseLimit).append(referenceUri), baseParts[1], baseLimit + refParts[2]);
    }
}
