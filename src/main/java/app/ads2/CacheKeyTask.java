package app.ads2;

import android.content.Context;

import ads.search.AdServiceLocator;

/** Background task that pings a URL with the user agent for the prefix. */
public final class CacheKeyTask extends BackgroundTask2 {

  private final Storage storage;
  private final String key;

  /**
   * The string is the URL to ping; prefix only selects the user agent.
   */
  public CacheKeyTask(Context context, String prefix, String string) {
    this(string, AdServiceLocator.getScreenState().getUserAgent(context, prefix));
  }

  private CacheKeyTask(String key, String path) {
    // The user agent is resolved once here, not on each run.
    this.storage = new Storage(path);
    this.key = key;
  }

  @Override
  public void doInBackground() {
    this.storage.store(this.key);
  }
}
