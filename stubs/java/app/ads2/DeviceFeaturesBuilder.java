package app.ads2;

// Stand-in for the ad SDK's MRAID device features builder: the five features DeviceInfoCollector sets.
final class DeviceFeaturesBuilder {
    boolean sms;
    boolean tel;
    boolean calendar;
    boolean storePicture;
    boolean inlineVideo;

    final DeviceFeaturesBuilder setSms(boolean sms) {
        this.sms = sms;
        return this;
    }

    final DeviceFeaturesBuilder setTel(boolean tel) {
        this.tel = tel;
        return this;
    }

    final DeviceFeaturesBuilder setCalendar(boolean calendar) {
        this.calendar = calendar;
        return this;
    }

    final DeviceFeaturesBuilder setStorePicture(boolean storePicture) {
        this.storePicture = storePicture;
        return this;
    }

    final DeviceFeaturesBuilder setInlineVideo(boolean inlineVideo) {
        this.inlineVideo = inlineVideo;
        return this;
    }
}
