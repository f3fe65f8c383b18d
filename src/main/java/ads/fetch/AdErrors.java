/*
 * Maps a small integer to a fixed AdError: 0 through 3 each get their own message and code, and
 * any other value yields the -99 fallback.
 */
package ads.fetch;

public class AdErrors {
    public static AdError errorForCode(int error) {
        if (error == 0) {
            return new AdError("internal error", -82);
        }
        if (error == 1) {
            return new AdError("invalid request", -92);
        }
        if (error == 2) {
            return new AdError("network error", -94);
        }
        if (error == 3) {
            return new AdError("no fill", -93);
        }
        return new AdError("unknwon message", -99);
    }
}
