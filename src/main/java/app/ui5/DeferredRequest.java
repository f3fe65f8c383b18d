/*
 * Defers showing a Tooltip until perform is called, optionally gated by a request code. The
 * Builder creates the request, stores the Context and forwards setRequestCode. perform then shows
 * the tooltip at once when no code is set, or asks TooltipPrefs whether the code should trigger
 * and marks it triggered after showing.
 */
package app.ui5;

import android.content.Context;

import java.lang.ref.WeakReference;

import app.util.TooltipPrefs;

public class DeferredRequest {

    /**
     * Held weakly, so a pending request does not keep the tooltip alive; perform returns false
     * once the tooltip has been collected.
     */
    private WeakReference<Tooltip> target;
    private int requestCode;
    private boolean hasRequestCode;
    private int flags;

    private DeferredRequest(Tooltip target) {
        this.target = new WeakReference<>(target);
        requestCode = -1;
        hasRequestCode = false;
        flags  = 0;
    }

    private void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        this.hasRequestCode = true;
    }

    public boolean perform(Context context) {
        if (target != null) {
            Tooltip tooltip = target.get();
            if (tooltip != null) {
                // -1 means no request code: show unconditionally
                if (requestCode == -1) {
                    tooltip.show();
                    return true;
                } else {
                    if (TooltipPrefs.shouldTrigger(context, requestCode, flags, hasRequestCode)) {
                        tooltip.show();
                        // Marked only after a successful show on the gated path; the unconditional
                        // path never writes to TooltipPrefs.
                        TooltipPrefs.markTriggered(context, requestCode);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static class Builder {
        private DeferredRequest request;
        private Context context;

        public Builder(Context context, Tooltip target) {
            this.context = context;
            this.request = new DeferredRequest(target);
        }

        public DeferredRequest getRequest() {
            return request;
        }

        public Builder setRequestCode(int requestCode) {
            this.request.setRequestCode(requestCode);
            return this;
        }

        public boolean perform() {
            return getRequest().perform(context);
        }
    }
}
