/*
 * Stops the web view's controller, if it has one, when the lifecycle reports completion.
 */
package app.ads2;

final class ControllerStopper implements AdLifecycleListener2 {
    private final AdWebView adWebView;

    ControllerStopper(AdWebView adWebView) {
        this.adWebView = adWebView;
    }

    @Override
    public final void onCompleted() {
        if (this.adWebView.getController() != null) {
            this.adWebView.getController().stop();
        }
    }
}
