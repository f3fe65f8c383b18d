// Stand-in for the ad SDK's public ad size: width and height in dp
// (-1 full width, -2 auto height), its label, and the adaptive flag and maximum height that
// RequestFactory sets.
package app.ads;

import android.content.Context;
import android.util.DisplayMetrics;

public final class RequestOptions {
    public static final RequestOptions DEFAULT_BANNER = new RequestOptions(320, 50, "320x50_mb");
    public static final RequestOptions DEFAULT = DEFAULT_BANNER;
    public static final RequestOptions FLUID = new RequestOptions(-1, -2, "fluid");
    public static final RequestOptions INVALID = new RequestOptions(0, 0, "invalid");

    private final int width;
    private final int height;
    private final String name;
    private boolean enabled;
    private int concurrencyLimit;

    public RequestOptions(int width, int height) {
        this(width, height, width + "x" + height + "_as");
    }

    public RequestOptions(int width, int height, String name) {
        this.width = width;
        this.height = height;
        this.name = name;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getWidthInPixels(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return width == -1 ? metrics.widthPixels : Math.round(width * metrics.density);
    }

    public int getHeightInPixels(Context context) {
        return Math.round(height * context.getResources().getDisplayMetrics().density);
    }

    public boolean isAnchorAdaptive() {
        return false;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isLoaded() {
        return enabled;
    }

    public boolean isPaused() {
        return false;
    }

    public void setConcurrencyLimit(int concurrencyLimit) {
        this.concurrencyLimit = concurrencyLimit;
    }

    public int getCount() {
        return concurrencyLimit;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RequestOptions)) {
            return false;
        }
        RequestOptions other = (RequestOptions) o;
        return width == other.width && height == other.height && name.equals(other.name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
