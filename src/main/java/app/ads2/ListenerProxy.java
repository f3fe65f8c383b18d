/*
 * Relays ad lifecycle callbacks to an optional AdCallback delegate and fans some out to two side
 * listeners: onError and onDismiss also reach the stats listener, while onHide and onCode also
 * reach the buffer listener. Every method synchronizes on the instance, so setting or clearing a
 * listener never interleaves with a dispatch, and a null target simply drops its share of the
 * event.
 */
package app.ads2;

import android.os.Bundle;

import com.google.android.gms.dynamic.IObjectWrapper;

public final class ListenerProxy extends BaseCallback implements IResultCallback {
  private AdCallback delegate;
  private ProgressCallback bufferListener;
  private ResultCallback4 statsListener;

  @Override
  public final synchronized void notifyBundle(Bundle bundle) {
    if (delegate != null) {
      delegate.notifyBundle(bundle);
    }
  }

  @Override
  public final synchronized void onLoad(IObjectWrapper sender) {
    if (delegate != null) {
      delegate.onLoad(sender);
    }
  }

  @Override
  public final synchronized void onClose(IObjectWrapper sender) {
    if (delegate != null) {
      delegate.onClose(sender);
    }
  }

  @Override
  public final synchronized void onError(IObjectWrapper sender, int error) {
    // The delegate is told first, then the stats listener receives the same error code.
    if (delegate != null) {
      delegate.onError(sender, error);
    }
    if (statsListener != null) {
      statsListener.onStatus(error);
    }
  }

  @Override
  public final synchronized void onExpand(IObjectWrapper sender) {
    if (delegate != null) {
      delegate.onExpand(sender);
    }
  }

  @Override
  public final synchronized void onResize(IObjectWrapper sender) {
    if (delegate != null) {
      delegate.onResize(sender);
    }
  }

  @Override
  public final synchronized void onShow(IObjectWrapper sender) {
    if (delegate != null) {
      delegate.onShow(sender);
    }
  }

  @Override
  public final synchronized void onHide(IObjectWrapper sender) {
    if (delegate != null) {
      delegate.onHide(sender);
    }
    // After the delegate is told, the buffer listener is completed.
    if (bufferListener != null) {
      bufferListener.onComplete();
    }
  }

  @Override
  public final synchronized void onCode(IObjectWrapper sender, int trigger) {
    if (delegate != null) {
      delegate.onCode(sender, trigger);
    }
    // The same trigger value passed to the delegate is reported to the buffer listener as
    // progress.
    if (bufferListener != null) {
      bufferListener.onProgress(trigger);
    }
  }

  @Override
  public final synchronized void setStatsListener(ResultCallback4 callback) {
    statsListener = callback;
  }

  @Override
  public final synchronized void onReady(IObjectWrapper sender) {
    if (delegate != null) {
      delegate.onReady(sender);
    }
  }

  @Override
  public final synchronized void onPayload(IObjectWrapper sender,
      final RewardInfo eventInfo) {
    if (delegate != null) {
      delegate.onPayload(sender, eventInfo);
    }
  }

  public final synchronized void setBufferListener(ProgressCallback listener) {
    this.bufferListener = listener;
  }

  /**
   * A replaced or nulled delegate takes effect from the next callback, since dispatch holds the
   * same lock.
   */
  public final synchronized void setDelegate(AdCallback delegate) {
    this.delegate = delegate;
  }

  @Override
  public final synchronized void onDismiss(IObjectWrapper sender) {
    if (delegate != null) {
      delegate.onDismiss(sender);
    }
    // Dismiss completes the stats listener, as hide completes the buffer listener.
    if (statsListener != null) {
      statsListener.onComplete();
    }
  }
}
