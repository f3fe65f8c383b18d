/*
 * Holds Charset constants looked up by standard name, of which only UTF-8 is public. The lookups
 * run at class load, and every name listed is one the Java platform must support.
 */
package app.ads2;

import java.nio.charset.Charset;

public final class TextEncodings {
    private static final Charset US_ASCII = Charset.forName("US-ASCII");
    private static final Charset ISO_8859_1 = Charset.forName("ISO-8859-1");
    public static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final Charset UTF_16BE = Charset.forName("UTF-16BE");
    private static final Charset UTF_16LE = Charset.forName("UTF-16LE");
    private static final Charset UTF_16 = Charset.forName("UTF-16");
}
