package app.ads2;

import android.os.Bundle;
import android.os.IInterface;

/**
 * Binder-facing callback interface that reports events by name, optionally with a category and a
 * Bundle.
 */
public interface CallbackInterface extends IInterface {

	void onEvent(String eventName);

	void onNamedEvent(String category, String eventName);

	void onEventWithBundle(String category, String eventName, Bundle arguments);
}
