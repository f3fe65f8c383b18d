package app.auth;

import java.nio.charset.StandardCharsets;
import java.util.Dictionary;
import java.util.Locale;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Edge authorization token: "hdnts=st=START~exp=END~acl=ACL~hmac=HEX", signed with HMAC-SHA256
 * under the hex key of the config ("key", "acl", "start_time" in epoch seconds, "window_seconds").
 */
class DownloadManager2 {

    static String generateToken(Dictionary<Object, Object> config) throws ExtractorException {
        Object key = config.get("key");
        Object acl = config.get("acl");
        Object window = config.get("window_seconds");
        if (key == null || acl == null || window == null) {
            throw new ExtractorException("key, acl and window_seconds are required");
        }
        Object start = config.get("start_time");
        long startTime = start == null ? System.currentTimeMillis() / 1000L : Long.parseLong(String.valueOf(start));
        long endTime;
        try {
            endTime = startTime + Long.parseLong(String.valueOf(window));
        } catch (NumberFormatException e) {
            throw new ExtractorException("window_seconds must be a number");
        }
        String token = "st=" + startTime + "~exp=" + endTime + "~acl=" + acl;
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(hexToBytes(String.valueOf(key)), "HmacSHA256"));
            StringBuilder hmac = new StringBuilder();
            for (byte b : mac.doFinal(token.getBytes(StandardCharsets.UTF_8))) {
                hmac.append(String.format(Locale.US, "%02x", b));
            }
            return "hdnts=" + token + "~hmac=" + hmac;
        } catch (ExtractorException e) {
            throw e;
        } catch (Exception e) {
            throw new ExtractorException(e.getMessage());
        }
    }

    private static byte[] hexToBytes(String hex) throws ExtractorException {
        if (hex.length() % 2 != 0 || !hex.matches("[0-9a-fA-F]*")) {
            throw new ExtractorException("key must be hex");
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
