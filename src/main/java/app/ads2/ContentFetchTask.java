/*
 * Samples on-screen text on a background thread and queues it in an AdRequestQueue for getContent
 * to hand out. The run loop wakes every sleepSeconds, checks that the app is in the foreground and
 * has a current activity, and posts a ViewFetchRunnable with the content root view to that view's
 * thread. fetchContentOnUIThread walks the view tree into a ContentCollector. Web views are read
 * through JsTextExtractor, and their results come back through processWebViewContent. The paused
 * flag, guarded by lock, parks the loop until resumeFetching is called. startFetching is the entry
 * point that keeps the thread from being started twice.
 */
package app.ads2;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;

import app.ads2.GlobalServices;

import ads.search.AdServiceLocator;

import org.json.JSONException;
import org.json.JSONObject;
import com.google.android.gms.common.util.PlatformVersion;

/**
 * Fetches screen content on a background thread.
 *
 */
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public final class ContentFetchTask extends Thread {
	// Controls for the run loop.
	private boolean started = false, paused = false, finished = false;
	/**
	 * Guards started and paused. run waits on this object while paused, and resumeFetching
	 * notifies it.
	 */
	private final Object lock;

	// Service dependencies.
	private final AdRequestQueue fetchHandler;

	// Flags.
	private final int contentLengthWeight, contentAgeWeight, minContentLength;
	private final int fingerprintNumber;
	private final int maxTextLength;
	private final int maxChildViews;
	private final int maxDepth;
	// The sleep time of the content thread between content extractions.
	private final int sleepSeconds;
	// Root views tagged with this value are skipped.
	private final String excludeTag;
	// Whether or not to skip the title of the webview when enqueuing a webview
	// content item.
	private final boolean skipTitle;
	private final boolean includeWebView;
	private final boolean waitForFetch;

	/**
	 * Initializes the content fetcher.
	 */
	public ContentFetchTask() {
		this(new AdRequestQueue());
	}

	private ContentFetchTask(AdRequestQueue fetchHandler) {
		this.fetchHandler = fetchHandler;
		this.lock = new Object();
		// All tuning values are read once here, so flag changes made after construction never
		// reach this instance.
		contentLengthWeight = ContentFlags.contentLengthWeight.get().intValue();
		contentAgeWeight = ContentFlags.contentAgeWeight.get().intValue();
		minContentLength = ContentFlags.minContentLength.get().intValue();
		fingerprintNumber = ContentFlags.fingerprintNumber.get().intValue();
		maxTextLength = GlobalServices.getStorage().get(AdFlags.contentMaxTextLength).intValue();
		maxChildViews = GlobalServices.getStorage().get(AdFlags.contentMaxChildViews).intValue();
		maxDepth = GlobalServices.getStorage().get(AdFlags.contentMaxDepth).intValue();
		sleepSeconds = ContentFlags.sleepSec.get().intValue();
		excludeTag = GlobalServices.getStorage().get(AdFlags.contentExcludeTag);
		skipTitle = GlobalServices.getStorage().get(AdFlags.contentSkipWebViewTitle);
		includeWebView = GlobalServices.getStorage().get(AdFlags.contentIncludeWebView);
		waitForFetch = GlobalServices.getStorage().get(AdFlags.contentWaitForFetch);
		setName("ContentFetchTask");
	}

	public final boolean isPaused() {
		return this.paused;
	}

	public final void resumeFetching() {
		synchronized (this.lock) {
			this.paused = false;
			// notifyAll releases the run loop from its wait on lock now that paused is false.
			this.lock.notifyAll();
			AdLog.debug("ContentFetchThread: wakeup");
		}
	}

	/**
	 * Only sets the flag. run still finishes its current sleep and then blocks in the wait loop at
	 * the end of that pass.
	 */
	private final void pause() {
		synchronized (this.lock) {
			this.paused = true;
			AdLog.debug(new StringBuilder(42).append("ContentFetchThread: paused, mPause = ").append(this.paused).toString());
		}
	}

	/**
	 * Builds a new ContentCollector and skips roots tagged with excludeTag. It then counts text
	 * views (width) and web views (height) and decides whether to enqueue. For example, 3 text
	 * views and 0 web views enqueue only if the queue does not already contain an equal collector.
	 * Any count of web views above zero always enqueues.
	 */
	final void fetchContentOnUIThread(View rootView) {
		try {
			ContentCollector contentOperation =
					new ContentCollector(contentLengthWeight, contentAgeWeight, minContentLength,
							fingerprintNumber, maxTextLength, maxChildViews, maxDepth, includeWebView);
			Context context = AdServiceLocator.getActivityTracker().getCurrentContext();
			// The tag key is the resource id named by the contentExcludeTagKey flag, looked up in
			// the current context's package. With no context or an empty excludeTag, no root is
			// skipped.
			if (context != null && !TextUtils.isEmpty(excludeTag)) {
				String contentTag =
						(String) rootView.getTag(
								context.getResources().getIdentifier(GlobalServices.getStorage().get(AdFlags.contentExcludeTagKey), "id", context.getPackageName()));
				if (contentTag != null && contentTag.equals(excludeTag)) return;
			}
			// Count the text views and web views in the hierarchy.
			SizePair contentCount = extractContent(rootView, contentOperation);
			// Must run before the checks below, which read the collector's text length.
			contentOperation.finishExtraction();
			if (0 == contentCount.width && 0 == contentCount.height) return;
			if (0 == contentCount.height && 0 == contentOperation.getTextLength()) return;
			if (0 != contentCount.height || !fetchHandler.contains(contentOperation)) {
				fetchHandler.enqueue(contentOperation);
			}
		} catch (Exception e) {
			AdLog.error("Exception in fetchContentOnUIThread", e);
			AdServiceLocator.getAdsInitializer().logError(e, "ContentFetchTask.fetchContent");
		}
	}

	/**
	 * Handles the JSON text extracted from a web view. It marks the web view processed first, so
	 * each markWebViewPending is matched even when the content is empty or malformed. It then adds
	 * the "text" field, prefixed with the page title and a newline unless skipTitle is set or the
	 * title is empty.
	 */
	final void processWebViewContent(ContentCollector contentOperation, WebView webView,
			String content, boolean hasBeenVisible) {
		contentOperation.markWebViewProcessed();
		try {
			if (!TextUtils.isEmpty(content)) {
				JSONObject json = new JSONObject(content);
				String text = json.optString("text");
				if (!skipTitle && !TextUtils.isEmpty(webView.getTitle())) {
					// Example: a title of "News" and text of "Hello" give "News\nHello". The
					// builder is sized to that exact combined length.
					String valueOf = String.valueOf(webView.getTitle());
					String valueOf2 = String.valueOf(text);
					contentOperation.addWebViewContent(
							new StringBuilder(valueOf.length() + 1 + valueOf2.length())
									.append(valueOf)
									.append("\n")
									.append(valueOf2)
									.toString(),
							hasBeenVisible,
							webView.getX(),
							webView.getY(),
							webView.getWidth(),
							webView.getHeight());
				} else {
					contentOperation.addWebViewContent(
							text,
							hasBeenVisible,
							webView.getX(),
							webView.getY(),
							webView.getWidth(),
							webView.getHeight());
				}
			}
			// Once the collector reports it is complete, the queue is asked to remove a duplicate
			// of it.
			if (contentOperation.isComplete()) {
				fetchHandler.removeDuplicate(contentOperation);
				return;
			}
			return;
		} catch (JSONException e) {
			AdLog.debug("Json string may be malformed.");
			return;
		} catch (Throwable th) {
			AdLog.warn("Failed to get webview content.", th);
			AdServiceLocator.getAdsInitializer().logError(th, "ContentFetchTask.processWebViewContent");
			return;
		}
	}

	public final ContentCollector getContent() {
		return fetchHandler.dequeue(waitForFetch);
	}

	@Override
	public final void run() {
		while (true) {
			try {
				if (!isInForeground()) {
					AdLog.debug("ContentFetchTask: sleeping");
					pause();
				} else {
					Activity activity = AdServiceLocator.getActivityTracker().getCurrentActivity();
					if (activity == null) {
						AdLog.debug("ContentFetchThread: no activity. Sleeping.");
						pause();
					} else {
						View rootView = null;
						try {
							if (activity.getWindow() != null
									&& activity.getWindow().getDecorView() != null) {
								rootView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
							}
						} catch (Exception e) {
							AdServiceLocator.getAdsInitializer().logError(e, "ContentFetchTask.extractContent");
							AdLog.debug("Failed getting root view of activity. Content not extracted.");
						}
						if (rootView != null) {
							// The tree walk is posted to the view's own thread because views are
							// read on the UI thread, not on this background thread.
							rootView.post(new ViewFetchRunnable(this, rootView));
						}
					}
				}
				// sleepSeconds is converted to milliseconds; for example, 10 gives a 10000 ms
				// pause between passes.
				Thread.sleep(1000 * sleepSeconds);
			} catch (InterruptedException e) {
				AdLog.error("Error in ContentFetchTask", e);
			} catch (Exception e) {
				AdLog.error("Error in ContentFetchTask", e);
				AdServiceLocator.getAdsInitializer().logError(e, "ContentFetchTask.run");
			}
			// A paused loop waits here after its sleep. The while re-checks the flag after every
			// wakeup, and interrupts are ignored while paused.
			synchronized (this.lock) {
				while (this.paused) {
					try {
						AdLog.debug("ContentFetchTask: waiting");
						this.lock.wait();
					} catch (InterruptedException e) {
					}
				}
			}
		}
	}

	/**
	 * Checking started under lock makes a second call return quietly instead of reaching
	 * Thread.start again, which would throw IllegalThreadStateException.
	 */
	public final void startFetching() {
		synchronized (this.lock) {
			if (this.started) {
				AdLog.debug("Content hash thread already started, quiting...");
				return;
			}
			this.started = true;
		}
		start();
	}

	/**
	 * Recursively returns a SizePair. Its width counts non-empty TextViews that are not EditTexts,
	 * and its height counts web views that were queued for JS extraction; AdWebView instances are
	 * skipped. A group sums its children's counts. For example, a layout with two labelled
	 * TextViews and one WebView returns width 2 and height 1.
	 */
	private final SizePair extractContent(View view, ContentCollector contentOperation) {
		int i = 0;
		if (view == null) {
			return new SizePair(this, 0, 0);
		}
		// getGlobalVisibleRect reports whether any part of the view is visible on screen; the Rect
		// it fills is discarded.
		boolean hasBeenVisible = view.getGlobalVisibleRect(new Rect());
		if ((view instanceof TextView) && !(view instanceof EditText)) {
			CharSequence text = ((TextView) view).getText();
			if (!TextUtils.isEmpty(text)) {
				contentOperation.addTextContent(text.toString(), hasBeenVisible, view.getX(), view.getY(), view.getWidth(), view.getHeight());
				return new SizePair(this, 1, 0);
			}
			return new SizePair(this, 0, 0);
		} else if ((view instanceof WebView) && !(view instanceof AdWebView)) {
			WebView webView = (WebView) view;
			boolean shouldContinue = false;
			if (PlatformVersion.isAtLeastIceCreamSandwich()) {
				shouldContinue = true;
				// Marked pending before posting, so the collector knows a web view result is still
				// outstanding until processWebViewContent runs.
				contentOperation.markWebViewPending();
				webView.post(new JsTextExtractor(this, contentOperation, webView, hasBeenVisible));
			}
			if (shouldContinue) {
				return new SizePair(this, 0, 1);
			}
			return new SizePair(this, 0, 0);
		} else if (view instanceof ViewGroup) {
			ViewGroup viewGroup = (ViewGroup) view;
			int i2 = 0;
			int i3 = 0;
			while (true) {
				int i4 = i2;
				if (i >= viewGroup.getChildCount()) {
					return new SizePair(this, i4, i3);
				}
				SizePair extractContent = extractContent(viewGroup.getChildAt(i), contentOperation);
				int i5 = extractContent.width;
				int i6 = extractContent.height;
				i = i + 1;
				int i7 = i6;
				i2 = i5 + i4;
				i3 = i7 + i3;
			}
		} else {
			return new SizePair(this, 0, 0);
		}
	}

	/**
	 * Returns true only when there is a current context and this process's importance is 100
	 * (IMPORTANCE_FOREGROUND). The keyguard must not be restricting input and the screen must be
	 * on. A missing service, a null process list or any exception gives false.
	 */
	private static boolean isInForeground() {
		try {
			Context activityContext = AdServiceLocator.getActivityTracker().getCurrentContext();
			if (activityContext == null) {
				return false;
			}
			ActivityManager activityManager =
					(ActivityManager) activityContext.getSystemService(Context.ACTIVITY_SERVICE);
			KeyguardManager km =
					(KeyguardManager) activityContext.getSystemService(Context.KEYGUARD_SERVICE);
			if (activityManager != null && km != null) {
				List<ActivityManager.RunningAppProcessInfo> procs = activityManager.getRunningAppProcesses();
				if (procs == null) {
					return false;
				}
				for (ActivityManager.RunningAppProcessInfo info : procs) {
					if (android.os.Process.myPid() == info.pid) {
						if (info.importance != 100
								|| km.inKeyguardRestrictedInputMode()) {
							return false;
						}
						PowerManager powerManager =
								(PowerManager) activityContext.getSystemService(Context.POWER_SERVICE);
						return powerManager != null && powerManager.isScreenOn();
					}
				}
			}
			return false;
		} catch (Throwable e) {
			AdServiceLocator.getAdsInitializer().logError(e, "ContentFetchTask.isInForeground");
			return false;
		}
	}
}
