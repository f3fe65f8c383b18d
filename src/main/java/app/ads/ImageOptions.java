/*
 * Holds three read-only booleans that are copied once from a BooleanFlagsParcelable when the
 * object is built and then exposed through getters.
 */
package app.ads;

import app.ads2.BooleanFlagsParcelable;

public final class ImageOptions {
    private final boolean returnUrlsOnly;
    private final boolean requestMultipleImages;
    private final boolean startMuted;

    /**
     * The flags map in reverse order: flagC feeds returnUrlsOnly and flagA feeds startMuted. A
     * null argument throws NullPointerException.
     */
    public ImageOptions(BooleanFlagsParcelable booleanFlagsParcelable) {
        this.returnUrlsOnly = booleanFlagsParcelable.flagC;
        this.requestMultipleImages = booleanFlagsParcelable.flagB;
        this.startMuted = booleanFlagsParcelable.flagA;
    }

    public final boolean getReturnUrlsOnly() {
        return this.returnUrlsOnly;
    }

    public final boolean getRequestMultipleImages() {
        return this.requestMultipleImages;
    }

    public final boolean getStartMuted() {
        return this.startMuted;
    }
}
