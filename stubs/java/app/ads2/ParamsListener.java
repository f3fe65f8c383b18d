package app.ads2;

import java.util.Map;

// Stand-in for the ad SDK's listener of parameters from the ad server: the one call ContentOptOutListener, VerticalOptOutListener and RenderInBrowserHandler implement.
public interface ParamsListener {
    void onParamsChanged(Map<String, String> params);
}
