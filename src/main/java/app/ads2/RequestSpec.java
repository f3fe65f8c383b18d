package app.ads2;

import android.location.Location;
import android.os.Bundle;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import internal.RequestSpecBuilder;

/**
 * The values of one ad request, copied from its builder, so later builder changes are not seen.
 */
public final class RequestSpec {
    private final Set<String> keywords;
    private final Set<String> keywordUrls;
    private final Map<Class<?>, Bundle> networkExtras;
    private final boolean tagForChild;
    private final boolean testing;
    private final int gender;
    private final Date birthday;
    private final Location location;

    public RequestSpec(RequestSpecBuilder builder) {
        this.keywords = Collections.unmodifiableSet(new HashSet<>(builder.keywords));
        this.keywordUrls = Collections.unmodifiableSet(new HashSet<>(builder.keywordUrls));
        this.networkExtras = Collections.unmodifiableMap(new HashMap<>(builder.networkExtras));
        this.tagForChild = builder.tagForChild;
        this.testing = builder.testing;
        this.gender = builder.gender;
        this.birthday = builder.birthday;
        this.location = builder.location;
    }
}
