/*
 * Loads an RtbAdapter by class name through reflection without initializing the class on lookup,
 * builds it with its no-argument constructor, and wraps it in an RtbAdapterBridge.
 */
package app.ads2;

import android.os.RemoteException;

import mediation.RtbAdapter;

public class RtbAdapterLoader {
    public static AdLoaderInterface loadAdapter(String adapterClassName) {
        try {
            RtbAdapter adapter = (RtbAdapter) Class.forName(adapterClassName, false,
                            RtbAdapterLoader.class.getClassLoader())
                    .getDeclaredConstructor().newInstance();
            return new RtbAdapterBridge(adapter);
        } catch (Throwable th) {
            // Any Throwable becomes a new RemoteException with no cause, thrown unchecked, whether
            // the class is missing, of the wrong type or fails to construct.
            throw sneakyThrow(new RemoteException());
        }
    }

    // Throws the checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
