/*
 * Holds the user's ordered list of sites, built from the supported sites in the app configuration
 * and a persisted list of site ids, plus a cached list of newly offered sites. The order-changing
 * methods edit the in-memory list and persist the id order through saveSiteOrder, then call
 * reload. Reload rebuilds all lists from the configuration and the persisted ids, then posts a
 * change event through SiteChangeNotifier. Readers get new lists holding a new SiteConfig per
 * site. lock is this object, so synchronized(lock), synchronized(this) and the synchronized method
 * share one monitor.
 */
package app.services;

import com.dalmera.rubbit.appinit.config.models.AppConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.extractor3.SiteConfig;
import com.google.gson.reflect.TypeToken;
import app.settings3.AppPreferences;
import app.storage2.CacheStore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import app.util2.AppUtils;


public class SiteRepository {

    public static SiteRepository getInstance() {
        if (instance == null) {
            instance = new SiteRepository();
        }
        return instance;
    }

    private static SiteRepository instance;


    /**
     * Every supported site from the configuration, in configuration order.
     */
    private List<SiteConfig> configSites;
    /**
     * The user's sites in saved order; the list the mutating methods edit directly.
     */
    private List<SiteConfig> sites;
    /**
     * Configured sites marked displayable; saved ids not found here are dropped on reload.
     */
    private List<SiteConfig> enabledSites;
    /**
     * Sites read from the cache under the new-site key; emptied on reload once the user is no
     * longer new.
     */
    private List<SiteConfig> cachedSites;

    private final Object lock = this;

    private SiteRepository() {

        reload();
    }

    /**
     * Writes the site ids, in the current order of sites, under the saved_sites key that reload
     * reads back; every caller holds the monitor while calling it.
     */
    private void saveSiteOrder() {

        CopyOnWriteArrayList<String> orderIds = new CopyOnWriteArrayList<>();

        for (SiteConfig site : this.sites) {
            orderIds.add(site.getSiteId());
        }

        CacheStore.put(true, "saved_sites", orderIds, new TypeToken<CopyOnWriteArrayList<String>>() {}.getType());
    }

    public List<SiteConfig> getCachedSites() {
        synchronized (lock) {
            return copySites(this.cachedSites);
        }
    }

    /**
     * Gives an empty user list one site, the first enabled site if any exists; addSite then
     * persists and reloads.
     */
    public void addDefaultSiteIfEmpty() {
        if (this.getSiteCount() == 0) {
            List<SiteConfig> enabledSites = this.getEnabledSites();
            if (!AppUtils.isEmpty(enabledSites)) {
                this.addSite(enabledSites.get(0));
            }
        }
    }

    /**
     * Treats each position as one-based: with three sites, position 2 inserts at index 1, position
     * 0 or 1 at index 0, and any position above 3 appends. Sites already present are skipped.
     * positions is read pairwise with newSites, so it needs at least as many entries.
     */
    public void insertSites(List<SiteConfig> newSites, List<Integer> positions) {

        boolean save = false;
        synchronized (this) {
            for (int i = 0; i < newSites.size(); i++) {
                SiteConfig site = newSites.get(i);
                int pos = positions.get(i);

                // containsSite reenters the same monitor, so the check sees sites inserted earlier
                // in this loop, which also keeps repeated ids within newSites out.
                if (!this.containsSite(site.getSiteId())) {
                    if (pos > this.sites.size()) {
                        this.sites.add(site);
                    } else {
                        this.sites.add(Math.max(0, pos - 1), site);
                    }
                    save = true;
                }
            }
            if (save) {
                this.saveSiteOrder();
            }
        }

        // Reloading only on change avoids a needless rebuild and change event.
        if (save) {
            this.reload();
        }

    }

    /**
     * Ignores a site whose id is already listed; otherwise appends it, persists the order and
     * reloads while still holding the monitor.
     */
    public void addSite(SiteConfig siteConfig) {
        synchronized (this) {

            if (this.containsSite(siteConfig.getSiteId())) {
                return;
            }
            this.sites.add(siteConfig);
            this.saveSiteOrder();

            this.reload();
        }
    }

