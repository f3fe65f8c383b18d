/*
 * Runs one ad load synchronously for its caller and returns an AdResult, waiting only as long as
 * its ElapsedTimer allows. execute caches the request and calls the subclass's load. On the main
 * thread it does both directly. From any other thread it posts them to the DependencyProvider
 * handler, waiting in between for the slot to load and for any minimum delay. Subclasses report
 * back through setResult, pause and markDone, which awaitResult polls.
 */
package ads.task;

import android.content.Context;

import com.dalmera.ads.other.AdUtils;

import ads.fetch.AdError;
import ads.fetch.AdResult;

import ads.slot.AdSlot;

import ads.core.DependencyProvider;
import ads.core.ElapsedTimer;

import app.media5.MediaFormat2;
import app.media5.PlaybackConfig;

public abstract class AdLoadTask {
    protected MediaFormat2 request;
    protected ElapsedTimer timer;
    protected PlaybackConfig provider;
    /**
     * Volatile because the posted runnables and subclasses write these fields on another thread
     * while execute polls them.
     */
    protected volatile AdResult result;
    private volatile boolean done;
    private volatile boolean paused;

    public AdLoadTask(PlaybackConfig provider, MediaFormat2 request) {
        this.provider = provider;
        this.request = request;
        this.timer = new ElapsedTimer(request.getSizeBytes());
    }

    // Sleeps until the request's minimum delay since the slot was loaded has passed,
    // extending the timer by the time slept.
    private void waitMinimumDelay() {
        // Does nothing on the main thread, with no slot, or when the load time or minimum delay is
        // zero. Example: a minimumDelay of 3000 ms with the slot loaded 1000 ms ago gives a delay
        // of 2000, so the threshold grows by 2000 before a 2000 ms sleep.
        if (!AdUtils.isMainThread()) {
            AdSlot slot = DependencyProvider.getInstance().modules.getSlot(request.getHeight());
            long adLoadedMillis = slot != null ? slot.getLoadTime() : 0L;
            long minimumDelay = request.getMinimumDelay();
            if (adLoadedMillis > 0L && minimumDelay > 0) {
                long elapsedSinceCached = (System.currentTimeMillis() - adLoadedMillis);
                long delay = minimumDelay - elapsedSinceCached;
                if (delay > 0) {
                    try {
                        // The threshold is raised first so the sleep does not use up the time
                        // budget that awaitResult later relies on.
                        if (!timer.isExpired()) {
                            timer.setThreshold(timer.getThreshold() + delay);
                            Thread.sleep(delay);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        Thread.currentThread().interrupt();
                    }
                }
            }
        }
    }

    private void awaitResult() {
        // paused alone keeps the loop running even after the timer expires, until markDone clears
        // it. Otherwise the loop ends on expiry, on a result, or when done is set.
        while (paused || (!timer.isExpired() && result == null && !done)) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
                break;
            }
        }
        // Any exit without a result, including an interrupt or markDone with no setResult, yields
        // the -97 timed-out error.
        if (result == null) {
            result = new AdResult(new AdError("timed out", -97));
        }
    }

    private void awaitCached() {
        AdSlot slot = DependencyProvider.getInstance().modules.getSlot(request.getHeight());
        // A null slot skips the wait entirely; otherwise the loop polls every 50 ms.
        while (slot != null && !timer.isExpired() && !slot.isLoaded()) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
                break;
            }
        }
    }

    protected abstract void load();

    protected void pause() {
        paused = true;
    }

    protected void setResult(AdResult result) {
        this.result = result;
    }

    protected void cacheRequest() {
        DependencyProvider.getInstance().modules.preInit(request.getHeight(), request.getLabel(), provider.allowsDirtyAds());
    }

    protected void markDone() {
        paused = false;
        done = true;
    }

    public AdResult execute() {
        timer.start();

        if (AdUtils.isMainThread()) {
            try {
                cacheRequest();
                load();
            } catch (Exception e) {
                e.printStackTrace();
                result = new AdResult(new AdError(e.getMessage(), -98));
            }
        } else {
            long starttime = System.currentTimeMillis();
            // cacheRequest runs on the handler's thread while this thread moves on to poll in
            // awaitCached until the slot reports loaded or the timer expires.
            DependencyProvider.getInstance().handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        cacheRequest();
                    } catch (Exception e) {
                        e.printStackTrace();
                        result = new AdResult(new AdError(e.getMessage(), -98));
                    }
                }
            });

            awaitCached();
            long endTime = System.currentTimeMillis();

            waitMinimumDelay();
            // load runs only after the slot wait and the minimum delay, and any exception it
            // throws becomes a -98 error result.
            DependencyProvider.getInstance().handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        load();
                    } catch (Exception e) {
                        e.printStackTrace();
                        result = new AdResult(new AdError(e.getMessage(), -98));
                    }
                }
            });
        }

        awaitResult();
        done = true;

        return result;
    }

    protected Context getContext() {
        return DependencyProvider.getInstance().getModuleContext(request.getHeight());
    }
}
