package app.ads2;

import com.google.android.gms.common.util.Clock;

/**
 * State enforcing class with a timeout. This class enforces a state transition for its state
 * machine that does not necessarily require external action.
 */
public final class TimedState {
  private final Object stateLock = new Object();

  /**
   * Starts in MODE_ONE; stateTimestamp only matters while in MODE_THREE.
   */
  private volatile int state = ModeConstants2.MODE_ONE;
  private volatile long stateTimestamp = 0;

  private final Clock clock;

  public TimedState(Clock actualClock) {
    clock = actualClock;
  }

  // Falls back to MODE_ONE once MODE_THREE has lasted for the configured timeout.
  private final void refreshState() {
    long currentTime = clock.currentTimeMillis();

    synchronized (stateLock) {
      if (state == ModeConstants2.MODE_THREE) {
        long elapsed = currentTime - stateTimestamp;
        // The timeout is read on every refresh. For example, with a timeout of 1000 and MODE_THREE
        // entered at 5000, a check at 6000 falls back to MODE_ONE.
        long recordTimeOut_ms = GlobalServices.getStorage()
            .get(AdFlags.stateTimeout);
        if (elapsed >= recordTimeOut_ms) {
          state = ModeConstants2.MODE_ONE;
        }
      }
    }
  }

  private final void transitionState(int fromState, int toState) {
    // Refreshing first lets an expired MODE_THREE count as MODE_ONE for the fromState check.
    refreshState();

    long currentTime = clock.currentTimeMillis();

    synchronized (stateLock) {
      if (state != fromState) {
        // A state that does not match fromState leaves everything unchanged, with no error.
        return; // FAIL
      }

      state = toState;

      if (state == ModeConstants2.MODE_THREE) {
        stateTimestamp = currentTime;
      }
    }
  }

  /** Returns true if and only if the state is MODE_TWO. */
  public final boolean isReady() {
    synchronized (stateLock) {
      // stateLock is reentrant, so refreshing while holding it is allowed.
      refreshState();
      return state == ModeConstants2.MODE_TWO;
    }
  }

  /** Returns true if and only if the state is MODE_THREE. */
  public final boolean isDone() {
    synchronized (stateLock) {
      refreshState();
      return state == ModeConstants2.MODE_THREE;
    }
  }

  /** Moves from MODE_ONE to MODE_TWO, or from MODE_TWO back to MODE_ONE if not set. */
  public final void setActive(boolean shouldSet) {
    final int fromState = shouldSet ? ModeConstants2.MODE_ONE : ModeConstants2.MODE_TWO;
    final int toState = shouldSet ? ModeConstants2.MODE_TWO: ModeConstants2.MODE_ONE;
    transitionState(fromState, toState);
  }

  /**
   * Verifies the state is MODE_TWO, and if so moves to MODE_THREE.
   */
  public final void reset() {
    transitionState(ModeConstants2.MODE_TWO, ModeConstants2.MODE_THREE);
  }
}
