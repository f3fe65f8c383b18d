/*
 * Creates script engines backed by web views and hands out a shared pending engine. createEngine
 * builds the engine on a background thread, registers load and reload listeners, loads the source,
 * posts a load timeout, and returns an EngineHandle whose callbacks react to success or failure.
 * rejectIfNotLoaded rejects handles that are not settled in time. getEngine runs under lock,
 * reuses pendingEngine unless it is missing or has status -1, and uses engineState to decide
 * whether another engine is started.
 */
package app.ads2;

import android.content.Context;

import ads.search.AdServiceLocator;

/** Provider for webview instances. Handles creation and setup of the webview. */
public final class WebViewLoader2 {
  private final String source;
  private final Context context;
  private final VersionInfo config;

  /**
   * The handle that getEngine returns. Only getEngine assigns it, and only when it starts a
   * replacement engine.
   */
  EngineHandle pendingEngine;

  EngineList<IAdWebView> readyEngines;
  private EngineList<IAdWebView> loadedEngines;

  final Object lock = new Object();
  /**
   * Takes the values 0, 1 and 2 here. getEngine sets it to 2 whenever it starts an engine, and the
   * callback it adds while the state is 0 resets it to 1 if the engine comes back destroyed.
   */
  int engineState = 1;

  public WebViewLoader2(Context context, VersionInfo config, String source) {
    this.source = source;
    // Stores the application context instead of the given one, so engines are built against it.
    this.context = context.getApplicationContext();
    this.config = config;
    this.readyEngines = new EngineListImpl<>();
    this.loadedEngines = new EngineListImpl<>();
  }

  public WebViewLoader2(
      Context context,
      VersionInfo config,
      String source,
      EngineList<IAdWebView> readyEngines,
      EngineList<IAdWebView> loadedEngines) {
    this(context, config, source);
    this.readyEngines = readyEngines;
    this.loadedEngines = loadedEngines;
  }

  // Creates a new webview engine and starts loading it on a background thread.
  protected final EngineHandle createEngine(AdConfig adConfig) {
    // The handle exists and is returned before any engine does; the background task later rejects
    // it on error, and the listeners created there receive it.
    final EngineHandle handle = new EngineHandle(this.loadedEngines);

    ThreadPools.backgroundExecutor.execute(() -> {
      final IAdWebView engine;
      // If building the engine throws, the task logs the error, rejects the handle and returns, so
      // no listeners, source load or timeout are set up.
      try {
        final Context context = this.context;
        final VersionInfo config = this.config;
        if (WebViewFlags.javascriptEngine.get()) {
          engine = new WebViewBridge(context, config);
        } else {
          engine = new WebViewInstreamAd(context, config, adConfig, null);
        }
      } catch (Throwable t) {
        AdLog.error("Error creating webview.", t);
        AdServiceLocator.getAdsInitializer().logError(t, "SdkJavascriptFactory.loadJavascriptEngine");
        handle.reject();
        return;
      }

      engine.setWebViewClient(new DelayedTask(this, handle, engine));

      // The javascript sends a "jsLoaded" notification once it has been loaded.
      engine.addListener("/jsLoaded", new EngineLoadedListener(this, handle, engine));

      // Handles reload requests sent by the javascript.
      final MutableRef<ReloadRequestListener> reloadListener = new MutableRef<>();
      // The ref is filled only after the listener is built, so the listener can reach itself
      // through the ref it was given.
      ReloadRequestListener listener =
          new ReloadRequestListener(this, adConfig, engine, reloadListener);
      reloadListener.setValue(listener);
      engine.addListener("/requestReload", listener);

      if (source.endsWith(".js")) {
        engine.evaluateJs(source);
      } else if (source.startsWith("<html>")) {
        engine.loadUrl(source);
      } else {
        engine.loadData(source);
      }
      // The timeout is posted on the main handler only after the source load has been started.
      ScreenState.mainHandler.postDelayed(
          new LoadTimeoutTask(this, handle, engine), AdTimeouts.LOAD_TIMEOUT_MS);
    });

    handle.addCallbacks(new JsEngineLoadCallback(this, handle), new EngineLoadFailureHandler(this, handle));

    return handle;
  }


  /**
   * Called when the engine has not loaded within the allotted amount of time.
   *
   * <p>Unless the handle's status is -1 or 1, rejects the handle and destroys the engine
   * instance.
   */
  final void rejectIfNotLoaded(EngineHandle handle, IAdWebView engine) {
    // Holds the same lock as getEngine, so a timeout rejection cannot interleave with getEngine
    // reading or replacing pendingEngine.
    synchronized (lock) {
      // A status of -1 or 1 leaves the handle and the engine as they are. Any other status rejects
      // the handle and destroys the engine on the background executor.
      if (handle.getStatus() == -1
          || handle.getStatus() == 1) {
        return;
      }

      handle.reject();
      ThreadPools.backgroundExecutor.execute(DestroyRunnable.create(engine));
      AdsLogger.verbose("Could not receive loaded message in a timely manner. Rejecting.");
    }
  }

  public final InitOnceTask getEngine(AdConfig adConfig) {
    synchronized (lock) {
      // This is a reentrant lock on the same object, so it adds no further exclusion.
      synchronized (lock) {
        // In state 0, adds a callback that drops the state to 1 if the resolved engine is
        // destroyed, so a later call starts a new engine.
        if (pendingEngine != null && engineState == 0) {
          pendingEngine.addCallbacks(engine -> {
            if (engine.isDestroyed()) {
              engineState = 1;
            }
          }, NoOpRunnable.INSTANCE);
        }
      }

      // For example, on the first call pendingEngine is null, so the state becomes 2, a new handle
      // is stored and its task returned. A later call whose handle status is not -1, with state 2,
      // returns that same task.
      if (pendingEngine == null || pendingEngine.getStatus() == -1) {
        engineState = 2;
        EngineHandle handle = createEngine(null);
        pendingEngine = handle;
        return handle.getTask();
      }

      // pendingEngine != null
      if (engineState == 1) {
        // Starts another engine without storing its handle, so the caller still receives the
        // current pendingEngine's task.
        engineState = 2;
        createEngine(null);
      }

      return pendingEngine.getTask();
    }
  }
}
