// Stand-in for DeepLinkDispatch's registry entry: not served by Maven Central in the form this app uses; only what this app calls.
package com.airbnb.deeplinkdispatch;

import android.net.Uri;

import java.util.List;
import java.util.Map;

/**
 * One URI template and what it opens: an activity class, or a static method of a class that
 * takes a Context and returns the Intent. A template is scheme://host/path; a "{name}" host or
 * path segment matches any one value and is handed on under that name.
 */
public final class DeepLinkEntry {

    public enum Type {
        CLASS,
        METHOD
    }

    private final String uriTemplate;
    private final Type type;
    private final Class<?> activityClass;
    private final String method;

    public DeepLinkEntry(String uriTemplate, Type type, Class<?> activityClass, String method) {
        this.uriTemplate = uriTemplate;
        this.type = type;
        this.activityClass = activityClass;
        this.method = method;
    }

    public String getUriTemplate() {
        return uriTemplate;
    }

    public Type getType() {
        return type;
    }

    public Class<?> getActivityClass() {
        return activityClass;
    }

    public String getMethod() {
        return method;
    }

    /**
     * Matches the URI's scheme, host and path (not its query) against the template. Returns the
     * number of placeholders used, putting their values in parameters, or -1 when it doesn't
     * match.
     */
    int match(Uri uri, Map<String, String> parameters) {
        Uri template = Uri.parse(uriTemplate.replace("{", "%7B").replace("}", "%7D"));
        if (uri.getScheme() == null || !uri.getScheme().equalsIgnoreCase(template.getScheme())) {
            return -1;
        }
        int placeholders = 0;
        String templateHost = template.getHost() == null ? "" : template.getHost();
        String host = uri.getHost() == null ? "" : uri.getHost();
        if (isPlaceholder(templateHost)) {
            if (host.isEmpty()) {
                return -1;
            }
            parameters.put(name(templateHost), host);
            placeholders++;
        } else if (!templateHost.equalsIgnoreCase(host)) {
            return -1;
        }
        List<String> templateSegments = template.getPathSegments();
        List<String> segments = uri.getPathSegments();
        if (templateSegments.size() != segments.size()) {
            return -1;
        }
        for (int i = 0; i < segments.size(); i++) {
            String expected = templateSegments.get(i);
            if (isPlaceholder(expected)) {
                parameters.put(name(expected), segments.get(i));
                placeholders++;
            } else if (!expected.equals(segments.get(i))) {
                return -1;
            }
        }
        return placeholders;
    }

    private static boolean isPlaceholder(String part) {
        return part.length() > 2 && part.startsWith("{") && part.endsWith("}");
    }

    private static String name(String placeholder) {
        return placeholder.substring(1, placeholder.length() - 1);
    }
}
