// Stand-in for the ad SDK's audio signal: the device's audio state that
// AudioStateProvider reads (mode, music active, speakerphone, music volume, ringer mode, ring
// volume, the app's volume and mute). It writes nothing: the request keys for it are not in the
// first commit.
package app.ads2;

public final class AudioState implements BundleWriter {
    AudioState(int mode, boolean musicActive, boolean speakerphoneOn, int musicVolume, int ringerMode, int ringVolume,
            float appVolume, boolean appMuted) {
    }

    @Override
    public void write(Object target) {
    }
}
