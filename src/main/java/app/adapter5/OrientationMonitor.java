/*
 * Turns accelerometer and magnetometer readings into one of the integer states 1, 3, 6 or 8, and
 * calls a receiver when that state changes. OrientationMonitor attaches a Tracker's single
 * listener to both sensors in register and detaches it in unregister. The listener caches each
 * sensor's latest reading, derives pitch and roll in degrees, classifies them, and calls
 * onStateChanged, which the monitor's anonymous Tracker forwards to the callback. A second
 * register does nothing until unregister has run.
 */
package app.adapter5;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import app.clip.CrashReporter;
import app.main.contract.ObjectReceiver;

public  class OrientationMonitor {

    /**
     * Blocks a second registration; only unregister clears it, together with tracker.
     */
    private boolean registered;
    public Tracker tracker;
    ObjectReceiver callback;
    /**
     * Has no effect when tracker or context is null, so calling it before register, or twice,
     * changes nothing.
     */
    public void unregister(Context context) {
        if (tracker != null && context != null) {
            SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            Sensor defaultSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            Sensor defaultSensor2 = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
            sensorManager.unregisterListener(tracker.getListener(), defaultSensor);
            sensorManager.unregisterListener(tracker.getListener(), defaultSensor2);
            registered = false;
            tracker = null;

        }
    }

    public void register(Context context) {
        if (context != null) {
            if (registered == false) {

                SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
                Sensor    gravitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                Sensor    magneticSensor  = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
                // The callback field is read when the state changes, not captured here, so a
                // setCallback after register still takes effect; the receiver always gets null.
                tracker = new Tracker() {
                    @Override
                    public void onStateChanged() {
                       if(OrientationMonitor.this.callback!=null){
                           callback.onReceive(null);
                       }
                    }
                };
                // One listener serves both sensors; SensorEventReader tells their events apart by
                // sensor type.
                sensorManager.registerListener(tracker.getListener(), gravitySensor,
                        SensorManager.SENSOR_DELAY_NORMAL);
                sensorManager.registerListener(tracker.getListener(), magneticSensor,
                        SensorManager.SENSOR_DELAY_NORMAL);
                registered = true;
            }
        }
    }

    public void stop(Context context) {
        unregister(context);
    }

    public void setCallback(ObjectReceiver callback) {
        this.callback=callback;
    }

    public static abstract class Tracker {
        private float pitch;
        /**
         * With a window of 1, each history array holds one value, so smoothing returns just the
         * rounded current angle.
         */
        private int windowSize = 1;
        private float roll;
        /**
         * Starts at 6, so the first classification takes the 6/8 branch.
         */
        private int state = 6;

        private float[] pitchHistory = new float[windowSize];
        private float[] rollHistory = new float[windowSize];
        private SensorEventListener sensorListener;

        public Tracker() {
            pitch = 0f;
            roll = 0f;

            sensorListener = new SensorEventReader();
        }


        /**
         * Converts radians to whole degrees, shifts the history left by one, stores the new angle
         * last and returns the window's mean; for example, 0.5236 rad rounds to 30 and, with
         * windowSize 1, gives 30.0.
         */
        private float smoothAngle(float angle, float[] history) {
            float angle_ = (float) Math.round(Math.toDegrees(angle));

            float sum = 0f;
            for (int i = 1; i < windowSize; i++) {
                history[i - 1] = history[i];
                sum += history[i];
            }
            history[windowSize - 1] = angle_;
            sum += angle_;
            return sum / windowSize;
        }

        /**
         * From 6 or 8, a roll within ±30 keeps the 6/8 pair, picked by the sign of pitch; from 1
         * or 3, only a pitch of magnitude 30 or more leaves that pair. Example: state 6 with roll
         * 50 and pitch 10 gives 3; then roll 10 and pitch 5 still gives 3.
         */
        private int classifyState() {
            int newState;
            if (state == 6 || state == 8) {
                    if (roll > -30 && roll < 30) {
                        if (pitch > 0) {
                            newState = 8;
                        } else {
                            newState = 6;
                        }
                } else if (Math.abs(pitch) >= 30) {
                    if (pitch > 0) {
                        newState = 8;
                    } else {
                        newState = 6;
                    }
                } else if (roll > 0) {
                    newState = 3;
                } else {
                    newState = 1;
                }
            } else if (Math.abs(pitch) >= 30) {
                if (pitch > 0) {
                    newState = 8;
                } else {
                    newState = 6;
                }
            } else if (roll > 0) {
                newState = 3;
            } else {
                newState = 1;
            }
            return newState;
        }

        public int getState() {
            return state;
        }


        public SensorEventListener getListener() {
            return sensorListener;
        }

        class SensorEventReader implements SensorEventListener {
            float[] accelerometerValues;
            float[] magnetometerValues;

            @Override
            public void onSensorChanged(SensorEvent event) {
                // Any exception thrown while handling an event goes to CrashReporter instead of
                // escaping the sensor callback.
                try{
                if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                    accelerometerValues = event.values;
                }
                if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                    magnetometerValues = event.values;
                }

                // Nothing is computed until each sensor has reported at least once.
                if (accelerometerValues == null || magnetometerValues == null) return;
                float[] values = new float[3];
                float[] R = new float[9];
                float[] I = new float[9];
                // When getRotationMatrix cannot build a matrix it returns false, and the reading
                // is skipped.
                if (SensorManager.getRotationMatrix(R, I, accelerometerValues, magnetometerValues)) {
                    // Orientation contains azimuth, pitch and roll
                    SensorManager.getOrientation(R, values);
                    // Index 1 is pitch and index 2 is roll, both in radians until smoothAngle
                    // converts them.
                    pitch = smoothAngle(values[1], pitchHistory);
                    roll = smoothAngle(values[2], rollHistory);

                    int newState = classifyState();
                    if (newState != state) {
                        // a switch between states 1 and 3 needs both angles at 40 degrees or more
                        if ((state == 1 && newState == 3) || (state == 3 && newState == 1)) {
                            if ((
                                    Math.abs(roll) >= 40
                            )&&(
                                    Math.abs(pitch) >= 40
                            )
                            ) {
                                state = newState;
                                onStateChanged();
                            }
                            // A blocked 1/3 switch returns with state unchanged, so the next
                            // reading is compared against the old state again.
                            return;
                        }
                        state = newState;
                        onStateChanged();
                    }
                    state = newState;
                }

            }catch (Exception ex){CrashReporter.reportError(ex);}
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        }

        /**
         * Runs after state has been updated, so getState inside it returns the new value.
         */
        public abstract void onStateChanged();
    }
}
