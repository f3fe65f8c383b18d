/*
 * Builds one ffmpeg-style argument list that takes the first video stream of the video spec and
 * the first audio stream of the audio spec and writes them to the output spec. Codecs are given
 * only when transcoding is requested. If the target isn't writable, buildCommands writes to a
 * same-named file in an app-specific external directory on that volume and sets prepared and
 * outputPath. onFileDone then moves that file onto the target under outputLog's lock, and
 * handleFailure deletes whatever is at outputPath, so buildCommands must run before either
 * callback.
 */
package app.media.muxav;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.exec.ExecUtils;
import app.file.DocumentFile;
import ffmpeg.task.FfmpegTask;
import ffmpeg.task.FfmpegTaskListener;

public class MuxAudioVideoTask extends FfmpegTask {

    private MuxAudioVideoParams params;
    /**
     * True only when output was staged away from the target and has to be moved in onFileDone.
     */
    private boolean prepared = false;

    /**
     * The path ffmpeg writes to, assigned on every branch of buildCommands.
     */
    private String outputPath = null;


    public MuxAudioVideoTask(Context context, DocumentFile inputFile, FfmpegTaskListener listener, MuxAudioVideoParams params) {
        super(context, inputFile, true, listener);
        this.params = params;
    }

    @Override
    protected boolean handleFailure(int errorCode) {
        // Removes the failed output, staged or final, and reports true whatever the error code.
        DocumentFile invalidDocumentFile = new DocumentFile(outputPath);
        if (invalidDocumentFile.exists()) {
            invalidDocumentFile.deleteQuietly();
        }
        return true;
    }


    @Override
    protected List<List<String>> buildCommands() {
        List<List<String>> commands = new ArrayList<>();
        List<String> map_command = new ArrayList<>();
        // inputFile's path leads the list, ahead of all options.
        map_command.add(inputFile.getAbsolutePath());
        // OVERWRITE FILE IF IT EXISTS
        if (overwrite) {
            map_command.add("-y");
        }
        map_command.add("-i");
        map_command.add(params.getVideoStream().toFile().getAbsolutePath());
        map_command.add("-i");
        map_command.add(params.getAudioStream().toFile().getAbsolutePath());
        // Without transcode, no codec options are added, so ffmpeg picks its defaults for the
        // output format.
        if(params.isTranscode()){
            map_command.add("-c:v");
            map_command.add(params.getVideoCodec());
            map_command.add("-c:a");
            map_command.add(params.getAudioCodec());
        }
        // 0:v:0 is the first video stream of input 0 (the video spec) and 1:a:0 is the first audio
        // stream of input 1 (the audio spec).
        map_command.add("-map");
        map_command.add("0:v:0");
        map_command.add("-map");
        map_command.add("1:a:0");
        // Debug log level is added only while ExecUtils.executable is true.
        if (ExecUtils.executable) {
            // VERY NOISY LOGGING
            map_command.add("-loglevel");
            map_command.add("debug");
        }
        // An IOException from toFile is printed, and the command is still built.
        try {
            if (!params.getOutputStream()
                    .toFile().exists()) {
                params.getOutputStream().toFile()
                        .mkdirs();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // If the output is not writable, write into an app-specific external directory and move it afterwards
        if (!params.getOutputStream()
                .toFile()
                .canWrite()) {
            // Looks for an app-specific external directory on the storage volume that holds the
            // target path. The last match wins. If nothing matches, the catch below writes to the
            // target directly.
            try {
                String search_for_file = params.getOutputStream().toFile().getAbsolutePath();
                String finalLocation = null;
                Context c = context;
                for (DocumentFile file : DocumentFile.fromFiles(c.getExternalFilesDirs(null))) {
                    try {
                        // Example: a files dir /storage/emulated/0/Android/data/x/files yields the
                        // prefix /storage/emulated/0, which matches a target under
                        // /storage/emulated/0/Movies.
                        if (search_for_file.startsWith(file.getCanonicalPath().split("/Android/")[0])) {
                            finalLocation = file.getAbsolutePath();
                        }
                    } catch (Exception fnf) {
                        // When getCanonicalPath throws, the absolute path is split the same way.
                        if (search_for_file.startsWith(file.getAbsolutePath().split("/Android/")[0])) {
                            finalLocation = file.getAbsolutePath();
                        }
                    }
                }
                if (finalLocation == null)
                    throw new IOException("could not find finalLocation");
                new DocumentFile(finalLocation).createNewFile();
                // Here prepared turns true only after createNewFile has succeeded.
                prepared = true;
                // The staged file keeps the target's name, for example base out and extension mkv
                // give out.mkv, and an empty extension leaves just out.
                DocumentFile valid_path = new DocumentFile(finalLocation, params.getOutputStream().getBaseName() + (TextUtils.isEmpty(params.getOutputStream().getExtension()) ? "" : "." + params.getOutputStream().getExtension()));
                outputPath = valid_path.getAbsolutePath();
                map_command.add(outputPath);
            } catch (Exception e) {
                e.printStackTrace();
                // On any failure, ffmpeg writes straight to the target and nothing is moved.
                map_command.add(outputPath = params.getOutputStream().toFile().getAbsolutePath());
                prepared = false;
            }
        } else {
            // A writable target is written in place, which makes onFileDone a no-op.
            map_command.add(outputPath = params.getOutputStream().toFile().getAbsolutePath());
            prepared = false;
        }
        commands.add(map_command);
        return commands;
    }

    @Override
    public String getTaskName() {
        return "mux_audio_video";
    }

    @Override
    protected void onFileDone(int exitCode) {
        synchronized (outputLog) {
            // Only staged output needs moving.
            if (prepared) {
                try {
                    outputLog.setMovingFile(true);
                    TaskState progress = TaskState.progress;
                    dispatchState(progress);

                    // A cancel before the move leaves the staged file untouched.
                    if (isCancelled()) return;

                    // The move overwrites onto the output spec and forwards each percentage to
                    // outputLog with a progress dispatch.
                    new DocumentFile(outputPath).moveTo(
                            params.getOutputStream().toFile(),
                            true,
                            new DocumentFile.ProgressListener() {
                        @Override
                        public void onProgress(int conversionProgress) {
                            outputLog.setMoveProgress(conversionProgress);
                            dispatchState(TaskState.progress);
                        }
                    });

                    // The staged path is deleted after the move even if the task was cancelled
                    // meanwhile. Only the flag reset and the final dispatch wait on the cancel
                    // check.
                    new DocumentFile(outputPath).delete();
                    if (!isCancelled()) {
                        outputLog.setMovingFile(false);
                        dispatchState(progress);
                    }
                } catch (Exception nfe) {
                    nfe.printStackTrace();
                    outputLog.setMovingFile(false);
                    throw new RuntimeException(nfe);
                }
            }
        }
    }
}
