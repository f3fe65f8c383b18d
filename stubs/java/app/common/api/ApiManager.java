// Stand-in for Play services' API manager: the handler its calls are
// posted to, the status of a cancelled call and the client entry that a call runs against.
package app.common.api;

import android.os.Handler;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Status;

import java.util.Map;

public abstract class ApiManager {
    public static final Status CANCELED_STATUS = Status.RESULT_CANCELED;

    public Handler handler;

    public abstract static class ClientEntry<O extends Api.ApiOptions> {
        public ApiManager manager;
        public Api.Client client;

        public abstract void execute();

        public abstract void finish();

        public abstract void unregister();

        public abstract Map<ListenerKey<?>, Tracker> getApiMap();
    }
}
