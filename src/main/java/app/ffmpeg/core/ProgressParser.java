/*
 * Takes ffmpeg output one line at a time and keeps the last few stdout and stderr lines. It pulls
 * the input duration and the current encode time out of each line, in whole seconds, and turns
 * them into a percentage. Once setMovingFile(true) is called, the progress methods report the
 * value given to setMoveProgress instead. Retry count and cancel flag are also kept here, behind
 * the same lock that addLine uses.
 */
package app.ffmpeg.core;

import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ProgressParser {
    private String lastLine;
    private LinkedList<String> stdoutLines = new LinkedList<>();
    private LinkedList<String> stderrLines = new LinkedList<>();
    public long duration = -1;
    public long progressTime = -1;
    private boolean cancelled = false;
    private int attempts = 0;
    private int maxLines = 10;
    // set while the finished output is being moved to its folder
    private boolean movingFile = false;
    private int moveProgress = 0;

    /**
     * Turns the four groups HH, MM, SS and hundredths into whole seconds, rounding up only when
     * the hundredths are above 50. For example, 00:01:02.51 gives 63, and 00:01:02.50 gives 62.
     * Groups that are not digits make parseInt throw a NumberFormatException.
     */
    private int parseTimestamp(Matcher matcher) {
        int hours = Integer.parseInt(matcher.group(1));
        int minutes = Integer.parseInt(matcher.group(2));
        int seconds = Integer.parseInt(matcher.group(3));
        int hundredths = Integer.parseInt(matcher.group(4));
        int totalSeconds = hours * 3600 + minutes * 60 + seconds;
        if (hundredths > 50) {
            totalSeconds++;
        }
        return totalSeconds;
    }

    /**
     * Drops at most one line per call. Since each add brings in one line, the list stays at
     * maxLines. If setMaxLines lowers the limit, the list shrinks by only one line per later add.
     */
    private void trimLines(LinkedList<String> lines) {
        if (lines.size() > maxLines) {
            lines.removeFirst();
        }
    }

    private synchronized void parseTimes() {
        if (lastLine == null) {
            return;
        }
        // "(..)" matches any two characters. Both patterns are tried on every line, so one line
        // could update both duration and progressTime.
        Pattern durationPattern = Pattern.compile("Duration: (..):(..):(..)\\.(..)");
        Matcher durationMatcher = durationPattern.matcher(lastLine);
        if (durationMatcher.find()) {
            duration = parseTimestamp(durationMatcher);
        }
        Pattern progressPattern = Pattern.compile("time=(..):(..):(..)\\.(..)");
        Matcher progressMatcher = progressPattern.matcher(lastLine);
        if (progressMatcher.find()) {
            progressTime = parseTimestamp(progressMatcher);
        }
    }

    public synchronized void addLine(String line, boolean isError) {
        // lastLine is set even for a null line, and parseTimes then returns early, so a null line
        // changes nothing else.
        lastLine = line;
        if (line != null) {
            LinkedList<String> lines = isError ? stderrLines : stdoutLines;
            lines.add(line);
            trimLines(lines);
        }
        parseTimes();
    }

    public List<String> getStderrLines() {
        return stderrLines;
    }

    public List<String> getStdoutLines() {
        return stdoutLines;
    }

    public int getProgress() {
        // While the finished output is moved to its folder, the move's progress is reported.
        if (movingFile) {
            return moveProgress;
        }
        if (progressTime <= 0 || duration <= 0) {
            return 0;
        }
        // Both values are in seconds. For example, progressTime 30 and duration 120 give 0.25 ×
        // 100 = 25. The float division followed by the cast truncates toward zero.
        return (int) ((progressTime / (float) duration) * 100);
    }

    public synchronized int getAttempts() {
        return attempts;
    }

    public synchronized void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public synchronized boolean isCancelled() {
        return cancelled;
    }

    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
    }

    public synchronized void setAttempts(int attempts) {
        this.attempts = attempts;
    }

    public synchronized void setMovingFile(boolean movingFile) {
        this.movingFile = movingFile;
    }

    public synchronized void setMoveProgress(int moveProgress) {
        this.moveProgress = moveProgress;
    }

    /**
     * True once ffmpeg is done and its output is being moved.
     */
    public synchronized boolean isCompleted() {
        return movingFile;
    }

    /**
     * The move's percentage while the output is moved, otherwise the conversion's.
     */
    public synchronized int getPercent() {
        return movingFile ? moveProgress : getProgress();
    }

}
