/*
 * Measures how long tasks take and writes the results as strings into the ReportParams map.
 * logInfo stamps a start time per AdEventSource; logDebug and logError then store the elapsed
 * milliseconds under task.<name>, prefixed s. or f. respectively. Sources registered as a
 * NamedPair's second element also report, under label.<name>, the time elapsed since the pair's
 * first element started.
 */
package app.ads2;

import com.google.android.gms.common.util.Clock;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * An {@link AdLogger} that records task durations into the report params.
 */
public final class TaskTimingListener implements AdLogger {
  /**
   * Keyed by each pair's second element; a later pair with the same second replaces an earlier
   * one.
   */
  private final Map<AdEventSource, NamedPair> entryByTask;
  /**
   * Start times are never removed, so repeated end calls measure from the latest logInfo for that
   * source.
   */
  private final Map<AdEventSource, Long> startTimes;
  private final ReportParams reporter;
  private final Clock clock;

  public TaskTimingListener(ReportParams reportParams, Set<NamedPair> namedDependencies,
      Clock clock) {
    reporter = reportParams;
    startTimes = new HashMap<>();
    entryByTask = new HashMap<>();
    for (NamedPair namedDependency : namedDependencies) {
      entryByTask.put(namedDependency.second, namedDependency);
    }
    this.clock = clock;
  }

  @Override
  public void logDebug(AdEventSource adEventSource, String taskType) {
    if (startTimes.containsKey(adEventSource)) {
      long now = clock.currentTimeMillis();
      long startTime = startTimes.get(adEventSource);
      long durationMs = now - startTime;
      // For example, a start at 1000 and logDebug at 1250 for task load puts task.load=s.250; an
      // existing entry under that key is overwritten.
      reporter.getParams().put(
          String.valueOf(taskType).length() != 0 ? "task.".concat(String.valueOf(taskType))
              : new String("task."), String.valueOf(Long.toString(durationMs)).length() != 0
              ? "s.".concat(String.valueOf(Long.toString(durationMs))) : new String("s."));
    }
    if (entryByTask.containsKey(adEventSource)) {
      reportDependencyTiming(adEventSource, true);
    }
  }

  private final void reportDependencyTiming(AdEventSource adEventSource, boolean success) {
    // The dependency's own start time is used, not this source's, so nothing is written unless
    // logInfo ran for the dependency.
    AdEventSource dependencyType = entryByTask.get(adEventSource).first;
    String prefix = success ? "s." : "f.";
    if (startTimes.containsKey(dependencyType)) {
      long now = clock.currentTimeMillis();
      long startTime = startTimes.get(dependencyType);
      long durationMs = now - startTime;
      Map<String, String> params = reporter.getParams();
      String paramNameString = String.valueOf(entryByTask.get(adEventSource).name);
      String paramName =
          paramNameString.length() != 0 ? "label.".concat(paramNameString) : new String("label.");
      String durationMsString = String.valueOf(Long.toString(durationMs));
      params.put(paramName,
          durationMsString.length() != 0 ? prefix.concat(durationMsString) : new String(prefix));
    }
  }

  @Override
  public void logInfo(AdEventSource adEventSource, String taskType) {
    startTimes.put(adEventSource, clock.currentTimeMillis());
  }

  /**
   * Warnings carry no timing and are ignored.
   */
  @Override
  public void logWarning(AdEventSource adEventSource, String taskType) {
  }

  @Override
  public void logError(AdEventSource type, String task, Throwable error) {
    if (startTimes.containsKey(type)) {
      long now = clock.currentTimeMillis();
      long startTime = startTimes.get(type);
      long durationMs = now - startTime;
      reporter.getParams().put(
          String.valueOf(task).length() != 0 ? "task.".concat(String.valueOf(task))
              : new String("task."), String.valueOf(Long.toString(durationMs)).length() != 0
              ? "f.".concat(String.valueOf(Long.toString(durationMs))) : new String("f."));
    }
    if (entryByTask.containsKey(type)) {
      reportDependencyTiming(type, false);
    }
  }
}
