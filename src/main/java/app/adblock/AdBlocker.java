/*
 * Decides whether a URL belongs to a blocked host by reducing it to a bare host name and looking
 * that up in an in-memory set parsed from the hosts file that AdHostsConfig points to. Each load
 * first asks the shared HostsFetcher to refresh that file, then parses the existing file on a
 * background AsyncJob. When the fetcher later reports a finished download, the registered listener
 * parses it again. Loads and lookups happen only while BrowserConfig reports the blocker enabled,
 * and release unregisters the listener and drops the set.
 */
package app.adblock;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashSet;
import java.util.Set;

import app.util2.Logger2;

import app.task3.AsyncJob;

import app.config.AdHostsConfig;
import app.util2.AppUtils;

public class AdBlocker {

    /**
     * The loader thread replaces this set as a whole while isBlocked reads it, so volatile makes
     * each new set visible without locking; it is null after release.
     */
    private volatile Set<String> hosts;
    private Context context;
    private AsyncJob<Void, Void> loader;
    private HostsFetcher.FetchListener fetchListener;

    public AdBlocker(Context context) {
        hosts = new HashSet<>();
        // Registered with the fetcher singleton, so it stays reachable from there until release
        // removes it.
        this.fetchListener = new HostsFetcher.FetchListener() {
            @Override
            public void onFetchStarted() {
            }

            @Override
            public void onFetchFinished() {
                if (BrowserConfig.getInstance().isAdBlockerEnabled()) {
                    AdBlocker.this.loadHosts(AdBlocker.this.context);
                }
            }
        };
        this.context = context;
        HostsFetcher.getInstance().addListener(this.fetchListener);
        if (hosts.isEmpty() && BrowserConfig.getInstance().isAdBlockerEnabled()) {
            loadHosts(context);
        }
    }

    private String toHost(String str) throws URISyntaxException {
        int indexOf = str.indexOf('/', 8);
        if (indexOf != -1) {
            str = str.substring(0, indexOf);
        }
        String host = new URI(str).getHost();
        // Input without a scheme has no parsed host and is matched as the whole truncated string.
        if (host == null) {
            return str;
        }
        return host.startsWith("www.") ? host.substring(4) : host;
    }

    private void loadHosts(Context context) {
        // The refresh is only requested here. Parsing below uses whatever file already exists, and
        // a finished download triggers another load through the listener.
        HostsFetcher.getInstance().fetch();
        if (!AdHostsConfig.hostsFile(context).exists()) {
            return;
        }
        AsyncJob<Void, Void> job = this.loader;
        // A new job is built only when none is running.
        if (job == null || !job.isRunning()) {
            this.loader = new AsyncJob<Void, Void>(context, null) {
                @Override
                protected Void compute() {
                    BufferedReader bufferedReader = null;
                    try {
                        Set<String> newHosts = new HashSet<>();
                        bufferedReader = new BufferedReader(new InputStreamReader(AdHostsConfig.hostsFile(context).openInputStream()));
                        while (true) {
                            String readLine = bufferedReader.readLine();
                            if (readLine == null) {
                                break;
                            } else if (!readLine.isEmpty() && !readLine.startsWith("#")) {
                                String replace = readLine.replace("127.0.0.1", "").replace("0.0.0.0", "").replace("::1", "").replace("\t", "");
                                int indexOf = replace.indexOf("#");
                                if (indexOf >= 0) {
                                    replace = replace.substring(0, indexOf);
                                }
                                String trim = replace.trim();
                                if (!(trim.isEmpty() || trim.equals("localhost"))) {
                                    // A hosts line may list several names separated by spaces
                                    while (trim.contains(" ")) {
                                        int spaceIndex = trim.indexOf(" ");
                                        newHosts.add(trim.substring(0, spaceIndex).trim());
                                        trim = trim.substring(spaceIndex).trim();
                                    }
                                    newHosts.add(trim.trim());
                                }
                            }
                        }
                        // Swapped in only after the whole file is read; on an exception the
                        // previous set stays in use.
                        hosts = newHosts;
                    } catch (Exception e) {
                        e.printStackTrace();
                    } catch (Throwable th) {
                        AppUtils.closeQuietly(bufferedReader);
                        // Errors that are not Exceptions still close the reader before
                        // propagating.
                        throw th;
                    }
                    AppUtils.closeQuietly(bufferedReader);
                    return null;
                }
            };
        }
        this.loader.executeAsync();
    }

    public boolean isBlocked(String str) {
        if (BrowserConfig.getInstance().isAdBlockerEnabled() && str != null) {
            try {
                // Exact match only: a listed "ads.test" does not block "sub.ads.test".
                return this.hosts.contains(toHost(str));
            } catch (URISyntaxException e) {
                StringBuilder sb = new StringBuilder();
                sb.append("URL '");
                sb.append(str);
                sb.append("' is invalid ");
                sb.append(e.getMessage());
                Logger2.logError("AdBlocker", sb.toString());
            }
        }
        return false;
    }

    public void release() {
        HostsFetcher.getInstance().removeListener(fetchListener);
        Set<String> set = hosts;
        if (set != null) {
            set.clear();
        }
        hosts = null;
    }

}
