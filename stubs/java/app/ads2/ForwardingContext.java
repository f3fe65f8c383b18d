// Stand-in for the ad SDK's context whose future ForwardingSubscriber watches: the listener that gets the resulting field pair.
package app.ads2;

final class ForwardingContext {
    final Callback6 target;

    ForwardingContext(Callback6 target) {
        this.target = target;
    }
}
