package app.ads2;

import android.os.IInterface;

/**
 * Binder interface. Only getAdInfo returns a result directly; the other calls answer through
 * callbacks.
 */
public interface AdService extends IInterface {
    void loadAd(ServiceRequest request, RequestCallback callback);

    ServiceResponse getAdInfo(ServiceRequest request);

    void reportClick(ReportInfo info, ResultListener result);

    void reportImpression(ReportInfo info, ResultListener result);

    void reportError(ReportInfo info, ResultListener result);

    void sendSignals(String signals, ResultListener result);
}
