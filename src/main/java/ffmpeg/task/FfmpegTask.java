/*
 * Base for tasks that run an external ffmpeg binary as one or more processes on the calling
 * thread. run checks and chmods the binary held in inputFile and asks the subclass for its command
 * lines. It then starts them in order in the binary's directory, with LD_LIBRARY_PATH pointing
 * there. Two reader threads per process feed stdout and stderr into the shared outputLog and fire
 * progress events, while onFileDone and handleFailure let the subclass react to each exit. Events
 * go through dispatchState, which goes silent once cancel has been called.
 */
package ffmpeg.task;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util2.Logger2;

import app.exec.ExecUtils;
import app.exec.ProcessRunner;
import app.file.DocumentFile;
import app.ffmpeg.core.FileRef;
import app.ffmpeg.core.ProgressParser;

public abstract class FfmpegTask implements Runnable  {
    /**
     * Shared between the reader threads, the subclass and listeners, which read it through
     * getOutputLog.
     */
    protected ProgressParser outputLog;
    protected DocumentFile inputFile;
    protected final FfmpegTaskListener listener;
    protected boolean overwrite;
    /**
     * The process currently running, which cancel may destroy from another thread.
     */
    protected Process process;
    /**
     * Must be set before any error dispatch, because dispatchState reads its name for the
     * callback.
     */
    protected FileRef error;
    protected Context context;
    /**
     * Optional second receiver, null-checked before each use; it gets no progress events.
     */
    protected TaskCallback callback;
    /**
     * volatile so that a cancel from another thread is seen by the command loop and by
     * dispatchState.
     */
    private volatile boolean cancelled;

    public abstract String getTaskName();

    public FfmpegTask(Context context, DocumentFile inputFile, boolean overwriteFile, FfmpegTaskListener listener) {
        this.context = context;
        this.inputFile = inputFile;
        this.overwrite = overwriteFile;
        this.listener = listener;
        this.outputLog = new ProgressParser();
    }

    protected abstract List<List<String>> buildCommands();

    /**
     * @return true if the failure of the command should be reported as an error
     */
    protected abstract boolean handleFailure(int commandIndex);

    protected abstract void onFileDone(int commandIndex);

    protected void dispatchState(TaskState running) {
        // After cancellation no event of any kind reaches listener or callback, including
        // complete.
        if (!cancelled && listener != null) {

            switch (running) {
                case start:
                    if (callback != null) {
                        callback.onStart(this);
                    }
                    listener.onStart(this);
                    break;
                case progress:
                    listener.onProgress(this);
                    break;
                case error:
                    if (callback != null) {
                        callback.onError(this, error.getName());
                    }
                    listener.onError(this);
                    break;
                case complete:
                    if ( callback != null){
                        callback.onComplete(this);
                    }
                    listener.onComplete(this);
                    break;
            }
        }
    }

    public void cancel() {
        cancelled = true;
        ExecUtils.destroyProcess(process);
        process = null;
    }

    protected Map<String, String> buildEnvironment() {
        Map<String, String> env = new HashMap<>();
        // Points the dynamic loader at the binary's own directory, so shared libraries placed next
        // to it can be found.
        env.put("LD_LIBRARY_PATH", inputFile.getParentFile().getAbsolutePath());
        return env;
    }

    public FileRef getErrorCopy() {
        return new FileRef(this.error);
    }

    public enum TaskState {
        start, progress, error, complete
    }

