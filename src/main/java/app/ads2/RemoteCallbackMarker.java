package app.ads2;

import android.os.IInterface;

/** Marker interface for a binder interface. */
public interface RemoteCallbackMarker extends IInterface {}
