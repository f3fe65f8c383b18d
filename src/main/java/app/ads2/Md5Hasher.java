/*
 * Base for hashers whose subclasses turn a String into bytes via toBytes. It lazily obtains an MD5
 * MessageDigest kept in a static field that all instances share.
 */
package app.ads2;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public abstract class Md5Hasher {

    protected Object lock = new Object();
    private static MessageDigest md5Digest;

    abstract byte[] toBytes(String input);

    protected final MessageDigest getMd5Digest() {
        synchronized (lock) {
            if (md5Digest != null) {
                return md5Digest;
            }
            for (int i = 0; i < 2; i++) {
                try {
                    md5Digest = MessageDigest.getInstance("MD5");
                } catch (NoSuchAlgorithmException e) {
                }
            }
            // Null when both attempts fail to find an MD5 implementation, so callers must handle a
            // null digest.
            return md5Digest;
        }
    }
}
