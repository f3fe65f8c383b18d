package app.adapter5;

import android.util.Patterns;

/**
 * Checks a proxy host: an IP address or a domain name.
 */
public class AdResponse {

    public boolean isValid(String host) {
        if (host == null || host.trim().isEmpty()) {
            return false;
        }
        return Patterns.IP_ADDRESS.matcher(host).matches() || Patterns.DOMAIN_NAME.matcher(host).matches();
    }
}
