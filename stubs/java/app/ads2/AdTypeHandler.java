package app.ads2;

import android.view.View;

// Stand-in for the ad SDK's custom-render ad binder: builds the format's ad once the publisher's view is touched.
public interface AdTypeHandler<AdT> {
    AdT bind(FieldPair request, AdResponse2 response, View view, ResponseHolder signals);
}
