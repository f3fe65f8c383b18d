/*
 * A measurement action that, when applied, reports eventName as the current screen to the
 * measurement service, passing the wrapped context and the context's package name.
 */
package app.ads2;

import android.content.Context;

import com.google.android.gms.dynamic.ObjectWrapper;

final class AppInfoWriter implements MeasurementAction {
    private final Context appContext;
    private final String eventName;

    /**
     * Stores both values as given; they are read only when apply runs.
     */
    AppInfoWriter(Context context, String name) {
        this.appContext = context;
        this.eventName = name;
    }

    @Override
    public final void apply(IAppMeasurementService iAppMeasurementService) {
        Context context = this.appContext;
        iAppMeasurementService.setCurrentScreen(ObjectWrapper.wrap(context), this.eventName,
                context.getPackageName());
    }
}
