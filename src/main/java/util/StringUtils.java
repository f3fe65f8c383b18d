/*
 * Null-tolerant string helpers: an emptiness test, title-casing of the first code point, joining
 * iterator elements with a separator, and stripping a set of characters, or whitespace, from
 * either or both ends. strip is built from stripStart and stripEnd.
 */
package util;

import java.util.Iterator;

public class StringUtils {
    public static boolean isEmpty(CharSequence inputString) {
        return inputString == null || inputString.length() == 0;
    }

    /**
     * Title-cases only the first code point, so a surrogate pair is handled as one character; the
     * input instance is returned when nothing changes. For example "hello" gives "Hello", and
     * "Hello" returns itself.
     */
    public static String capitalize(String string) {
        if (string == null) return null;
        int length = string.length();
        if (length == 0) return string;

        int firstCodePoint = string.codePointAt(0);
        int newCodePoint = Character.toTitleCase(firstCodePoint);
        if (firstCodePoint == newCodePoint) // already capitalized
            return string;

        // The array is sized by char count, which is never less than the code point count;
        // outOffset ends as the number of code points written.
        int newCodePoints[] = new int[length];
        int outOffset = 0;
        newCodePoints[outOffset++] = newCodePoint;
        for (int offset = Character.charCount(firstCodePoint); offset < length; ) {
            int codePoint = string.codePointAt(offset);
            newCodePoints[outOffset++] = codePoint;
            offset += Character.charCount(codePoint);
        }
        return new String(newCodePoints, 0, outOffset);
    }

    /**
     * A null iterator gives null, no elements give "", and one element gives its string. Null
     * elements add nothing, but their separators stay, so a, null, b with "," gives "a,,b"; a null
     * separator simply concatenates.
     */
    public static String join(Iterator<?> iterator, String separator) {
        if (iterator == null)
            return null;

        if (!(iterator.hasNext()))
            return "";

        Object first = iterator.next();
        if (!(iterator.hasNext())) {
            return (first == null) ? "" : first.toString();
        }

        StringBuilder buf = new StringBuilder(256);
        if (first != null) {
            buf.append(first);
        }

        while (iterator.hasNext()) {
            if (separator != null) {
                buf.append(separator);
            }
            Object obj = iterator.next();
            if (obj != null) {
                buf.append(obj);
            }
        }

        return buf.toString();
    }

    public static String strip(String inputString, String stripString) {
        // Null or empty input is returned as is. For example strip("xxabxx", "x") gives "ab".
        return (!isEmpty(inputString)) ? stripEnd(stripStart(inputString, stripString), stripString) : inputString;
    }

    public static String stripStart(String inputString, String stripString) {
        if (inputString == null) return null;
        int length = inputString.length();
        if (length == 0) return inputString;

        int start = 0;
        // A null strip set means whitespace; an empty one strips nothing.
        if (stripString == null) {
            for (; start != length; start++) {
                if (!Character.isWhitespace(inputString.charAt(start))) {
                    break;
                }
            }
        } else {
            if (stripString.isEmpty()) return inputString;

            for (; start != length; start++) {
                if (stripString.indexOf(inputString.charAt(start)) == -1) {
                    break;
                }
            }
        }
        return inputString.substring(start);
    }

    public static String stripEnd(String inputString, String stripString) {
        if (inputString == null) return null;
        int length = inputString.length();
        if (length == 0) return inputString;

        if (stripString == null) {
            // length shrinks while the last remaining char is in the strip set, so it ends as the
            // length of the kept prefix.
            for (; length != 0; length--) {
                if (!Character.isWhitespace(inputString.charAt(length - 1))) {
                    break;
                }
            }
        } else {
            if (stripString.isEmpty()) return inputString;

            for (; length != 0; length--) {
                if (stripString.indexOf(inputString.charAt(length - 1)) == -1) {
                    break;
                }
            }
        }
        return inputString.substring(0, length);
    }
}
