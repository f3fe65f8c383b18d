/*
 * Reports the adapter class that served a mediated response, along with the response's backend
 * query id. For the two custom event adapter class names, the class named in the response data
 * replaces the generic adapter name when present.
 */
package app.ads2;

import org.json.JSONException;

public final class MediationClassInfo extends ResponseInfoStub {

    private final String mediationAdapterId;
    private final String className;

    public MediationClassInfo(AdResponse2 response, String adapterClassName) {
        String str = null;
        this.mediationAdapterId = response == null ? null : response.backendQueryId;
        boolean z = false;
        // Either package spelling of the custom event adapter counts; any other name is reported
        // unchanged.
        if ("com.google.android.gms.ads.mediation.customevent.CustomEventAdapter".equals(adapterClassName) || "com.google.ads.mediation.customevent.CustomEventAdapter".equals(adapterClassName)) {
            z = true;
        }
        if (z && response != null) {
            str = getCustomClassName(response);
        }
        this.className = str != null ? str : adapterClassName;
    }

    private static String getCustomClassName(AdResponse2 response) {
        try {
            // A missing class_name raises JSONException, which becomes null, so the constructor
            // falls back to the adapter name.
            return response.data.getString("class_name");
        } catch (JSONException unused) {
            return null;
        }
    }

    @Override
    public final String getAdapterVersion() {
        return className;
    }

    @Override
    public final String getSdkVersion() {
        return mediationAdapterId;
    }
}
