// Stand-in for the ad SDK's ping sender: takes the ping URL AdUtils.sendPing
// builds and pings it on a BackgroundTask.
package app.ads2;

final class PingCallbackAdapter implements StringSink {

    PingCallbackAdapter(AdUtils utils) {
    }

    @Override
    public void write(String url) {
        new BackgroundTask(this, url).start();
    }
}
