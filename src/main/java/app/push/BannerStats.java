/*
 * Counts display time and sessions for one banner, updating counters on the held AdConfig and
 * persisting it through BannerCache after each update. startSession marks the start and
 * saveDuration adds the elapsed time. The timing fields and the banner travel through a Parcel.
 */
package app.push;

import android.os.Parcel;
import android.os.Parcelable;

import app.util2.Logger2;

import app.deeplink2.AdConfig;

public class BannerStats implements Parcelable {
    private AdConfig banner;
    private long sessionStart;
    /**
     * -1 means nothing has been saved yet, so the first saveDuration passes the one-second
     * throttle.
     */
    private long lastSaveTime = -1;
    private BannerCache storage = new BannerCache();

    public BannerStats() {
    }

    public AdConfig getBanner() {
        return banner;
    }

    public void startSession() {
        sessionStart = System.currentTimeMillis();
    }

    public void saveDuration() {
        // Time is added only after startSession and more than 1000 ms after the last save. For
        // example, a save at t=5000 blocks another until after t=6000.
        if (banner != null && System.currentTimeMillis() - lastSaveTime > 1000 && sessionStart > 0) {
            banner.setCurrentDuration(banner.getCurrentDuration() + (System.currentTimeMillis() - sessionStart));
            lastSaveTime = System.currentTimeMillis();

            storage.saveBannerAsync(banner, null);
            Logger2.debug("PushBannerLogger", "saving duration : " + banner.getCurrentDuration() / 1000f);
        }
        // The negative value makes a second saveDuration without a new startSession skip the
        // update, so time is not counted twice.
        sessionStart = -99L;
    }

    public void saveSessionCount() {
        if (banner != null) {
            banner.setCurrentSessionCount(banner.getCurrentSessionCount() + 1);
            // This also restarts the throttle, so a saveDuration within one second after this is
            // skipped.
            lastSaveTime = System.currentTimeMillis();
            storage.saveBannerAsync(banner, null);
            Logger2.debug("PushBannerLogger", "saving session count : " + banner.getCurrentSessionCount());
        }
    }

    public void setBanner(AdConfig banner) {
        this.banner = banner;
    }

    protected BannerStats(Parcel in) {
        // Fields are read in the order writeToParcel writes them. The storage helper is not
        // parcelled; its field initializer recreates it.
        sessionStart = in.readLong();
        lastSaveTime = in.readLong();
        banner = in.readParcelable(AdConfig.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(sessionStart);
        dest.writeLong(lastSaveTime);
        dest.writeParcelable(banner, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<BannerStats> CREATOR = new Parcelable.Creator<BannerStats>() {
        @Override
        public BannerStats createFromParcel(Parcel in) {
            return new BannerStats(in);
        }

        @Override
        public BannerStats[] newArray(int size) {
            return new BannerStats[size];
        }
    };
}
