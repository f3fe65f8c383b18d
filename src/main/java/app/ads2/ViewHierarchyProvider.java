/*
 * Captures the chain of ancestors above a root view on the executor. It wraps that chain, with the
 * context and the snapshot's ad size, in a ViewHierarchyAppender returned as a future.
 */
package app.ads2;

import com.google.common.util.concurrent.ListeningExecutorService;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.google.common.util.concurrent.ListenableFuture;
import java.util.ArrayList;
import java.util.List;

public final class ViewHierarchyProvider implements FutureSupplier<ViewHierarchyAppender> {
    private final ListeningExecutorService executor;
    private final Context context;
    private final AdRequestSnapshot adRequestSnapshot;
    private final View rootView;

    public ViewHierarchyProvider(ListeningExecutorService executor2, Context context2, AdRequestSnapshot snapshot, ViewGroup viewGroup) {
        this.executor = executor2;
        this.context = context2;
        this.adRequestSnapshot = snapshot;
        this.rootView = viewGroup;
    }

    @Override
    public final ListenableFuture<ViewHierarchyAppender> getResultFuture() {
        return this.executor.submit(() -> {
            Context context = this.context;
            AdSize adSize = this.adRequestSnapshot.responseInfo;
            List arrayList = new ArrayList();
            View view = this.rootView;
            // Walks upward one parent at a time, nearest first. A view at index 2 of a
            // LinearLayout inside a FrameLayout yields a LinearLayout bundle with index 2, then a
            // FrameLayout bundle with the LinearLayout's index.
            while (view != null) {
                ViewParent parent = view.getParent();
                if (parent == null) {
                    break;
                }
                // A parent that is not a ViewGroup records index -1.
                int indexOfChild = parent instanceof ViewGroup ? ((ViewGroup) parent).indexOfChild(view) : -1;
                Bundle bundle = new Bundle();
                bundle.putString("type", parent.getClass().getName());
                bundle.putInt("index_of_child", indexOfChild);
                arrayList.add(bundle);
                // The walk ends at the first parent that is not itself a View, such as a view
                // root, after recording it. A root with no parent gives an empty list.
                if (!(parent instanceof View)) {
                    break;
                }
                view = (View) parent;
            }
            return new ViewHierarchyAppender(context, adSize, arrayList);
        });
    }
}
