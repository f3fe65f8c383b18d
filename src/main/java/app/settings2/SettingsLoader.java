/*
 * Reads three boolean settings on a background ThreadJob and publishes them as a SettingsFlags
 * object in the application's static appInitializer field. Each load call cancels the previous
 * task before starting a new one. The task checks for cancellation between reads, so a load
 * cancelled before its last check stops without setting the field. An exception is reported and
 * leaves the field unchanged.
 */
package app.settings2;

import android.content.Context;

import com.dalmera.rubbit.main.RubbitApplication;

import app.clip.CrashReporter;

import app.task3.ThreadJob;

import app.prefs.SettingsReader;

public class SettingsLoader {
    private SettingsLoadTask loadTask;

    private static SettingsLoader instance;
    public static SettingsLoader getInstance() {
        if (instance == null) {
            instance = new SettingsLoader();
        }
        return instance;
    }

    public void load(Context context) {
        // Cancel previous task
        if (loadTask != null) {
            loadTask.cancel();
            loadTask = null;
        }

        // Start the new task
        loadTask = new SettingsLoadTask(context);
        loadTask.start();
    }

    
    class SettingsLoadTask extends ThreadJob<Void, Void> {
        public SettingsLoadTask(Context context) {
            super(context, null);
        }

        @Override
        protected Void compute() {
            try {
                SettingsReader settingsReader = new SettingsReader(getContext());
                settingsReader.setCacheEnabled(false);

                // Flag two
                if (isCancelled()) return null;
                boolean flagTwo = settingsReader.readFlagTwo();

                // Flag one
                if (isCancelled()) return null;
                boolean flagOne = settingsReader.readFlagOne();
                if (isCancelled()) return null;

                // Flag three
                boolean flagThree = settingsReader.readFlagThree();
                if (isCancelled()) return null;

                // Arguments follow constructor order (one, two, three), although the reads ran
                // two, one, three. A single reference assignment publishes all three values
                // together.
                RubbitApplication.appInitializer = new SettingsFlags(flagOne, flagTwo, flagThree);
            } catch (Exception ex) {
                CrashReporter.reportError(ex);
            }
            return null;
        }
    }

    
    /**
     * A holder for the three loaded values. Its fields are set only in the constructor and have no
     * setters.
     */
    public static class SettingsFlags {
        private boolean flagOne;
        private boolean flagTwo;
        private boolean flagThree;

        public SettingsFlags(boolean flagOne, boolean flagTwo, boolean flagThree) {
            this.flagOne = flagOne;
            this.flagTwo = flagTwo;
            this.flagThree = flagThree;
        }

        public boolean getFlagThree() {
            return flagThree;
        }

        public boolean getFlagTwo() {
            return flagTwo;
        }

        public boolean getFlagOne() {
            return flagOne;
        }
    }
}
