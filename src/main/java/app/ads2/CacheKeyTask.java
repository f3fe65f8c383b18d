package app.ads2;

import android.content.Context;

import ads.search.AdServiceLocator;

/** Background task that removes a key from the storage at a cache path. */
public final class CacheKeyTask extends BackgroundTask2 {

  private final Storage storage;
  private final String key;

  /**
   * The string is the key to remove; prefix only selects the cache path.
   */
  public CacheKeyTask(Context context, String prefix, String string) {
    this(string, AdServiceLocator.getNetworkClient().getCachePath(context, prefix));
  }

  private CacheKeyTask(String key, String path) {
    // The path is resolved once here, not on each run.
    this.storage = new Storage(path);
    this.key = key;
  }

  @Override
  public void doInBackground() {
    this.storage.remove(this.key);
  }
}
