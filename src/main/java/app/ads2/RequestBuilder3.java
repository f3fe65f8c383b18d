/*
 * Fluent builder contract: the context and unit-ID setters return the builder, and build produces
 * a ResourceHolder.
 */
package app.ads2;

import android.content.Context;

public interface RequestBuilder3 {
    RequestBuilder3 setContext(Context context);

    ResourceHolder build();

    RequestBuilder3 setUnitId(String unitId);
}