    public int getSiteCount() {
        synchronized (lock) {
            return this.sites.size();
        }
    }

    public void resetCache() {
        synchronized (this) {
            CacheStore.contains(true, "new_site_cache_key");
            this.cachedSites = new ArrayList<>();
        }
    }

    public List<SiteConfig> getSites() {
        synchronized (lock) {
            return copySites(this.sites);
        }
    }

    public List<SiteConfig> getEnabledSites() {
        synchronized (lock) {
            return copySites(this.enabledSites);
        }
    }

    /**
     * Builds a new list with a new SiteConfig made from each element and treats null as empty, so
     * callers never receive null or the stored list itself.
     */
    private List<SiteConfig> copySites(List<SiteConfig> sites) {
        List<SiteConfig> sitesCopy = new ArrayList<>();
        if (sites != null) {
            for (SiteConfig site : sites) {
                sitesCopy.add(new SiteConfig(site));
            }
        }
        return sitesCopy;
    }


    /**
     * Looks the id up among all configured sites, not only the user's; an empty or unknown id
     * gives null. The result comes from a copied list, so it is not the instance held here.
     */
    public SiteConfig getSiteById(String siteId) {

        if (AppUtils.StringUtils.isEmpty(siteId)) {
            return null;
        }

        List<SiteConfig> sites = this.getConfigSites();
        if (!AppUtils.isEmpty(sites)) {

            for (SiteConfig site : sites) {
                if (site.getSiteId().equals(siteId)) {
                    return site;
                }
            }
        }

        return null;
    }

    public List<SiteConfig> getConfigSites() {
        synchronized (lock) {
            return copySites(this.configSites);
        }
    }

    public boolean hasCachedSites() {
        return this.cachedSites != null && this.cachedSites.size() > 0;
    }

