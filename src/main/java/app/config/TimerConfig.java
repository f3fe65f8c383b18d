/*
 * Persisted pair of long timer values, read from columns whose names carry a vServiceTimer prefix
 * that the field names lack.
 */
package app.config;

import app.persistence.ColumnName;
import app.persistence.Persisted;

public class TimerConfig {

    @ColumnName("vServiceTimerPulseInterval")
    @Persisted
    private long timerPulseInterval;

    @ColumnName("vServiceTimerTriggerTime")
    @Persisted
    private long timerTriggerTime;

    public long getTimerPulseInterval() {
        return timerPulseInterval;
    }

    public long getTimerTriggerTime() {
        return timerTriggerTime;
    }
}
