// Stand-in for the ad SDK's message handler: told of a message that an
// ad's web view sent, with the object it came through and the message's parameters.
package app.ads2;

import java.util.Map;

public interface EventListener2<ReferenceT> {
    void onEvent(ReferenceT reference, Map<String, String> params);
}
