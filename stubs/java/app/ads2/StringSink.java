// Stand-in for the ad SDK's string receiver: takes a built string, such as
// the ping URL AdUtils.sendPingRequest builds (PersistedStringWriter stores it).
package app.ads2;

public interface StringSink {
    void write(String value);
}
