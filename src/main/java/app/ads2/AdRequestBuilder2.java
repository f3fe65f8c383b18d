/*
 * Mutable holder of ad request options that other classes in the package read through its
 * package-visible fields. Collections are created empty up front, so they are never null. The int
 * options use -1 to mean unset.
 */
package app.ads2;

import android.location.Location;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public final class AdRequestBuilder2 {

    final HashSet<String> keywords = new HashSet<>();
    final Bundle networkExtras = new Bundle();
    final HashMap<Class<Object>, Object> customTargeting = new HashMap<>();
    final HashSet<String> contentKeys = new HashSet<>();
    final Bundle pluginExtras = new Bundle();
    final HashSet<String> deviceIds = new HashSet<>();
    final List<String> tagList = new ArrayList<>();

    Date birthday;
    /**
     * Stays -1 until setGender, which stores any int unchanged.
     */
    int genderCode = -1;
    String contentUrl;
    Location location;
    boolean debugEnabled = false;
    String keywordsUrl;
    /**
     * Stays -1 until setTagForChild stores 1 for true or 0 for false.
     */
    int tagForChild = -1;
    int maxAdContent = -1;
    String requestAgent;
    String publisherId;
    boolean testing;

    public final void addKeyword(String keyword) {
        // Lands in contentKeys, the same set removeContentKey removes from, not in keywords. Since
        // it is a HashSet, adding a keyword twice keeps one copy, so a single remove drops it.
        this.contentKeys.add(keyword);
    }

    public final void setLocation(Location location) {
        this.location = location;
    }

    public final void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public final void addNetworkExtras(Class<Object> adapterClass, Bundle extras) {
        // Keyed by the adapter class name, so a second call for the same class replaces the
        // earlier bundle.
        this.networkExtras.putBundle(adapterClass.getName(), extras);
    }

    @Deprecated
    public final void setBirthday(Date birthday) {
        this.birthday = birthday;
    }

    @Deprecated
    public final void setTesting(boolean testing) {
        this.testing = testing;
    }

    public final void addKeywordUrl(String keywordUrl) {
        this.keywords.add(keywordUrl);
    }

    public final void removeContentKey(String key) {
        this.contentKeys.remove(key);
    }

    @Deprecated
    public final void setGender(int gender) {
        this.genderCode = gender;
    }

    @Deprecated
    public final void setTagForChild(boolean tag) {
        this.tagForChild = tag ? 1 : 0;
    }
}
