// Stand-in for the ad SDK's activity lifecycle host (not in the first commit): the object that
// hands the activity notifiers (ActivityStartNotifier, ActivityPauseCallback, ...) their activity.
// The notifiers only take it; they call nothing on it.
package app.ads2;

public final class ActivityHost {
}
