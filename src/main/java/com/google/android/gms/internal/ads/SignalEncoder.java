/*
 * Turns an AdShieldSignals message into an encoded string. When encryption is enabled, the
 * serialized message is split into chunks of at most 255 bytes. Each chunk is framed into a padded
 * 256-byte block, run through the SignalEncodeSteps and optionally keyed with Rc4Cipher. The
 * blocks, plus a hash of the whole payload, go into an EncryptedSignal; otherwise a single
 * hybrid-encrypted block is used. Hashing waits on a MessageDigest prepared by a background thread
 * that is started once and signals through the digestReady latch, and digestLock serialises use of
 * that shared digest.
 */
package com.google.android.gms.internal.ads;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.ads2.AdFlags;
import app.ads2.ByteEncoder;
import app.ads2.GlobalServices;
import app.ads2.Rc4Cipher;
import app.ads2.Tag;

final class SignalEncoder {
    /**
     * Shared digest, read only after digestReady is counted down; computeHash uses it under
     * digestLock because a MessageDigest keeps state between update and digest.
     */
    static MessageDigest digest;
    private static final Object digestLock = new Object();
    static CountDownLatch digestReady = new CountDownLatch(1);
    /**
     * Guarded by threadLock so concurrent first calls start a single init thread.
     */
    private static boolean initStarted;
    private static final Object threadLock = new Object();

    /**
     * Builds a message carrying only the error's numeric code, used in place of a payload that
     * cannot be encoded.
     */
    private static AdShieldSignals fromStatus(AdShieldSignals.ErrorCode errorCode) {
        AdShieldSignals.Builder newBuilder = AdShieldSignals.newBuilder();
        newBuilder.setStatus(errorCode.getCode());
        return newBuilder.build();
    }

    // Splits the data into chunks of at most 255 bytes; the size argument is not used
    private static Vector<byte[]> splitIntoChunks(byte[] data, int size) {
        int end;
        // Null or empty input yields null, which encodeSignal treats as a size failure.
        if (data == null || data.length <= 0) {
            return null;
        }
        // Ceiling division: 600 bytes gives (600 + 254) / 255 = 3 chunks of 255, 255 and 90 bytes.
        int length = ((data.length + 255) - 1) / 255;
        Vector<byte[]> vector = new Vector<>();
        for (int index = 0; index < length; index++) {
            int start = index * 255;
            try {
                if (data.length - start > 255) {
                    end = 255 + start;
                } else {
                    end = data.length;
                }
                vector.add(Arrays.copyOfRange(data, start, end));
            } catch (IndexOutOfBoundsException e) {
                return null;
            }
        }
        return vector;
    }

