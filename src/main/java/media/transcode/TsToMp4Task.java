/*
 * Remuxes an MPEG-TS file into the destination named by FilePair's second spec using stream copy,
 * with ffmpeg choosing the output container from the file name. When the destination cannot be
 * written, buildCommands points ffmpeg at the app's external files folder on the same storage
 * volume. onFileDone then moves that file to the destination, reporting progress through outputLog
 * and dispatchState. buildCommands must run before onFileDone or handleFailure, because it sets
 * outputPath and usedWorkaround, which those methods read.
 */
package media.transcode;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.exec.ExecUtils;
import app.file.DocumentFile;
import ffmpeg.task.FfmpegTask;
import ffmpeg.task.FfmpegTaskListener;

public class TsToMp4Task extends FfmpegTask {
    private final FilePair files;

    /**
     * True when ffmpeg writes to a temporary place that onFileDone must move to the destination.
     */
    private boolean usedWorkaround = false;

    /**
     * The path ffmpeg writes to: either the destination itself or the temporary copy.
     */
    private String outputPath = null;

    public TsToMp4Task(Context context, DocumentFile inputFile, FfmpegTaskListener listener, FilePair files) {
        super(context, inputFile, true, listener);

        this.files = files;
    }

    @Override
    protected boolean handleFailure(int returnCode) {
        // Removes any partial output at whichever path buildCommands chose.
        DocumentFile outputFile = new DocumentFile(outputPath);
        if(outputFile.exists()) {
            outputFile.deleteQuietly();
        }

        return true;
    }

    @Override
    protected List<List<String>> buildCommands() {
        List<String> args = new ArrayList<>();
        args.add(inputFile.getAbsolutePath());


        // overwrite
        if(overwrite) {
            args.add("-y");
        }
        // format
        args.add("-f");
        args.add("mpegts");

        // input file
        args.add("-i");
        args.add(files.getFirst().toFile().getAbsolutePath());

        // codec
        args.add("-c");
        // Streams are copied without re-encoding, so quality is unchanged.
        args.add("copy"); // fast

        // Fix Header Problem
        args.add("-bsf:a");
        // AAC inside TS is ADTS-framed, and this bitstream filter converts it to the form MP4
        // expects.
        args.add("aac_adtstoasc");

        // Debug logging is added only when ExecUtils.executable is set.
        if(ExecUtils.executable) {
            args.add("-loglevel");
            args.add("debug");
        }


        try {
            if(!files.getSecond().toFile().exists()) {
                files.getSecond().toFile().mkdirs();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // An unwritable destination leads to the temporary-copy route. Any exception there falls
        // back to writing the destination directly.
        if(!files.getSecond().toFile().canWrite()) {

            // try work around this
            try {
                String folderPath = files.getSecond().toFile().getAbsolutePath();
                String anotherPath = null;
                // Keeps the last app external files dir on the storage volume that holds the
                // destination. The canonical path is tried first, and the absolute path if resolving
                // fails.
                for (DocumentFile file : DocumentFile.fromFiles(context.getExternalFilesDirs(null))) {
                    try {
                        // The part before /Android/ is the volume root. For example,
                        // /storage/1111-2222/Android/data/pkg/files gives /storage/1111-2222,
                        // which matches a destination under /storage/1111-2222/Movies.
                        if (folderPath.startsWith(file.getCanonicalPath().split("/Android/")[0])) {
                            anotherPath = file.getAbsolutePath();
                        }
                    } catch (Exception inner) {
                        if (folderPath.startsWith(file.getAbsolutePath().split("/Android/")[0])) {
                            anotherPath = file.getAbsolutePath();
                        }
                    }
                }

                if(anotherPath != null) {
                    // workaround possible
                    usedWorkaround = true;

                    new DocumentFile(anotherPath).createNewFile();

                    // Keeps the same file name in the temporary folder: base clip with extension
                    // mp4 gives clip.mp4, and an empty extension gives just clip.
                    outputPath = new DocumentFile(
                            anotherPath,
                            files.getSecond().getBaseName() + (TextUtils.isEmpty(files.getSecond().getExtension()) ? "" : "." + files.getSecond().getExtension())
                    ).getAbsolutePath();

                    args.add(outputPath);
                } else {
                    throw new IOException("work around not possible");
                }


            } catch (Exception e) {
                e.printStackTrace();

                args.add(outputPath = files.getSecond().toFile().getAbsolutePath());
                usedWorkaround = false;
            }

        } else {

            args.add(outputPath = files.getSecond().toFile().getAbsolutePath());
            usedWorkaround = false;

        }

        List<List<String>> inputs = new ArrayList<>();
        inputs.add(args);

        return inputs;
    }

    @Override
    public String getTaskName() {
        return "ts_to_mp4";
    }

    @Override
    protected void onFileDone(int returnCode) {

        // The whole move runs while holding the outputLog lock.
        synchronized (outputLog) {
            if(!usedWorkaround) {
                // output was written directly, nothing to move
                return;
            }

            try {
                // Listeners are told the move phase has begun before any bytes are moved.
                outputLog.setMovingFile(true);
                dispatchState(FfmpegTask.TaskState.progress);

                // A cancel before the move returns with the temporary file left in place.
                if(isCancelled()) {
                    return;
                }

                new DocumentFile(outputPath).moveTo(files.getSecond().toFile(), true, new DocumentFile.ProgressListener() {
                    @Override
                    public void onProgress(int progress) {
                        outputLog.setMoveProgress(progress);
                        dispatchState(FfmpegTask.TaskState.progress);
                    }
                });

                // After a completed, uncancelled move, the temporary file is deleted and the move
                // flag is cleared; a cancel during the move skips both steps.
                if(!isCancelled()) {
                    new DocumentFile(outputPath).delete();

                    outputLog.setMovingFile(false);
                    dispatchState(FfmpegTask.TaskState.progress);
                }
            } catch (Exception e) {
                e.printStackTrace();
                outputLog.setMovingFile(false);
                throw new RuntimeException(e);
            }
        }

    }
}
