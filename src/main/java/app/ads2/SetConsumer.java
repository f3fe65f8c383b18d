/*
 * Callback that receives a hash set of ad request timing entries.
 */
package app.ads2;

import java.util.HashSet;

public interface SetConsumer {
    void accept(HashSet<AdRequestTiming> hashSet);
}
