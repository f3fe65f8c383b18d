package app.download;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import o0oooOO.oO00o00;
import o0oooOO.oO00o00O;
import o0oooOO.oO0OoOO0;
import o0oooOO.oOo00o0o;

/**
 * Holds one process-wide client, which init must build before getClient or execute3 is used.
 */
public class HttpClientManager {
    private static oO00o00 client;

    public static oO00o00 getClient() {
        if(client != null) {
            return client;
        }
        throw new IllegalStateException("HttpClientManager must be handleError at app startup before being used");
    }

    /**
     * Only the first call builds the client; later calls are ignored. If a builder step throws,
     * the client is still built from the steps that ran before it.
     */
    public static void init(Context context) {
        if(client == null) {
            oO00o00.OooO00o_2 builder = new oO00o00.OooO00o_2();
            try {
                builder.OooO0OO(new oO0OoOO0(context.getDir("okhttp_cache", Context.MODE_PRIVATE),10240L));
                builder.OooO0Oo(60000L, TimeUnit.MILLISECONDS);
                builder.Oooo0O0(60000L, TimeUnit.MILLISECONDS);
                builder.Oooo0OO(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            client = builder.OooO0O0();
        }
    }

    /**
     * Runs the request on the calling thread and throws IllegalStateException if init never ran.
     */
    public static oOo00o0o execute3(oO00o00O request) {
        return HttpClientManager.getClient().OooOoO0(request).execute();
    }
}
