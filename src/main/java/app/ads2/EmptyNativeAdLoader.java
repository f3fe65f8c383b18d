package app.ads2;

import android.view.View;

import java.util.Collections;
import java.util.Set;

/**
 * Loader whose adapter set is always empty.
 */
final class EmptyNativeAdLoader extends ViewHolderBundle {

  EmptyNativeAdLoader(
      CustomRenderAdLoader customRenderLoader,
      View view,
      AdWebView adView,
      VideoControllerProvider videoControllerProvider,
      AdSizeInfo configuration) {
    super(view, null, videoControllerProvider, configuration);
  }

  @Override
  public final LifecycleEventDispatcher createAdapterSet(Set<ExecutorBinding<VideoEndListener>> set) {
    // The given bindings are ignored; each call wraps the shared immutable empty set in a new
    // LifecycleEventDispatcher.
    return new LifecycleEventDispatcher(Collections.emptySet());
  }
}
