package app.ads2;

import org.json.JSONException;

// Stand-in for the ad SDK's synchronous step function: maps one stage's value to the next one's.
public interface FutureFunction<I, O> {
    O apply(I input) throws AdsException, AdapterException, JSONException;
}
