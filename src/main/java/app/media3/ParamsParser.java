/*
 * Base for sources that supply a LoginInfo. It includes a helper that turns a
 * "key=value;key=value" string into a map.
 */
package app.media3;

import java.util.HashMap;
import java.util.Map;

import app.util2.AppUtils.StringUtils;

public abstract class ParamsParser {
    public abstract LoginInfo getLoginInfo();

    /**
     * This returns null, not an empty map, when the input is invalid or no pair survives. Each
     * entry needs exactly one "=". Keys and values are trimmed after the validity check, and a
     * later duplicate key replaces an earlier one. For example, "a=1;b;c=2=3" gives {a=1}, because
     * "b" splits into one part and "c=2=3" into three.
     */
    protected Map<String, String> parseParams(final String paramStr) {

        if (StringUtils.isInvalid(paramStr))
            return null;
        final String[] pairs = paramStr.split(";");
        // String.split drops trailing empty strings, so an input such as ";;;" yields a
        // zero-length array and ends here.
        if (pairs.length <= 0)
            return null;
        Map<String, String> params = null;
        String[] kvPair;
        String k, v;
        for (String pair : pairs) {
            kvPair = pair.split("=");
            if (kvPair.length != 2)
                continue;
            k = kvPair[0];
            v = kvPair[1];
            if (StringUtils.isInvalid(k) || StringUtils.isInvalid(v))
                continue;
            if (params == null)
                params = new HashMap<>();
            params.put(k.trim(), v.trim());
        }
        return params;
    }

}
