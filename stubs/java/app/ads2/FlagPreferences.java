package app.ads2;

import android.content.SharedPreferences;

// Stand-in for the ad SDK's flag value store: the preferences that
// SharedPrefsFlagReader reads the flags' values from.
final class FlagPreferences {
    final SharedPreferences sharedPreferences;

    FlagPreferences(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }
}
