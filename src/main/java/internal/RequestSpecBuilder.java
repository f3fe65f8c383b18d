package internal;

import android.location.Location;
import android.os.Bundle;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Collects the values of one ad request; RequestSpec takes a copy of them.
 */
public final class RequestSpecBuilder {
    public final Set<String> keywords = new HashSet<>();
    public final Set<String> keywordUrls = new HashSet<>();
    public final Map<Class<?>, Bundle> networkExtras = new HashMap<>();
    public boolean tagForChild;
    public boolean testing;
    public int gender = -1;
    public Date birthday;
    public Location location;

    public void addKeyword(String keyword) {
        keywords.add(keyword);
    }

    public void removeContentKey(String keyword) {
        keywords.remove(keyword);
    }

    public void addKeywordUrl(String url) {
        keywordUrls.add(url);
    }

    public void addNetworkExtras(Class<?> adapter, Bundle extras) {
        networkExtras.put(adapter, extras);
    }

    public void setTagForChild(boolean tagForChild) {
        this.tagForChild = tagForChild;
    }

    public void setTesting(boolean testing) {
        this.testing = testing;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setBirthday(Date birthday) {
        this.birthday = birthday;
    }

    public void setLocation(Location location) {
        this.location = location;
    }
}
