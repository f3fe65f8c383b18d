package app.ads2;

import android.os.IInterface;

/**
 * Binder interface that receives an ad unit id and a mapper.
 */
public interface UnifiedAdCallback extends IInterface {
    void setAdUnitId(String adUnitId);

    void setMapper(UnifiedNativeAdMapper mapper);
}
