/*
 * Pause, resume and destroy hooks for a mediated ad, plus a builder that packs a capabilities
 * value into a Bundle under the key "capabilities".
 */
package mediation;

import android.os.Bundle;

public interface MediationLifecycle {

    public final class CapabilitiesBuilder {
        private int capabilities;

        /**
         * If setCapabilities was never called, the bundle holds 0.
         */
        public final Bundle build() {
            Bundle bundle = new Bundle();
            bundle.putInt("capabilities", this.capabilities);
            return bundle;
        }

        // Always stores 1, whatever the argument.
        public final CapabilitiesBuilder setCapabilities(int i) {
            this.capabilities = 1;
            return this;
        }
    }

    void onDestroy();

    void onPause();

    void onResume();
}
