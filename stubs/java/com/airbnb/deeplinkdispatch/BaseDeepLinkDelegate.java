// Stand-in for DeepLinkDispatch's delegate: not served by Maven Central in the form this app uses; only what this app calls.
package com.airbnb.deeplinkdispatch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Opens what an activity's VIEW link is registered to. The new intent carries the link as its
 * data, each query parameter and placeholder value as a string extra, and the source intent's
 * extras.
 */
public class BaseDeepLinkDelegate {

    private static final String TAG = "DeepLinkDelegate";

    private final List<? extends BaseRegistry> registries;

    public BaseDeepLinkDelegate(List<? extends BaseRegistry> registries) {
        this.registries = registries;
    }

    public DeepLinkResult dispatchFrom(Activity activity) {
        Intent sourceIntent = activity.getIntent();
        Uri uri = sourceIntent == null ? null : sourceIntent.getData();
        if (uri == null) {
            return new DeepLinkResult(false, null, "No Uri in given activity's intent.");
        }
        String uriString = uri.toString();
        Map<String, String> parameters = new HashMap<>();
        DeepLinkEntry entry = null;
        for (BaseRegistry registry : registries) {
            entry = registry.idxMatch(uri, parameters);
            if (entry != null) {
                break;
            }
        }
        if (entry == null) {
            return new DeepLinkResult(false, uriString, "No registered entity to handle deep link: " + uriString);
        }
        Intent intent;
        try {
            if (entry.getType() == DeepLinkEntry.Type.CLASS) {
                intent = new Intent(activity, entry.getActivityClass());
            } else {
                Method method = entry.getActivityClass().getMethod(entry.getMethod(), Context.class);
                // Only an Intent result is taken here, unlike DeepLinkDispatch, which also accepts
                // a TaskStackBuilder from such a method.
                intent = (Intent) method.invoke(null, activity);
            }
        } catch (Exception e) {
            Log.e(TAG, "Could not build the intent for " + uriString, e);
            return new DeepLinkResult(false, uriString, "Could not build the intent: " + e);
        }
        if (intent == null) {
            return new DeepLinkResult(false, uriString, "Destination intent is null");
        }
        if (sourceIntent.getExtras() != null) {
            intent.putExtras(sourceIntent.getExtras());
        }
        for (String name : uri.getQueryParameterNames()) {
            intent.putExtra(name, uri.getQueryParameter(name));
        }
        for (Map.Entry<String, String> parameter : parameters.entrySet()) {
            intent.putExtra(parameter.getKey(), parameter.getValue());
        }
        if (intent.getData() == null) {
            intent.setData(uri);
        }
        // The intent is started as built: unlike DeepLinkDispatch, this stub adds no deep-link
        // flag or URI extras and sends no broadcast reporting the result.
        activity.startActivity(intent);
        return new DeepLinkResult(true, uriString, null);
    }
}
