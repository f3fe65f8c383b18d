/*
 * Takes a snapshot of the device's telephony and connectivity state on the injected executor and
 * returns it as a future NetworkStatus. Carrier code, network type and phone type always come from
 * the telephony service. Connection type, metered state and detailed data state come from the
 * connectivity service only when the network-state permission is granted.
 */
package app.ads2;

import com.google.common.util.concurrent.ListeningExecutorService;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import ads.search.AdServiceLocator;
import com.google.common.util.concurrent.ListenableFuture;

public final class NetworkInfoProvider implements FutureSupplier<NetworkStatus> {
    private final ListeningExecutorService executor;
    private final Context context;

    public NetworkInfoProvider(ListeningExecutorService executorService, Context context) {
        this.executor = executorService;
        this.context = context;
    }

    @Override
    public final ListenableFuture<NetworkStatus> getResultFuture() {
        // The work runs on the executor, so the caller gets a future at once, and any exception
        // thrown inside fails that future.
        return executor.submit(() -> {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
            String carrier = telephonyManager.getNetworkOperator();
            int networkType = telephonyManager.getNetworkType();
            int phoneType = telephonyManager.getPhoneType();
            AdServiceLocator.getScreenState();
            boolean isNetworkStateGranted = ScreenState.isPermissionGranted(context, "android.permission.ACCESS_NETWORK_STATE");

            int connectionType;
            boolean isMetered;
            // Stays -1 when there is no permission or no active network; otherwise it becomes the
            // ordinal of the network's detailed state.
            int dataState = -1;
            if (isNetworkStateGranted) {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService("connectivity");
                NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                if (networkInfo != null) {
                    connectionType = networkInfo.getType();
                    dataState = networkInfo.getDetailedState().ordinal();
                } else {
                    // -1 marks a missing active network, as distinct from -2 below, which marks a
                    // missing permission.
                    connectionType = -1;
                }
                // Metered state is still queried even when no network is active.
                isMetered = cm.isActiveNetworkMetered();
            } else {
                // Without the permission, connection type is -2 and the network counts as
                // unmetered.
                connectionType = -2;
                isMetered = false;
            }
            return new NetworkStatus(carrier, connectionType, networkType, phoneType, isMetered, dataState);
        });
    }
}
