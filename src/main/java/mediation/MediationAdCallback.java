/*
 * Generic callback with a single load-failure report that carries a message string.
 */
package mediation;

public interface MediationAdCallback<MediationAdT, MediationAdCallbackT> {
    void onLoadFailed(String str);
}
