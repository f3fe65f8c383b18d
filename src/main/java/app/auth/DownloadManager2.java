package app.auth;

import java.nio.charset.StandardCharsets;
import java.util.Dictionary;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Builds the edge-authorization token that signed media URLs carry: start and expiry time, the
 * path pattern it grants, and an HMAC-SHA256 of those fields under the hex key.
 */
class DownloadManager2 {

    /**
     * The table holds "key" (hex), "acl", "start_time" (epoch seconds) and "window_seconds".
     * Returns "hdnts=st=...~exp=...~acl=...~hmac=...".
     */
    static String generateToken(Dictionary<Object, Object> table) throws ExtractorException {
        try {
            long start = Long.parseLong(String.valueOf(table.get("start_time")));
            long window = Long.parseLong(String.valueOf(table.get("window_seconds")));
            String fields = "st=" + start + "~exp=" + (start + window) + "~acl=" + table.get("acl");
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(fromHex(String.valueOf(table.get("key"))), "HmacSHA256"));
            StringBuilder hmac = new StringBuilder();
            for (byte b : mac.doFinal(fields.getBytes(StandardCharsets.UTF_8))) {
                hmac.append(String.format("%02x", b & 0xff));
            }
            return "hdnts=" + fields + "~hmac=" + hmac;
        } catch (Exception e) {
            throw new ExtractorException("Could not make the token: " + e.getMessage());
        }
    }

    private static byte[] fromHex(String hex) {
        if (hex.isEmpty() || hex.length() % 2 != 0) {
            throw new IllegalArgumentException("key is not hex");
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
