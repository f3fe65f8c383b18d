/*
 * Parcelable container for three lists of Group sections, a list of Subtitle events, a SiteInfo, a
 * banner RubbitTask, an ExtractionResult and an expiry time in epoch milliseconds. Callers fill it
 * through setters and read it through getters. writeToParcel and the Parcel constructor share one
 * field order, which differs from the declaration order, because each must read back exactly what
 * the other wrote.
 */
package app.model4;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import app.media3.ExtractionResult;
import app.media3.Subtitle;

import app.download.task.RubbitTask;

import app.model5.SiteInfo;
import app.util2.AppUtils;


// 可打包传递的会话数据，包含分组列表、事件和过期时间。
public class Session implements Parcelable {

    private ExtractionResult promo;
    private RubbitTask banner;

    private List<Group> primarySections;
    private List<Group> secondarySections;
    private List<Group> tertiarySections;

    private List<Subtitle> events; // 事件列表

    private SiteInfo prefs;

    /**
     * Compared against System.currentTimeMillis(). It is assigned only from a Parcel, so a Session
     * made with the no-arg constructor keeps 0.
     */
    private long expiresAt; // 失效时间

    public Session() {
    }

    protected Session(Parcel in) {
        // Reads the three section lists, then events, prefs, banner, expiresAt and promo.
        primarySections = in.createTypedArrayList(Group.CREATOR);
        secondarySections = in.createTypedArrayList(Group.CREATOR);
        tertiarySections = in.createTypedArrayList(Group.CREATOR);

        events = in.createTypedArrayList(Subtitle.CREATOR);

        prefs = in.readParcelable(SiteInfo.class.getClassLoader());
        banner = in.readParcelable(RubbitTask.class.getClassLoader());
        expiresAt = in.readLong();
        promo = in.readParcelable(ExtractionResult.class.getClassLoader());
    }

    public boolean isExpired() {
        // A non-positive expiresAt means no expiry. Otherwise the session counts as expired from
        // that instant on: with expiresAt 5000 it is expired at time 5000 but not at 4999.
        return expiresAt > 0 && System.currentTimeMillis() >= expiresAt;
    }

    public List<Group> getPrimarySections() {
        return primarySections;
    }

    public SiteInfo getPrefs() {
        return prefs;
    }

    public ExtractionResult getPromo() {
        return promo;
    }

    public List<Group> getTertiarySections() {
        return tertiarySections;
    }

    public RubbitTask getBanner() {
        return banner;
    }

    public List<Subtitle> getEvents() {
        return events;
    }

    public List<Group> getSecondarySections() {
        return secondarySections;
    }

    public boolean areSectionsEmpty() {
        // True only when AppUtils.isEmpty holds for all three section lists. Events, banner, prefs
        // and promo are not considered.
        return AppUtils.isEmpty(secondarySections) && AppUtils.isEmpty(primarySections) && AppUtils.isEmpty(tertiarySections);
    }

    public static final Creator<Session> CREATOR = new Creator<Session>() {
        @Override
        public Session createFromParcel(Parcel in) {
            return new Session(in);
        }

        @Override
        public Session[] newArray(int size) {
            return new Session[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Setters store the caller's reference without copying.
     */
    public void setPrimarySections(List<Group> primarySections) {
        this.primarySections = primarySections;
    }

    public void setPrefs(SiteInfo prefs) {
        this.prefs = prefs;
    }

    public void setPromo(ExtractionResult promo) {
        this.promo = promo;
    }

    public void setEvents(List<Subtitle> events) {
        this.events = events;
    }

    public void setTertiarySections(List<Group> tertiarySections) {
        this.tertiarySections = tertiarySections;
    }

    public void setBanner(RubbitTask banner) {
        this.banner = banner;
    }

    public void setSecondarySections(List<Group> secondarySections) {
        this.secondarySections = secondarySections;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(primarySections);
        dest.writeTypedList(secondarySections);
        dest.writeTypedList(tertiarySections);

        dest.writeTypedList(events);

        dest.writeParcelable(prefs, flags);
        dest.writeParcelable(banner, flags);
        dest.writeLong(expiresAt);
        dest.writeParcelable(promo, flags);
    }
}
