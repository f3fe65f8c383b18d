package ads.search;

import android.content.Context;

// Stand-in for the ad SDK's click handler of an ad web view: made with the context and two more parts that JavascriptEngineHolder passes as null; what it does on a click is not in the first commit.
public final class ActionHandler {
    public ActionHandler(Context context, Object first, Object second) {
    }
}
