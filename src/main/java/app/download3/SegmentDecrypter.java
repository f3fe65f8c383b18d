/*
 * Wraps a segment's downloaded bytes in an AES-CBC decrypting stream when the segment names a key
 * URI, and otherwise returns the stream unchanged. The key comes from the task's cached (uri,
 * bytes) pair when that uri matches; otherwise it is downloaded, resolved against the playlist
 * base URL. It is then stored back in the task, so later segments that use the same key skip the
 * download. The IV is read from the segment's hex IV string, or is 16 zero bytes when the segment
 * has none. Failures surface as RuntimeException.
 */
package app.download3;

import android.util.Pair;

import java.io.InputStream;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.download4.DownloadTask;


import app.hls.Playlist;

import com.google.android.exoplayer2.util.UriUtil;
import app.util2.AppUtils;

public class SegmentDecrypter {

    /**
     * Returns a 16-byte IV with the hex value right-aligned and left-padded with zeros.
     */
    private static byte[] parseIv(Playlist.Segment segment) {
        if (segment.iv == null) return new byte[16];

        final byte[] ivBytes = new byte[16];

        // Strips an optional "0x" or "0X" prefix, since BigInteger does not accept it.
        String ivValue = segment.iv.toLowerCase(Locale.getDefault()).startsWith("0x") ? segment.iv.substring(2) : segment.iv;

        BigInteger ivBigInt = new BigInteger(ivValue, 16);
        // toByteArray gives the minimal two's-complement form, which can be shorter than 16 bytes
        // or 17 bytes long when a leading sign byte is added.
        byte[] segmentBytes = ivBigInt.toByteArray();

        int offset = 0;
        if (segmentBytes.length > 16) offset = segmentBytes.length - 16;

        int iivOffset = offset + 16 - segmentBytes.length;
        int count = segmentBytes.length - offset;

        // Example: "0x01" gives [1], so offset 0, iivOffset 15 and count 1, which puts 1 in
        // ivBytes[15]; a 17-byte array gives offset 1, iivOffset 0 and count 16, dropping the sign
        // byte.
        System.arraycopy(segmentBytes, offset, ivBytes, iivOffset, count);

        return ivBytes;
    }

    private static byte[] fetchKey(Playlist playlist, DownloadTask task, Playlist.Segment segment) {
        byte[] key;
        // True only when the task already holds a pair whose first element equals this segment's
        // key URI.
        boolean isKeyCached = segment.keyUri.equals(task.getContentPair() == null ? "" : task.getContentPair().first);

        if (isKeyCached) {
            key = task.getContentPair().second;
        } else {
            key = HttpClientManager.downloadBytes(UriUtil.resolveToUri(playlist.baseUrl, segment.keyUri).toString());
        }

        if (key == null){
            //failed to retrieve key
            throw new RuntimeException("Unable to fetch key");
        }

        //cache key
        task.setContentPair(new Pair<>(segment.keyUri, key));
        // The pair is rewritten on every call, so the task keeps only the most recently used key.
        return key;
    }

    public static InputStream decryptStream(InputStream inputStream, Playlist.Segment segment, DownloadTask task, Playlist playlist) {
        // Segments without a key URI are passed through unencrypted, without any key fetch.
        if (AppUtils.StringUtils.isEmpty(segment.keyUri)) return inputStream;

        byte[] key = fetchKey(playlist, task, segment);
        byte[] iv = parseIv(segment);

        if (key != null && iv != null) {
            try {
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
                try {
                    cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
                    // Decryption happens lazily as the caller reads, so padding or data errors
                    // show up as IOExceptions during reads rather than here.
                    return new CipherInputStream(inputStream, cipher);
                } catch (InvalidKeyException | InvalidAlgorithmParameterException e) {
                    //invalid key or iv
                    throw new RuntimeException(e);
                }
            } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
                //cipher not available
                throw new RuntimeException(e);
            }
        }

        throw new RuntimeException("unable to fetchKey and or Iv");
    }
}
