/*
 * Deprecated size value wrapping RequestOptions. Width, height, equality, hash code and text form
 * all delegate to it, so two sizes are equal exactly when their options are. Presets are built
 * from fixed width and height pairs, such as 320 by 50 for BANNER.
 */
package mediation.model;

import app.ads.RequestOptions;

@Deprecated
public final class AdSize {

    private final RequestOptions size;

    public static final AdSize FLUID = new AdSize(-1, -2, "mb");
    public static final AdSize BANNER = new AdSize(320, 50, "mb");
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250, "as");
    public static final AdSize FULL_BANNER = new AdSize(468, 60, "as");
    public static final AdSize LEADERBOARD = new AdSize(728, 90, "as");
    public static final AdSize WIDE_SKYSCRAPER = new AdSize(160, 600, "as");

    /**
     * The string argument is ignored; only the two numbers reach RequestOptions.
     */
    private AdSize(int i, int i2, String str) {
        this(new RequestOptions(i, i2));
    }

    public AdSize(RequestOptions adSize) {
        this.size = adSize;
    }

    public final int getWidth() {
        return this.size.getWidth();
    }

    public final int getHeight() {
        return this.size.getHeight();
    }

    @Override
    public final boolean equals(Object o) {
        // The instanceof check also makes a null argument return false.
        if (!(o instanceof AdSize)) {
            return false;
        }
        return this.size.equals(((AdSize) o).size);
    }

    @Override
    public final int hashCode() {
        return this.size.hashCode();
    }

    @Override
    public final String toString() {
        return this.size.toString();
    }
}
