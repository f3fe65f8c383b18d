package app.ads2;

import android.os.RemoteException;
import java.util.concurrent.atomic.AtomicReference;
import org.json.JSONObject;

// Stand-in for the ad SDK's mediation adapter source (served 19.0.1 zzcnk):
// holds the adapter creator the client set and makes adapter wrappers by class name, as
// JsonResponseParser (no cache) and AdapterCache (one per name) ask it.
public final class MediationAdapterSource {
    private final AtomicReference<IAdStorage> adapterCreator = new AtomicReference<>();

    public final void setAdapterCreator(IAdStorage creator) {
        this.adapterCreator.compareAndSet(null, creator);
    }

    public final boolean hasAdapterCreator() {
        return this.adapterCreator.get() != null;
    }

    // Any failure, including a missing creator, comes back as AdapterException.
    public final InterstitialAdWrapper createAdapter(String className, JSONObject config) throws AdapterException {
        try {
            return new InterstitialAdWrapper(getAdapterCreator().getAdCache(className));
        } catch (Throwable e) {
            throw new AdapterException(e);
        }
    }

    private IAdStorage getAdapterCreator() throws RemoteException {
        IAdStorage creator = this.adapterCreator.get();
        if (creator == null) {
            AdLog.warn("Unexpected call to adapter creator.");
            throw new RemoteException();
        }
        return creator;
    }
}
