package app.download2;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import o0oooOO.oO00o00;
import o0oooOO.oO00o00O;
import o0oooOO.oO0OoOO0;
import o0oooOO.oOo00o0o;

public class HttpClientManager {
    private static oO00o00 client;

    /**
     * Throws IllegalStateException until init has run.
     */
    public static oO00o00 getClient() {
        if (client == null)
            throw new IllegalStateException("HttpClientManager must be handleError at app startup before being used");
        return client;
    }

    public static void init(Context context) {
        // init builds the client only once; later calls do nothing.
        if (client == null) {

            oO00o00.OooO00o_2 builder = new oO00o00.OooO00o_2();

            // A failure while configuring is only printed, and the client is still built from the
            // builder.
            try {
                oO0OoOO0 cache = new oO0OoOO0(context.getDir("okhttp_cache", 0), 10240);
                builder.OooO0OO(cache);
                builder
                        .OooO0Oo(60000L, TimeUnit.MILLISECONDS);
                builder
                        .Oooo0O0(60000L, TimeUnit.MILLISECONDS);
                builder.Oooo0OO(true);
            } catch (Exception e) {
                e.printStackTrace();
            }

            client = builder.OooO0O0();
        }
    }

    public static oOo00o0o executeRequest(oO00o00O request) {
        return HttpClientManager.getClient().OooOoO0(request).execute();
    }
}
