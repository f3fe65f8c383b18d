/*
 * Passes text edits on to onThrottledChange at most once per interval, dropping those that come
 * too soon.
 */
package app.swipe2;

import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;

public abstract class ThrottledTextWatcher implements TextWatcher {
    private final long minIntervalMillis;
    private long lastEmitTime;

    public ThrottledTextWatcher(long minIntervalMillis) {
        this.minIntervalMillis = minIntervalMillis;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        long currentTime = SystemClock.uptimeMillis();
        // The first change fires because lastEmitTime starts at 0; with a 500 ms interval, changes
        // at 1000 and 1500 ms give one call, since the gap must exceed the interval.
        if (lastEmitTime == 0 || currentTime - lastEmitTime > minIntervalMillis) {
            onThrottledChange(s.toString());
            lastEmitTime = currentTime;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    public abstract void onThrottledChange(String text);
}