    @Override
    public void run() {
        // Both checks fail fast with an error event before start is dispatched, so listeners may
        // see error without start.
        if (!ExecUtils.isRegularFile(inputFile.getFile())) {
            String message = String.format("ffmpeg binary is not available at: %s",
                    inputFile.getAbsolutePath());
            this.error = new FileRef(FileRef.ErrorCode.ffmpeg_binary_not_available, message);
            dispatchState(TaskState.error);
            return;
        }
        if (!ExecUtils.makeExecutable(inputFile.getFile(), "775")) {
            String message = String.format("ffmpeg binary can't chnage permiss 755 at: %s",
                    inputFile.getAbsolutePath());
            this.error = new FileRef(FileRef.ErrorCode.error_executing_chmod_on_binary, message);
            dispatchState(TaskState.error);
            return;
        }

        boolean success = true;
        dispatchState(TaskState.start);

        Map<String, String> env = buildEnvironment();
        List<List<String>> commands = buildCommands();
        ProcessRunner processRunner = new ProcessRunner(inputFile.getParentFile().getFile());
        // Commands run one after another. A cancel stops the loop before the next command, but a
        // failed command does not stop later ones.
        for (int commandIndex = 0; commandIndex < commands.size() && !cancelled; commandIndex++) {
            List<String> cmd = commands.get(commandIndex);
            StringBuilder sb = new StringBuilder();
            for (String arg : cmd) {
                sb.append(arg);
                sb.append(" ");
            }
            Logger2.log("FFMPEGTask", sb.toString());
            try {
                process = processRunner.startProcess(cmd, env);
                StreamReader err = new StreamReader(process.getErrorStream(), StreamType.error);
                StreamReader output = new StreamReader(process.getInputStream(), StreamType.output);
                err.start();
                output.start();
                // The reader threads are not joined, so the 500 ms pause gives them time to pass
                // their last lines to outputLog before the exit is handled.
                int exitStatus = process.waitFor();
                Thread.sleep(500);
                if (exitStatus == 0) {
                    onFileDone(commandIndex);
                } else if (handleFailure(commandIndex)) {
                    Logger2.log("FFMPEGTask", String.format("Normal shell lines: %s", TextUtils.join("\n", outputLog.getStdoutLines())));
                    Logger2.log("FFMPEGTask", String.format("Error shell lines: %s", TextUtils.join("\n", outputLog.getStderrLines())));
                    Logger2.log("FFMPEGTask", "FFmpeg exit with non-zero code " + exitStatus);
                    this.error = new FileRef(FileRef.ErrorCode.process_error, "The process exited with non zero value :: " + exitStatus);
                    success = false;
                    dispatchState(TaskState.error);
                }
            } catch (Exception  exception) {
                Logger2.log("FFMPEGTask", "Exception during FFmpeg running", exception.getMessage());
                if (handleFailure(commandIndex)) {
                    this.error = new FileRef(FileRef.ErrorCode.process_error, "There was an exception in process . Exception message :: " + exception.getMessage());
                    success = false;
                    dispatchState(TaskState.error);
                }
            } finally {
                // Runs after every command, whether it succeeded, failed or threw.
                ExecUtils.destroyProcess(process);
            }
        }
        // Complete is sent only when no reported failure occurred, and only if the task was not
        // cancelled, since dispatchState drops it otherwise.
        if (success) {
            dispatchState(TaskState.complete);
        }
    }

    private enum StreamType {
        output,
        error
    }

    /**
     * One reader per stream per process. Each line is stored with a flag marking stderr versus
     * stdout, then triggers a progress event, so listeners get one event per output line.
     */
    private class StreamReader extends Thread {
        InputStream stream;
        StreamType type;

        StreamReader(InputStream stream, StreamType type) {
            this.stream = stream;
            this.type = type;
        }

        @Override
        public void run() {
            try {
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(stream));
                String inputLine = "";
                while ((inputLine = bufferedReader.readLine()) != null) {
                    outputLog.addLine(inputLine, type == StreamType.error);
                    if (ExecUtils.executable) {
                        Logger2.log("FFMPEGTask", inputLine );
                    }
                    dispatchState(TaskState.progress);
                }
            } catch (Exception exception) {
                // A read error just ends this reader; run is not told.
                exception.printStackTrace();
            }
        }
    }

    public ProgressParser getOutputLog() {
        return outputLog;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public interface TaskCallback{
        void onStart(FfmpegTask task);

        void onComplete(FfmpegTask task);

        void onError(FfmpegTask task, String name);
    }
}
