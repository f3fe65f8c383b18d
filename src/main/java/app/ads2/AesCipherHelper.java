/*
 * Encrypts and decrypts with AES in CBC mode with PKCS5 padding under 16-byte keys, exchanging
 * data as ByteEncoder strings with the 16-byte IV placed in front of the ciphertext. encrypt and
 * decrypt are inverses for the same key, and extractKey recovers such a key from a 32-byte encoded
 * value. All instances share one lazily created static Cipher, so each use of it is serialized on
 * a static lock. Wrong lengths and crypto failures surface as LoadException.
 */
package app.ads2;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesCipherHelper {

    private final SecureRandom random;

    public AesCipherHelper(SecureRandom random) {
        this.random = null;
    }

    /**
     * encrypt and decrypt both hold decryptLock across init, doFinal and getIV, because the single
     * static cipher keeps state between those calls; encryptLock only guards its lazy creation in
     * getCipher.
     */
    private static final Object decryptLock = new Object();
    private static final Object encryptLock = new Object();

    private static Cipher cipher = null;

    private static Cipher getCipher() throws NoSuchAlgorithmException, NoSuchPaddingException {
        synchronized (encryptLock) {
            if (cipher == null) {
                cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            }
            return cipher;
        }
    }

    /**
     * arr is the raw AES key and must be exactly 16 bytes; any other length is rejected before the
     * input is even decoded.
     */
    public final byte[] decrypt(byte[] arr, String encrypted) throws LoadException {
        if (arr.length != 16) {
            throw new LoadException(this);
        }
        try {
            final byte[] decoded = ByteEncoder.decode(encrypted, false);
            // Input of 16 bytes or fewer would hold an IV but no ciphertext, so it is rejected.
            // For example, 48 decoded bytes split into a 16-byte IV and 32 bytes of ciphertext.
            if (decoded.length <= 16) {
                throw new LoadException(this);
            }
            // The first 16 bytes are the IV, the rest is the ciphertext.
            ByteBuffer wrapped = ByteBuffer.allocate(decoded.length);
            wrapped.put(decoded);
            ((Buffer) wrapped).flip();
            byte[] iv = new byte[16];
            byte[] data = new byte[decoded.length - 16];
            wrapped.get(iv);
            wrapped.get(data);
            SecretKeySpec secretKey = new SecretKeySpec(arr, "AES");
            synchronized (decryptLock) {
                getCipher().init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(iv));
                return getCipher().doFinal(data);
            }
        } catch (NoSuchAlgorithmException
                | InvalidKeyException
                | IllegalBlockSizeException
                | NoSuchPaddingException
                | BadPaddingException
                | InvalidAlgorithmParameterException
                | IllegalArgumentException e) {
            // A wrong key usually shows up as BadPaddingException; it and any other crypto or
            // decoding failure become LoadException with the cause attached.
            throw new LoadException(this, e);
        }
    }

    public final byte[] extractKey(String encoded) throws LoadException {
        try {
            byte[] decoded = ByteEncoder.decode(encoded, false);
            // Only exactly 32 decoded bytes are accepted; bytes 0 to 3 and 20 to 31 are not used.
            if (decoded.length != 32) {
                throw new LoadException(this);
            }
            // The key is the 16 bytes at offset 4, masked with 0x44.
            ByteBuffer wrapped = ByteBuffer.wrap(decoded, 4, 16);
            byte[] keyBytes = new byte[16];
            wrapped.get(keyBytes);
            // XOR is its own inverse, so this same loop turns a plain key into the stored form and
            // back.
            for (int i = 0; i < 16; i++) {
                keyBytes[i] = (byte) (keyBytes[i] ^ 68);
            }
            return keyBytes;
        } catch (IllegalArgumentException e) {
            throw new LoadException(this, e);
        }
    }

    /**
     * The result uses the layout decrypt expects. With PKCS5 padding, a 20-byte plaintext becomes
     * 32 bytes of ciphertext, so 16 + 32 = 48 bytes are encoded.
     */
    public final String encrypt(byte[] arr, byte[] plain) throws LoadException {
        if (arr.length != 16) {
            throw new LoadException(this);
        }
        try {
            SecretKeySpec secretKey = new SecretKeySpec(arr, "AES");
            byte[] encrypted;
            byte[] iv;
            synchronized (decryptLock) {
                // Since no IV is passed, CBC generates a random one,
                // which is read back below and put in front.
                getCipher().init(Cipher.ENCRYPT_MODE, secretKey, (SecureRandom) null);
                encrypted = getCipher().doFinal(plain);
                // The IV is read inside the lock, before another thread can re-initialise the
                // shared cipher with a different random IV.
                iv = getCipher().getIV();
            }
            ByteBuffer buf = ByteBuffer.allocate(iv.length + encrypted.length);
            buf.put(iv).put(encrypted);
            ((Buffer) buf).flip();
            byte[] result = new byte[buf.remaining()];
            buf.get(result);
            return ByteEncoder.encode(result, false);
        } catch (NoSuchAlgorithmException
                | InvalidKeyException
                | IllegalBlockSizeException
                | NoSuchPaddingException
                | BadPaddingException e) {
            throw new LoadException(this, e);
        }
    }
}
