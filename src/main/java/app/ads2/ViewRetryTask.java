/*
 * Runnable that resumes a view traversal later. On run it calls traverse on the captured view and
 * bridge with one less level of depth. For example, a task built with depth 3 traverses with 2.
 */
package app.ads2;

import android.view.View;

final class ViewRetryTask implements Runnable {

  private final AdWebViewClient viewTraverser;
  private final View view;
  private final AdWebViewBridge state;
  private final int depth;

  ViewRetryTask(AdWebViewClient dispatcher, View v, AdWebViewBridge stateManager, int remainingDepth) {
    viewTraverser = dispatcher;
    view = v;
    state = stateManager;
    depth = remainingDepth;
  }

  @Override
  public final void run() {
    viewTraverser.traverse(view, state, depth - 1);
  }
}
