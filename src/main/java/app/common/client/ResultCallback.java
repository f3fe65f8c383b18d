/*
 * Remote interface whose single method hands a GetServiceRequest back together with a GmsCallbacks
 * sink.
 */
package app.common.client;

import android.os.IInterface;

public interface ResultCallback extends IInterface {
	void deliverResult(GmsCallbacks callbacks, GetServiceRequest getServiceRequest);
}
