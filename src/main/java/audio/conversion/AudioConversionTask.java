/*
 * Converts the audio track of a media file by building one ffmpeg command line from
 * ConversionOptions and passing it to the FfmpegTask runner. buildCommands picks codec arguments
 * by encoder kind and decides where ffmpeg writes. It writes straight to the destination when that
 * is writable, and otherwise to the app's external files directory on the same storage volume.
 * That choice is kept in usingTempFile and outputPath, which onFileDone and handleFailure read
 * later in the same run. On success a staged file is moved to the destination, and on failure the
 * partial output is deleted.
 */
package audio.conversion;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.exec.ExecUtils;
import app.file.DocumentFile;
import ffmpeg.task.FfmpegTask;
import ffmpeg.task.FfmpegTaskListener;

/**
 * The DocumentFile passed as videoFile becomes the base class's inputFile. run checks it as the
 * ffmpeg binary, and buildCommands puts it first in the command. overwrite is always true here, so
 * -y is always added.
 */
public class AudioConversionTask extends FfmpegTask {

    private final ConversionOptions options;
    /**
     * Set by buildCommands. It is true only when output goes to a staging location that onFileDone
     * must move to the destination.
     */
    private boolean usingTempFile;
    /**
     * Absolute path ffmpeg writes to. It is null until buildCommands runs, so handleFailure and
     * onFileDone depend on run calling buildCommands first.
     */
    private String outputPath;

    /**
     * Only this constructor sets callback; tasks built with the other constructor report only to
     * the listener.
     */
    public AudioConversionTask(Context context, DocumentFile videoFile, FfmpegTaskListener listener, ConversionOptions options, TaskCallback taskCallback) {
        super(context, videoFile, true, listener);
        usingTempFile = false;
        outputPath = null;
        this.options = options;
        this.callback = taskCallback;
    }

    public AudioConversionTask(Context context, DocumentFile videoFile, FfmpegTaskListener listener, ConversionOptions options) {
        super(context, videoFile, true, listener);
        usingTempFile = false;
        outputPath = null;
        this.context = context;
        this.options = options;

    }

    @Override
    protected boolean handleFailure(int commandIndex) {
        // Deletes whatever ffmpeg left at outputPath, whether staged or final, so a failed run
        // leaves no partial file. Returning true means run always reports the failure as an error.
        DocumentFile summaryFile = new DocumentFile(outputPath);
        if (summaryFile.exists()) {
            summaryFile.deleteQuietly();
        }
        return true;
    }

