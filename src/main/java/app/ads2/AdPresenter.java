/*
 * Presenter whose only active step is running a stored callback on an executor, where a remote
 * listener may take over and delay it. The remaining view and detail methods do nothing: the
 * getters and createView return null, getViewType returns 0, and recycle and bindView are empty.
 */
package app.ads2;

import android.os.RemoteException;
import android.view.View;
import android.view.ViewGroup;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

import com.google.android.gms.dynamic.ObjectWrapper;

public final class AdPresenter extends AdViewAdapter {
  private final Runnable callback;
  private final Executor callbackExecutor;
  private final ShouldDelayBannerRenderingListener presentation;

  public AdPresenter(
      ComponentHolder2 holder2,
      ShouldDelayBannerRenderingListener presentationListener,
      Runnable runnable,
      Executor executor) {
    super(holder2);
    this.presentation = presentationListener;
    this.callback = runnable;
    this.callbackExecutor = executor;
  }

  @Override
  public final void execute() {
    // The callback is wrapped once, and that same runnable is both handed to the listener and run
    // locally when the listener declines to delay.
    AtomicReference reference = new AtomicReference(this.callback);
    Runnable runnable = new ReferenceRunnable(reference);
    this.callbackExecutor.execute(
        () -> {
          // Runs the callback right away unless the listener takes over delaying it.
          try {
            if (!presentation.shouldDelayBannerRendering(ObjectWrapper.wrap(runnable))) {
              runnable.run();
            }
          } catch (RemoteException e) {
            runnable.run();
          }
        });
  }

  @Override
  public final AdSizeInfo getPrimaryDetails() {
    return null;
  }

  @Override
  public final IVideoController getSecondaryDetails() {
    return null;
  }

  @Override
  public final AdSizeInfo getTertiaryDetails() {
    return null;
  }

  @Override
  public final View createView() {
    return null;
  }

  @Override
  public final int getViewType() {
    return 0;
  }

  @Override
  public final void recycle() {}

  @Override
  public final void bindView(ViewGroup viewGroup, AdSize sizeInfo) {}
}
