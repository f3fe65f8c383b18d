package app.ads2;

import java.util.Map;

// Stand-in for the ad SDK's server action: one named action of the ad
// server's reply with its info map.
public final class ServerAction {
    public final String name;
    public final Map<String, String> info;

    public ServerAction(String name, Map<String, String> info) {
        this.name = name;
        this.info = info;
    }
}
