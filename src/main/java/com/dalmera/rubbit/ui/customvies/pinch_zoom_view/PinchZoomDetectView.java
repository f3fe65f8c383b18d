package com.dalmera.rubbit.ui.customvies.pinch_zoom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.LinearLayout;

import app.callback.ActionCallback;

import app.settings3.AppPreferences;

/**
 * Layout that detects pinch gestures and switches between two view states.
 */
public class PinchZoomDetectView extends LinearLayout implements ActionCallback {

    /**
     * Holds 1 or 2; the initial 1 is replaced by the saved preference in setup().
     */
    private int                 currentState = 1;
    private ActionCallback      callback;

    private PinchListener       touchListener;

    public PinchZoomDetectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(attrs, context);
    }

    /**
     * Sends a cancel event to reset the current touch.
     */
    private void cancelTouch() {
        // A synthetic ACTION_CANCEL with no pointers. Passed through onInterceptTouchEvent so the
        // scale detector ends its current gesture and the rest of the same pinch starts from a
        // fresh baseline.
        MotionEvent event = MotionEvent.obtain(System.currentTimeMillis(), System.currentTimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, -1);
        onInterceptTouchEvent(event);
        onTouchEvent(event);
    }

    /* Setup gesture detection listener after reading current state from the Preferences */
    private void setup(AttributeSet attrs, Context context) {
        currentState = AppPreferences.getPinchZoomState();
        touchListener = new PinchListener(context, this);
        setOnTouchListener(touchListener);
    }

    /**
     * Switches to state 1; called when pinching in.
     */
    @Override
    public void onStart() {
        // The state guard means repeated onScale reports during one pinch notify the callback and
        // write the preference only on an actual change.
        if (currentState != 1) {
            currentState = 1;

            if (callback != null)
                callback.onStart();
            AppPreferences.setPinchZoomState(1);

            // Cancel only after the new state is stored, so the reset cannot re-enter with the old
            // state.
            cancelTouch();
        }
    }

    /**
     * Switches to state 2; called when spreading the fingers apart.
     */
    @Override
    public void onFinish() {
        if (currentState != 2) {
            currentState = 2;

            if (callback != null)
                callback.onFinish();
            AppPreferences.setPinchZoomState(2);

            cancelTouch();
        }
    }

    /**
     * @return Current viewing state of the view
     */
    public int getCurrentState() {
        return currentState;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Feeding the detector from interception sees touches even when a child handles them.
        // onTouch always returns false, so children still receive every event.
        return touchListener.onTouch(this, ev);
    }

    public void setCallback(ActionCallback callback) { this.callback = callback; }

    @Override
    public void setOnTouchListener(OnTouchListener listener) {
        // Only a PinchListener is accepted; any other listener, or null, is ignored so the pinch
        // detector cannot be replaced.
        if (listener instanceof PinchListener)
            super.setOnTouchListener(listener);
    }

    /**
     * Touch listener that feeds a {@link android.view.ScaleGestureDetector} and reports pinch gestures to the callback.
     */
    private static final class PinchListener implements OnTouchListener, ScaleGestureDetector.OnScaleGestureListener {
        private ActionCallback                  callback;
        private ScaleGestureDetector            detector;

        public PinchListener(Context context, ActionCallback callback) {
            detector = new ScaleGestureDetector(context, this);
            this.callback = callback;
        }

        /**
         * Passes the event to the scale detector without consuming it.
         *
         * @return false when not handling event
         */
        @Override
        public boolean onTouch(View scalingView, MotionEvent motionEvent) {
            detector.onTouchEvent(motionEvent);

            return false;
        }

        /**
         * Reports a zoom in above 1.3 as {@link ActionCallback#onFinish()} and a zoom out below 0.75
         * as {@link ActionCallback#onStart()}.
         */
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Returning true resets the detector's baseline, and returning false lets the factor
            // keep building from the last accepted event. A span going from 100 to 140 px gives
            // 1.4, which triggers onFinish().
            if (detector.getScaleFactor() > 1.3) {
                if (callback != null)
                    callback.onFinish();
                return true;
            } else if (detector.getScaleFactor() < 0.75) {
                if (callback != null)
                    callback.onStart();
                return true;
            } else
                return false;
        }


        @Override
        public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
            // Returning true is required for the detector to deliver onScale calls for this
            // gesture.
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
        }
    }
}
