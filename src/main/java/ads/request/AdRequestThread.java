/*
 * Background HandlerThread that queues ad request tasks and is started lazily on first use. It
 * keeps a pending list and one active task; a newly posted task replaces pending tasks sharing its
 * tag, and cancelRequests drops and releases tasks whose tag equals a given object. Every public
 * method is synchronized and calls ensureStarted first, so the list and active slot change under
 * one lock.
 */
package ads.request;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AdRequestThread extends HandlerThread {
    private List<AdRequestTask> pendingRequests = new ArrayList<>();
    private AdRequestTask activeRequest;
    private Handler handler;

    public AdRequestThread() {
        super("Ads Requests Processing Thread");
    }

    private void enqueue(AdRequestTask request) {
        // Posting a task again, or one with an equal tag, releases the earlier pending ones so
        // only the newest stays in the list.
        removeRequest(request, true);
        pendingRequests.add(request);
    }

    private void ensureStarted() {
        if (this.handler == null) {
            // The null handler check keeps start from running twice, which would throw; getLooper
            // waits until the thread's looper exists.
            this.start();
            handler = new Handler(getLooper());
        }
    }

    // Removes the request and any pending request sharing its tag.
    private void removeRequest(AdRequestTask request, boolean release) {
        // Untagged requests are removed only by identity.
        Object requestTag = request.getTag();
        if (requestTag != null) {
            Iterator<AdRequestTask> it = pendingRequests.iterator();
            while (it.hasNext()) {
                AdRequestTask r = it.next();
                Object rTag = r.getTag();
                if (requestTag.equals(rTag)) {
                    if (release) r.clearReferences();
                    it.remove();
                }
            }
        }
        pendingRequests.remove(request);
    }

    public synchronized void cancelRequests(Object listener) {
        ensureStarted();

        if (listener != null) {
            Iterator<AdRequestTask> it = pendingRequests.iterator();
            while (it.hasNext()) {
                AdRequestTask r = it.next();
                Object rTag = r.getTag();
                if (listener.equals(rTag)) {
                    r.clearReferences();
                    it.remove();
                    // Removing the callbacks keeps cancelled tasks that have not started from
                    // running at all.
                    handler.removeCallbacks(r);
                }
            }

            if (activeRequest != null) {
                Object aTag = activeRequest.getTag();
                if (listener.equals(aTag)) {
                    // The active task is already running and cannot be unposted; clearing its
                    // references only silences its callbacks.
                    activeRequest.clearReferences();
                    activeRequest = null;
                }
            }
        }
    }

    public synchronized void postRequest(AdRequestTask req) {
        ensureStarted();
        clearActive(req);
        enqueue(req);
        handler.post(req);
    }

    public synchronized void clearActive(AdRequestTask req) {
        ensureStarted();

        // The active slot is emptied whichever task occupies it, but its references are cleared
        // only when it is this task or shares its tag.
        if (activeRequest != null) {
            if (req.equals(activeRequest)) {
                activeRequest.clearReferences();
            } else {
                Object tag = activeRequest.getTag();
                if (tag != null && tag.equals(req.getTag()))
                    activeRequest.clearReferences();
            }
            activeRequest = null;
        }
    }

    public synchronized void makeActive(AdRequestTask activeRequest) {
        ensureStarted();

        // release is false because the task is about to run and still needs its listener; pending
        // tasks sharing its tag are dropped from the list too.
        removeRequest(activeRequest, false);
        this.activeRequest = activeRequest;
    }
}
