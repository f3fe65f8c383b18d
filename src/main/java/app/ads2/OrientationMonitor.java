/*
 * Tracks device orientation from the rotation-vector sensor on a dedicated handler thread and
 * publishes a 3x3 rotation matrix adjusted for display rotation. A non-null handler marks the
 * running state: start sets it up, and stop unregisters and clears it. onSensorChanged writes the
 * shared matrix under lock, getRotationMatrix copies it out under the same lock, and the callback
 * is notified after each update.
 */
package app.ads2;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Display;
import android.view.WindowManager;
import app.util.base.LooperHandler;

final class OrientationMonitor implements SensorEventListener {
    private Handler handler;
    private final SensorManager sensorManager;
    private final Display display;
    /**
     * These scratch buffers are used only inside onSensorChanged and are not guarded by lock.
     */
    private final float[] rawMatrix = new float[9];
    private final float[] remappedMatrix = new float[9];
    /**
     * Stays null until the first non-zero sensor event, which is how getRotationMatrix reports
     * that no reading exists yet; every read and write holds lock.
     */
    private float[] rotationMatrix = null;
    private final Object lock = new Object();
    private OrientationCallback listener = null;

    OrientationMonitor(Context context) {
        this.sensorManager = (SensorManager) context.getSystemService("sensor");
        this.display = ((WindowManager) context.getSystemService("window")).getDefaultDisplay();
    }

    private final void swapMatrixElements(int first, int second) {
        float[] matrix = this.remappedMatrix;
        float temp = matrix[first];
        matrix[first] = matrix[second];
        matrix[second] = temp;
    }

    final void start() {
        // A second start while running does nothing.
        if (this.handler != null) {
            return;
        }
        // Type 11 is the rotation vector named in the warning below; if the device lacks it, start
        // only logs and handler stays null.
        Sensor defaultSensor = this.sensorManager.getDefaultSensor(11);
        if (defaultSensor != null) {
            HandlerThread handlerThread = new HandlerThread("OrientationMonitor");
            handlerThread.start();
            LooperHandler looperHandler = new LooperHandler(handlerThread.getLooper());
            this.handler = looperHandler;
            // Passing the handler makes onSensorChanged run on the
            // monitor thread, not the caller's.
            if (this.sensorManager.registerListener(this, defaultSensor, SensorManager.SENSOR_DELAY_FASTEST, looperHandler)) {
                return;
            }
            AdLog.warn("SensorManager.registerListener failed.");
            // stop resets handler to null, so a later start can try again.
            stop();
            return;
        }
        AdLog.warn("No Sensor of TYPE_ROTATION_VECTOR");
    }

    final void stop() {
        if (this.handler == null) {
            return;
        }
        // Events stop before the LooperQuitter is posted to the monitor thread, and handler is
        // cleared last so start can run again.
        this.sensorManager.unregisterListener(this);
        this.handler.post(new LooperQuitter(this));
        this.handler = null;
    }

    final void setListener(OrientationCallback orientationCallback) {
        this.listener = orientationCallback;
    }

    @Override // android.hardware.SensorEventListener
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * out needs room for at least nine floats; false is returned, with out untouched, until a
     * matrix has been published.
     */
    final boolean getRotationMatrix(float[] out) {
        synchronized (this.lock) {
            if (this.rotationMatrix == null) {
                return false;
            }
            float[] matrix = this.rotationMatrix;
            System.arraycopy(matrix, 0, out, 0, matrix.length);
            return true;
        }
    }

    @Override // android.hardware.SensorEventListener
    public final void onSensorChanged(SensorEvent sensorEvent) {
        float[] values = sensorEvent.values;
        // All-zero vectors are skipped, so no matrix is published from them.
        if (values[0] == 0.0f && values[1] == 0.0f && values[2] == 0.0f) {
            return;
        }
        synchronized (this.lock) {
            if (this.rotationMatrix == null) {
                this.rotationMatrix = new float[9];
            }
        }
        SensorManager.getRotationMatrixFromVector(this.rawMatrix, values);
        // Rotations 1, 2 and 3 are the display turned 90, 180 and 270 degrees, and each remaps
        // device axes to match; rotation 0 copies the raw matrix.
        int rotation = this.display.getRotation();
        if (rotation == 1) {
            SensorManager.remapCoordinateSystem(this.rawMatrix, 2, 129, this.remappedMatrix);
        } else if (rotation == 2) {
            SensorManager.remapCoordinateSystem(this.rawMatrix, 129, 130, this.remappedMatrix);
        } else if (rotation != 3) {
            System.arraycopy(this.rawMatrix, 0, this.remappedMatrix, 0, 9);
        } else {
            SensorManager.remapCoordinateSystem(this.rawMatrix, 130, 1, this.remappedMatrix);
        }
        // Transpose the 3x3 matrix in place.
        swapMatrixElements(1, 3);
        // Indices are row-major, so 1 and 3 pair row 0 column 1 with row 1 column 0, 2 and 6 pair
        // the top-right and bottom-left corners, and 5 and 7 pair row 1 column 2 with row 2 column
        // 1.
        swapMatrixElements(2, 6);
        swapMatrixElements(5, 7);
        synchronized (this.lock) {
            // Only the finished, transposed matrix is copied under lock, so a reader never sees a
            // partly remapped one.
            System.arraycopy(this.remappedMatrix, 0, this.rotationMatrix, 0, 9);
        }
        // The callback runs on the monitor thread after the copy, so getRotationMatrix already
        // returns the new matrix.
        OrientationCallback orientationCallback = this.listener;
        if (orientationCallback != null) {
            orientationCallback.onComplete();
        }
    }
}
