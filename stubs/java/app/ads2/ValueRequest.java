// Stand-in for the ad SDK's request for a script value: the handler that StringValueCallback hands the value to, with the request's source, details and options.
package app.ads2;

final class ValueRequest {
    final Handler handler;
    final Object source;
    final Object details;
    final Object options;

    ValueRequest(Handler handler, Object source, Object details, Object options) {
        this.handler = handler;
        this.source = source;
        this.details = details;
        this.options = options;
    }

    interface Handler {
        void onValue(Object source, Object details, String value, Object options);
    }
}