    /**
     * Matches on site id against the user's list only.
     */
    public boolean containsSite(String siteId) {
        synchronized (this) {
            for (SiteConfig site : this.sites) {
                if (site.getSiteId().equals(siteId)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Every list starts empty, so when the configuration or its supported sites are missing the
     * method returns with empty lists; that return leaves reload entirely, so no change event is
     * posted then.
     */
    public void reload() {
        synchronized (lock) {

            configSites = new ArrayList<>();
            enabledSites = new ArrayList<>();
            sites = new ArrayList<>();
            cachedSites = new ArrayList<>();

            AppConfig appConfig = AppConfig.getInstance();
            if (appConfig == null
                    || appConfig.getExtractorConfig() == null
                    || appConfig.getExtractorConfig().getSupportedSites() == null) {
                return;
            }

            this.configSites.addAll(appConfig.getExtractorConfig().getSupportedSites());

            for (SiteConfig site : configSites) {
                if (site.isDisplayable()) {
                    this.enabledSites.add(site);
                }
            }

            // A null result means nothing was ever saved, and the defaults become the enabled
            // sites visible by default; an empty saved list stays empty.
            CopyOnWriteArrayList<String> savedSiteIds = (CopyOnWriteArrayList<String>) CacheStore.get(true, "saved_sites", new TypeToken<CopyOnWriteArrayList<String>>() {}.getType());

            if (savedSiteIds == null) {
                savedSiteIds = new CopyOnWriteArrayList<>();
                for (SiteConfig config : this.enabledSites) {
                    if (config.isVisibleByDefault()) {
                        savedSiteIds.add(config.getSiteId());
                    }
                }
            } else if (savedSiteIds.size() > 0) {
                // Drop saved ids whose site is no longer displayable
                List<String> validSiteIds = new ArrayList<>();
                validSiteIds.addAll(savedSiteIds);

                Iterator<String> iterator = validSiteIds.iterator();
                while (iterator.hasNext()) {
                    String id = iterator.next();

                    boolean siteFound = false;
                    for (SiteConfig s : this.enabledSites) {
                        if (s.getSiteId().equals(id)) {
                            siteFound = true;
                            break;
                        }
                    }
                    if (!siteFound) {
                        iterator.remove();
                    }
                }

                // The filtered ids go back into the same list, so the write below and the site
                // lookup use them.
                savedSiteIds.clear();
                savedSiteIds.addAll(validSiteIds);
            }
            // The id list is written back on every reload, so the defaults and the filtering
            // become persistent.
            CacheStore.put(true, "saved_sites", savedSiteIds, new TypeToken<CopyOnWriteArrayList<String>>() {}.getType());

            // Builds sites in saved-id order, matching each id against all configured sites; a
            // configuration with a repeated id would add that site more than once.
            for (String siteId : savedSiteIds) {
                for (SiteConfig site : this.configSites) {
                    if (site.getSiteId().equals(siteId)) {
                        this.sites.add(site);
                    }
                }
            }
            // The cache may be null when nothing is stored; it is kept for a user with fewer than
            // three new-site display events, otherwise resetCache replaces it with an empty list.
            this.cachedSites = (List<SiteConfig>) CacheStore.get(true, "new_site_cache_key", new TypeToken<ArrayList<SiteConfig>>() {}.getType());
            if (this.cachedSites != null && !this.isNewUser()) {
                this.resetCache();
            }
        }

        // Posted after the monitor is released; listeners receive it later on the main thread.
        SiteChangeNotifier.getInstance().notifyListeners();
    }

    /**
     * Removes at from, then inserts at to in the shortened list: with A, B, C, moving 0 to 2 gives
     * B, C, A. Out-of-range indexes throw from the list. The nested block reenters the same
     * monitor.
     */
    public void moveSite(int from, int to) {
        synchronized (this) {
            synchronized (this) {
                this.sites.add(to, this.sites.remove(from));
                saveSiteOrder();
            }
            this.reload();
        }
    }

    /**
     * Drops every site with an age limit of 18 or more from the user's list, then persists and
     * reloads even when nothing was removed.
     */
    public void removeUnsupportedSites() {
        synchronized (this) {
            Iterator<SiteConfig> iterator = this.sites.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().getAgeLimit() >= 18) {
                    iterator.remove();
                }
            }
            this.saveSiteOrder();
        }
        this.reload();
    }

    public void clearSavedSites() {
        CacheStore.contains(true, "saved_sites");
        this.reload();
    }

    /**
     * Removes only the first site with the id; saving and reloading happen only when one was
     * found.
     */
    public synchronized void removeSite(String siteId) {

        boolean removeResult = false;

        for (int i = 0; i < this.sites.size(); i++) {
            SiteConfig site = this.sites.get(i);
            if (site.getSiteId().equals(siteId)) {
                this.sites.remove(i);
                removeResult = true;
                break;
            }
        }

        if (removeResult) {
            this.saveSiteOrder();
        }

        if (removeResult) {
            this.reload();
        }
    }

    /**
     * Stores the list in memory and in the cache, then reloads, which reads it back from the
     * cache; for a user who is no longer new, that reload leaves the in-memory list empty.
     */
    public void setCachedSites(List<SiteConfig> cachedSites) {
        synchronized (this) {
            this.cachedSites = cachedSites;
            CacheStore.put(true, "new_site_cache_key", cachedSites, new TypeToken<ArrayList<SiteConfig>>() {}.getType());
        }
        this.reload();
    }

    /**
     * A user counts as new while the new-sites display event count is below 3.
     */
    private boolean isNewUser() {
        return AppPreferences.getEventCountDisplayNewSites() < 3;
    }

    /**
     * Serialises each configured site as an object with id, mediaPatterns and hostPattern; a site
     * that raises a JSONException is logged and left out of the array.
     */
    public JSONArray toJson() {
        List<SiteConfig> sites = this.getConfigSites();
        if (sites == null) {
            return null;
        }

        JSONArray array = new JSONArray();
        for (SiteConfig siteConfig : sites) {
            try {
                JSONObject siteJson = new JSONObject();
                siteJson.put("id", siteConfig.getSiteId());
                JSONArray mediaPatterns = new JSONArray();
                for (String mediaPattern : siteConfig.getMediaPatterns()) {
                    mediaPatterns.put(mediaPattern);
                }
                siteJson.put("mediaPatterns", mediaPatterns);
                siteJson.put("hostPattern", siteConfig.getHostPattern());
                array.put(siteJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return array;
    }
}