    // Block layout: length byte, data, random padding; optionally prefixed with its hash to fill 256 bytes
    private static byte[] encryptPayload(byte[] data, String key, boolean withHash) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        ByteBuffer byteBuffer;
        // The block is one length byte plus size bytes; with a hash, 239 leaves a 240-byte block,
        // so a 16-byte hash fills exactly 256 bytes.
        int size = 255;
        if (withHash) {
            size = 239;
        }
        // Oversized data is replaced by a serialized size-failure status instead of being
        // truncated.
        if (data.length > size) {
            data = fromStatus(AdShieldSignals.ErrorCode.PSN_ENCODE_SIZE_FAIL).toByteArray();
        }
        if (data.length < size) {
            byte[] padding = new byte[(size - data.length)];
            new SecureRandom().nextBytes(padding);
            // The length fits in one byte because data is at most 255 bytes; for example, 100
            // bytes without a hash gives 1 + 100 + 155 random padding bytes = 256.
            byteBuffer = ByteBuffer.allocate(size + 1).put((byte) data.length).put(data).put(padding);
        } else {
            byteBuffer = ByteBuffer.allocate(size + 1).put((byte) data.length).put(data);
        }
        byte[] array = byteBuffer.array();
        if (withHash) {
            // The hash covers the framed block including its random padding.
            array = ByteBuffer.allocate(256).put(computeHash(array)).put(array).array();
        }
        byte[] output = new byte[256];
        // Each step is applied in list order with the same input block and the same 256-byte
        // output buffer.
        for (SignalEncodeStep handler : new SignalEncodeSteps().steps) {
            handler.apply(array, output);
        }
        // A null or empty key leaves the output unencrypted; longer keys are cut to their first 32
        // characters before UTF-8 encoding.
        if (key != null && key.length() > 0) {
            if (key.length() > 32) {
                key = key.substring(0, 32);
            }
            new Rc4Cipher(key.getBytes("UTF-8")).crypt(output);
        }
        return output;
    }

    // Starts the background digest initialisation only once
    static void startDigestInit() {
        synchronized (threadLock) {
            if (!initStarted) {
                initStarted = true;
                new Thread(new DigestInitTask()).start();
            }
        }
    }

    public static byte[] computeHash(byte[] data) throws NoSuchAlgorithmException {
        synchronized (digestLock) {
            MessageDigest messageDigest = getDigest();
            // Null here means the digest was not ready within two seconds, the wait was
            // interrupted, or no digest was set.
            if (messageDigest == null) {
                throw new NoSuchAlgorithmException("Cannot compute hash");
            }
            // Reset clears anything left from an earlier call before the new data is hashed.
            messageDigest.reset();
            messageDigest.update(data);
            return digest.digest();
        }
    }

    private static MessageDigest getDigest() {
        startDigestInit();
        try {
            // Bounded wait, so callers are not blocked indefinitely if initialization never
            // finishes.
            if (!digestReady.await(2, TimeUnit.SECONDS)) {
                return null;
            }
        } catch (InterruptedException e) {
            return null;
        }
        if (digest == null) {
            return null;
        }
        return digest;
    }

    /**
     * The result is the EncryptedSignal bytes passed through ByteEncoder.encode; the same key
     * seeds Rc4Cipher for each block on one path and is passed as bytes on the hybrid path.
     */
    static String encodeSignal(AdShieldSignals signalMessage, String key) throws UnsupportedEncodingException, GeneralSecurityException {
        byte[] encoded;
        byte[] payload = signalMessage.toByteArray();
        // When the flag is off the payload goes through fc.hybridEncrypter, and a missing fc.hybridEncrypter
        // throws instead of falling back.
        if (!GlobalServices.getStorage().get(AdFlags.ENCRYPTION_ENABLED).booleanValue()) {
            if (fc.hybridEncrypter != null) {
                // A null key is passed as an empty byte array.
                byte[] bytes = key != null ? key.getBytes() : new byte[0];
                encoded = EncryptedSignal.newBuilder().addBlock(o7.copyFrom(fc.hybridEncrypter.transform(payload, bytes))).setEncryption(Tag.TINK_HYBRID).build().toByteArray();
            } else {
                throw new GeneralSecurityException();
            }
        } else {
            Vector<byte[]> chunks = splitIntoChunks(payload, 255);
            // An empty payload is encoded as one hashed size-failure block, with no separate hash
            // field.
            if (chunks == null || chunks.size() == 0) {
                encoded = encryptPayload(fromStatus(AdShieldSignals.ErrorCode.PSN_ENCODE_SIZE_FAIL).toByteArray(), key, true);
            } else {
                EncryptedSignal.Builder newBuilder = EncryptedSignal.newBuilder();
                Iterator<byte[]> it = chunks.iterator();
                while (it.hasNext()) {
                    // Chunks become blocks in payload order, each encrypted without its own hash.
                    newBuilder.addBlock(o7.copyFrom(encryptPayload(it.next(), key, false)));
                }
                // The hash covers the whole unencrypted payload, not the encrypted blocks.
                newBuilder.setHash(o7.copyFrom(computeHash(payload)));
                encoded = newBuilder.build().toByteArray();
            }
        }
        return ByteEncoder.encode(encoded, true);
    }
}