    @Override
    protected List<List<String>> buildCommands() {
        // Arguments go in ffmpeg order: binary, global -y, input, output options, and the output
        // path last. For example, LAME CBR at 192 gives: binary -y -i in.mp4 -vn -codec:a
        // libmp3lame -b:a 192k -map_metadata 0 out.mp3.
        List<String> finalResults = new ArrayList<>();
        finalResults.add(inputFile.getAbsolutePath());
        if (overwrite) {
            finalResults.add("-y"); //// overwrite output files without asking
        }
        finalResults.add("-i");
        finalResults.add(options.getInput().toFile().getAbsolutePath());

        finalResults.add("-vn"); // exclude video
        // The switch follows the encoder kind set by the last ConversionOptions setter.
        // not_specified matches no case and adds no codec arguments.
        switch (options.getOutput()) {
            case lame:
                finalResults.add("-codec:a");
                finalResults.add("libmp3lame");
                ConversionOptions.LameOptions mLameOptions = options.getLameOptions();
                // -1 marks an unset bitrate or quality, so a default LameOptions in cbr mode adds
                // only the codec.
                if (mLameOptions.mode.equals(ConversionOptions.LameOptions.LameMode.cbr)) {
                    {
                        if (mLameOptions.bitrate != -1) {
                            finalResults.add("-b:a");
                            finalResults.add(mLameOptions.bitrate + "k");
                        }
                    }

                } else if (mLameOptions.mode.equals(ConversionOptions.LameOptions.LameMode.vbr)) {
                    if (mLameOptions.quality != -1) {
                        // LAME quality is an int, so 2 becomes -q:a 2.
                        finalResults.add("-q:a");
                        finalResults.add(String.valueOf(mLameOptions.quality));
                    }
                } else if (mLameOptions.mode.equals(ConversionOptions.LameOptions.LameMode.abr)) {
                    {
                        if (mLameOptions.bitrate != -1) {
                            // ABR is requested as -abr 1 together with the target bitrate; without
                            // a bitrate, no ABR flags are added at all.
                            finalResults.add("-abr");
                            finalResults.add("1");
                            finalResults.add("-b:a");
                            finalResults.add(mLameOptions.bitrate + "k");
                        }
                    }
                }
                break;
            case shine:
                ConversionOptions.ShineOptions mShineOptions = options.getShineOptions();
                finalResults.add("-acodec"); // audio codec
                finalResults.add("libshine"); //  codec used to encode the file
                // Bitrates of 100 or below add no flag, while the default ShineOptions bitrate of
                // 256 gives -b:a 256k.
                if (mShineOptions.bitrate > 100) {
                    finalResults.add("-b:a");
                    finalResults.add(mShineOptions.bitrate + "k");
                }
                break;
            case aac:
                finalResults.add("-codec:a");
                finalResults.add("aac");
                ConversionOptions.AacOptions mAacOptions = options.getAacOptions();
                if (mAacOptions.mode.equals(ConversionOptions.AacOptions.AacMode.cbr)) {
                    {
                        if (mAacOptions.bitrate != -1) {
                            finalResults.add("-b:a");
                            finalResults.add(mAacOptions.bitrate + "k");
                        }
                    }

                } else if (mAacOptions.mode.equals(ConversionOptions.AacOptions.AacMode.vbr)) {
                    if (mAacOptions.quality != -1) {
                        // AAC quality is a float, so String.valueOf gives text such as 1.5 or 2.0.
                        finalResults.add("-q:a");
                        finalResults.add(String.valueOf(mAacOptions.quality));
                    }
                }
                break;
            case copy:
                finalResults.add("-codec:a");
                // Stream copy passes the audio through unchanged, so no bitrate or quality
                // arguments apply.
                finalResults.add("copy");
                break;
        }
        finalResults.add("-map_metadata"); // set global metadata using metadata_src
        finalResults.add("0");
        // Debug logging is added only when ExecUtils.executable is set, the same flag under which
        // StreamReader echoes each output line.
        if (ExecUtils.executable) {
            finalResults.add("-loglevel");
            finalResults.add("debug");
        }
        try {
            // Failures while creating the destination are only printed; the writability check
            // below still decides the output path.
            if (!options.getEncoder().toFile().exists()) {
                options.getEncoder().toFile().mkdirs();
            }
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        // An unwritable destination is staged in the app's external files directory on the same
        // volume. For example, destination /storage/emulated/0/Music/a.mp3 matches app dir
        // /storage/emulated/0/Android/data/pkg/files through the prefix /storage/emulated/0.
        if (!options.getEncoder().toFile().canWrite()) {
            try {
                String storagePath = options.getEncoder().toFile().getAbsolutePath();
                String correctPath = null;
                DocumentFile[] storageFiles = DocumentFile.fromFiles(this.context.getExternalFilesDirs(null));
                for (int i = 0; i < storageFiles.length; i++) {
                    try {
                        // Picks the app directory on the destination's volume (the part before
                        // /Android/). Compares canonical paths, and falls back to the absolute path
                        // when canonicalization throws. The last match wins.
                        if (storagePath.startsWith(storageFiles[i].getCanonicalPath().split("/Android/")[0])) {
                            correctPath = storageFiles[i].getAbsolutePath();
                        }
                    } catch (Exception e) {
                        if (storagePath.startsWith(storageFiles[i].getAbsolutePath().split("/Android/")[0])) {
                            correctPath = storageFiles[i].getAbsolutePath();
                        }
                    }
                }
                // When no volume matches, the throw drops into the catch below, which falls back
                // to writing at the destination directly.
                if (correctPath == null) {
                    throw new IOException("could not find finalLocation");
                }
                // This is set before later steps that can throw. The catch resets it to false, so
                // onFileDone never moves a file that was not staged.
                usingTempFile = true;
                DocumentFile documentFile = new DocumentFile(correctPath);
                documentFile.createNewFile();
                // The dot is added only for a non-empty extension. Base song with extension mp3
                // gives song.mp3; with no extension the name is just song.
                String str = "";
                if (!TextUtils.isEmpty(options.getEncoder().getExtension())) {
                    str = "." + options.getEncoder().getExtension();
                }
                DocumentFile tempLocationFile = new DocumentFile(correctPath, options.getEncoder().getBaseName() + str);
                String absolutePath = tempLocationFile.getAbsolutePath();
                this.outputPath = absolutePath;
                finalResults.add(absolutePath);
            } catch (Exception e2) {
                e2.printStackTrace();
                this.outputPath = options.getEncoder().toFile().getAbsolutePath();
                finalResults.add(this.outputPath);
                usingTempFile = false;
            }
        } else {
            this.outputPath = options.getEncoder().toFile().getAbsolutePath();
            finalResults.add(this.outputPath);
            usingTempFile = false;
        }
        // There is always exactly one command, so commandIndex in the callbacks is always 0.
        List<List<String>> commands = new ArrayList<>();
        commands.add(finalResults);
        return commands;
    }


        @Override
        public String getTaskName() {
            return "audio_conversion";
        }

        @Override
        protected void onFileDone(int commandIndex) {
            // Runs on the run thread after ffmpeg exits with 0, and holds outputLog's monitor for
            // the whole move.
            synchronized (outputLog) {
                // Only staged output needs work, because a direct write is already at the
                // destination.
                if (this.usingTempFile) {
                    try {
                        // Before the move, the log is flagged with setCancelled(true) and
                        // listener.onProgress is called directly, bypassing dispatchState's cancel
                        // check. The flag is set back to false only if the task was not cancelled
                        // meanwhile.
                        this.outputLog.setCancelled(true);
                        this.listener.onProgress(this);
                        if (!isCancelled()) {
                            // Each progress value from the move is stored with setAttempts and
                            // triggers a progress event.
                            new DocumentFile(this.outputPath).moveTo(this.options.getEncoder().toFile(), true, progress -> {
                                this.outputLog.setAttempts(progress);
                                dispatchState(TaskState.progress);
                            });
                            // The staging copy is deleted once the move returns.
                            new DocumentFile(this.outputPath).delete();
                            if (!isCancelled()) {
                                this.outputLog.setCancelled(false);
                                this.dispatchState(TaskState.progress);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        this.outputLog.setCancelled(false);
                        // Rethrowing lets run's catch treat a failed move like a failed command:
                        // handleFailure deletes outputPath and an error is dispatched.
                        throw new RuntimeException(e);
                    }
                }
            }
        }
    }
