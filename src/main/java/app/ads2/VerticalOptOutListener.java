/*
 * Applies a content-vertical opt-out param to the consent manager's auto-refresh flag whenever
 * params change.
 */
package app.ads2;

import java.util.Map;

public final class VerticalOptOutListener implements ParamsListener {
    private ConsentManager settings;

    public VerticalOptOutListener(ConsentManager consentManager) {
        this.settings = consentManager;
    }

    @Override // app.ads2.ParamsListener
    public final void onParamsChanged(Map<String, String> map) {
        // A missing key or any value other than a case-insensitive "true" gives false.
        this.settings.setAutoRefresh(Boolean.parseBoolean(map.get("content_vertical_opted_out")));
    }
}
