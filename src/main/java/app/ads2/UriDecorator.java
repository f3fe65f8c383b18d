/*
 * Adds app-instance and app-id query parameters to ad URLs and logs the matching analytics event.
 * Both public entry points return the URL unchanged when analytics is disabled or no app instance
 * id exists. When the AEID flag is on, they replace the configured pattern text with the id;
 * otherwise they add an fbs_aeid parameter. addGmpParams and appendParam do the string work,
 * placing new parameters before any adurl parameter.
 */
package app.ads2;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import ads.search.AdServiceLocator;

public final class UriDecorator {
    // Inserts the parameter in front of an existing adurl parameter, otherwise appends it.
    private static Uri appendParam(String url, String name, String value) {
        // Example: for ...?a=1&adurl=z the index points at the &, and index + 1 splits just after
        // it, giving ...?a=1&n=v&adurl=z. &adurl is searched first, so ?adurl is used only when no
        // &adurl exists.
        int index = url.indexOf("&adurl");
        if(index == -1) {
            index = url.indexOf("?adurl");
        }

        if(index != -1) {
            index = index + 1;
            // On this path name and value are written exactly as given, whereas the fallback below
            // lets Uri.Builder encode them.
            StringBuilder builder = new StringBuilder(url.substring(0, index));
            builder.append(name).append("=").append(value).append("&").append(url.substring(index));
            return Uri.parse(builder.toString());
        }

        // Without an adurl parameter the pair goes last, so ...?a=1 becomes ...?a=1&n=v.
        return Uri.parse(url).buildUpon().appendQueryParameter(name, value).build();
    }

    public static String decorateUri(Uri uri, Context context) {
        if(!AdServiceLocator.getAnalytics().isEnabled(context)) {
            return uri.toString();
        }

        String appInstanceId = AdServiceLocator.getAnalytics().getAppInstanceId(context);
        if(appInstanceId == null) {
            return uri.toString();
        }

        // The flag chooses the scheme: pattern replacement when it is on, an added fbs_aeid
        // parameter when it is off.
        Boolean enabled = GlobalServices.getStorage().get(AdFlags.AEID_ENABLED_FLAG);
        if(enabled.booleanValue()) {
            String pattern = GlobalServices.getStorage().get(AdFlags.AEID_PATTERN_FLAG);
            String uriString = uri.toString();
            if(uriString.contains(pattern)) {
                // The click is logged only when the URI is actually rewritten.
                AdServiceLocator.getAnalytics().logAdClick(context, appInstanceId);
                // addGmpParams runs before the replace, and String.replace swaps every occurrence
                // of the pattern in the result.
                return UriDecorator.addGmpParams(uriString, context).replace(pattern, appInstanceId);
            }

            return uri.toString();
        }

        // This checks the parsed query parameter, unlike maybeDecorate's raw text check. So a URI
        // whose fbs_aeid is present but empty is still decorated and gets another fbs_aeid.
        if(TextUtils.isEmpty(uri.getQueryParameter("fbs_aeid"))) {
            Uri decoratedUri = UriDecorator.appendParam(UriDecorator.addGmpParams(uri.toString(), context), "fbs_aeid", appInstanceId);
            String decorated = decoratedUri.toString();
            AdServiceLocator.getAnalytics().logAdClick(context, appInstanceId);
            return decorated;
        }

        return uri.toString();
    }

    private static String addGmpParams(String url, Context context) {
        String gmpAppId = AdServiceLocator.getAnalytics().getGmpAppId(context);
        String firebaseAppInstanceId = AdServiceLocator.getAnalytics().getAppInstanceId(context);
        // These checks look for the name anywhere in the string, not only as a parameter name.
        // With an adurl present, both additions land before it in order: ?a=1&adurl=z becomes
        // ?a=1&gmp_app_id=G&fbs_aiid=F&adurl=z.
        if((!url.contains("gmp_app_id")) && (!TextUtils.isEmpty(gmpAppId))) {
            url = UriDecorator.appendParam(url, "gmp_app_id", gmpAppId).toString();
        }

        if((!url.contains("fbs_aiid")) && (!TextUtils.isEmpty(firebaseAppInstanceId))) {
            return UriDecorator.appendParam(url, "fbs_aiid", firebaseAppInstanceId).toString();
        }

        return url;
    }

    /**
     * force bypasses only the skip flag; every other check still applies. Only primary or
     * secondary ad URLs get decorated. Primary ones log an ad click with the id, secondary ones an
     * ad impression.
     */
    public static String maybeDecorate(String url, Context context, boolean force) {
        if((GlobalServices.getStorage().get(AdFlags.SKIP_DECORATION_FLAG).booleanValue()) && (!force)) {
            return url;
        }

        // A null or empty url, or disabled analytics, falls through to the final return with the
        // url unchanged.
        if((AdServiceLocator.getAnalytics().isEnabled(context)) && (!TextUtils.isEmpty(url))) {
            String appInstanceId = AdServiceLocator.getAnalytics().getAppInstanceId(context);
            if(appInstanceId == null) {
                return url;
            }

            Boolean enabled = GlobalServices.getStorage().get(AdFlags.AEID_ENABLED_FLAG);
            if(enabled.booleanValue()) {
                String pattern = GlobalServices.getStorage().get(AdFlags.AEID_PATTERN_FLAG);
                // With the flag on but the pattern absent, control leaves this branch and the url
                // is returned unchanged with no event.
                if(url.contains(pattern)) {
                    // The allowed check comes first, so a URL that matches both lists is logged as
                    // a click.
                    if(AdServiceLocator.getScreenState().matchesAllowedUrl(url)) {
                        AdServiceLocator.getAnalytics().logAdClick(context, appInstanceId);
                        return UriDecorator.addGmpParams(url, context).replace(pattern, appInstanceId);
                    }

                    // A URL containing the pattern but matching neither list comes back unchanged,
                    // with no event logged.
                    if(!AdServiceLocator.getScreenState().matchesBlockedUrl(url)) {
                        return url;
                    }

                    AdServiceLocator.getAnalytics().logAdImpression(context, appInstanceId);
                    return UriDecorator.addGmpParams(url, context).replace(pattern, appInstanceId);
                }
            }
            else if(!url.contains("fbs_aeid")) {
                // Reached only with the flag off and no fbs_aeid text anywhere in url. Here the
                // event is logged before the URL is built, the reverse of decorateUri's order.
                if(AdServiceLocator.getScreenState().matchesAllowedUrl(url)) {
                    AdServiceLocator.getAnalytics().logAdClick(context, appInstanceId);
                    Uri decoratedUri = UriDecorator.appendParam(UriDecorator.addGmpParams(url, context), "fbs_aeid", appInstanceId);
                    return decoratedUri.toString();
                }

                // A URL matching neither list falls through unchanged.
                if(AdServiceLocator.getScreenState().matchesBlockedUrl(url)) {
                    AdServiceLocator.getAnalytics().logAdImpression(context, appInstanceId);
                    return UriDecorator.appendParam(UriDecorator.addGmpParams(url, context), "fbs_aeid", appInstanceId).toString();
                }
            }
        }

        return url;
    }
}
