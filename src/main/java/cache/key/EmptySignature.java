package cache.key;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;

/** A {@link Key} implementation that adds nothing to the digest. */
public final class EmptySignature implements Key {
    /**
     * Only this one instance exists, so identity equality makes every empty signature equal.
     */
    private static final EmptySignature INSTANCE = new EmptySignature();

    private EmptySignature() {}

    public static EmptySignature getInstance() {
        return INSTANCE;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Do nothing.
    }

    @Override
    public String toString() {
        return "EmptySignature";
    }
}
