/*
 * Stateless static helpers. decode resolves character references through a regex scan, and
 * decodeUnicode turns four-digit unicode escapes into chars. unescape and unwrap both run
 * decodeUnicode first, then undo escaped slashes or general backslash escapes. Each method copies
 * unmatched text through unchanged by pairing appendReplacement with appendTail.
 */
package app.text;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns text taken from HTML pages and inline scripts back into plain text: character
 * references, \\uXXXX escapes and backslash escapes. A null input gives null.
 */
public final class HtmlDecoder {
    /**
     * Group 1 is the reference without its & and ;. It is either a hex form such as #x41, a
     * decimal form such as #65, or a name that starts with a letter.
     */
    private static final Pattern ENTITY = Pattern.compile("&(#[xX][0-9a-fA-F]+|#[0-9]+|[a-zA-Z][a-zA-Z0-9]*);");
    private static final Pattern UNICODE_ESCAPE = Pattern.compile("\\\\u([0-9a-fA-F]{4})");
    private static final Map<String, String> NAMED = new HashMap<>();

    static {
        NAMED.put("amp", "&");
        NAMED.put("lt", "<");
        NAMED.put("gt", ">");
        NAMED.put("quot", "\"");
        NAMED.put("apos", "'");
        NAMED.put("nbsp", "\u00a0");
        NAMED.put("copy", "\u00a9");
        NAMED.put("reg", "\u00ae");
        NAMED.put("hellip", "\u2026");
        NAMED.put("mdash", "\u2014");
        NAMED.put("ndash", "\u2013");
        NAMED.put("laquo", "\u00ab");
        NAMED.put("raquo", "\u00bb");
    }

    private HtmlDecoder() {
    }

    /**
     * Replaces named, decimal and hex character references; unknown names stay as they are.
     */
    public static String decode(String text) {
        // Text without & cannot hold a reference, so it is returned as is without running the
        // matcher.
        if (text == null || text.indexOf('&') < 0) {
            return text;
        }
        Matcher matcher = ENTITY.matcher(text);
        StringBuffer result = new StringBuffer();
        while (matcher.find()) {
            String entity = matcher.group(1);
            String replacement;
            try {
                if (entity.startsWith("#x") || entity.startsWith("#X")) {
                    // Example: for &#x41; group 1 is #x41, and "41" parsed in base 16 is 65,
                    // giving A. A number too large for int throws NumberFormatException, and a
                    // code point beyond the Unicode range makes toChars throw. Both are
                    // IllegalArgumentExceptions, caught below, where the reference is kept
                    // unchanged.
                    replacement = new String(Character.toChars(Integer.parseInt(entity.substring(2), 16)));
                }
                else if (entity.startsWith("#")) {
                    replacement = new String(Character.toChars(Integer.parseInt(entity.substring(1))));
                }
                else {
                    // Names missing from NAMED keep their whole match, so &foo; survives
                    // unchanged.
                    replacement = NAMED.containsKey(entity) ? NAMED.get(entity) : matcher.group();
                }
            }
            catch (IllegalArgumentException illegalArgumentException) {
                replacement = matcher.group();
            }
            // quoteReplacement stops a decoded $ or backslash from being read as a group
            // reference.
            matcher.appendReplacement(result, Matcher.quoteReplacement(replacement));
        }
        matcher.appendTail(result);
        return result.toString();
    }

    /**
     * Replaces each \\uXXXX escape with its character.
     */
    public static String decodeUnicode(String text) {
        if (text == null) {
            return null;
        }
        Matcher matcher = UNICODE_ESCAPE.matcher(text);
        StringBuffer result = new StringBuffer();
        while (matcher.find()) {
            // The pattern only matches exactly four hex digits, which never exceed 0xFFFF, so the
            // cast to char loses nothing. Example: the digits 0041 become A.
            matcher.appendReplacement(result, Matcher.quoteReplacement(String.valueOf((char)Integer.parseInt(matcher.group(1), 16))));
        }
        matcher.appendTail(result);
        return result.toString();
    }

    /**
     * \\uXXXX escapes, then escaped slashes: "https:\\/\\/a\\u0026b" -> "https://a&b".
     */
    public static String unescape(String text) {
        String decoded = HtmlDecoder.decodeUnicode(text);
        // Only the two-character sequence of a backslash and a slash is changed. Other backslash
        // escapes stay as they are.
        return decoded == null ? null : decoded.replace("\\/", "/");
    }

    /**
     * Undoes the backslash escapes of text that was embedded in a script string literal.
     */
    public static String unwrap(String text) {
        if (text == null) {
            return null;
        }
        String decoded = HtmlDecoder.decodeUnicode(text);
        StringBuilder result = new StringBuilder(decoded.length());
        for (int i = 0; i < decoded.length(); i++) {
            char c = decoded.charAt(i);
            // A backslash at the very end has no following character, so it falls to the else
            // branch and is kept.
            if (c == '\\' && i + 1 < decoded.length()) {
                char next = decoded.charAt(++i);
                switch (next) {
                    case 'n':
                        result.append('\n');
                        break;
                    case 't':
                        result.append('\t');
                        break;
                    case 'r':
                        result.append('\r');
                        break;
                    default:
                        // Any other escaped character stands for itself, so a backslash before a
                        // quote gives a quote, and a doubled backslash gives one backslash.
                        result.append(next);
                }
            }
            else {
                result.append(c);
            }
        }
        return result.toString();
    }
}
