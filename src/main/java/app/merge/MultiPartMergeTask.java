/*
 * Joins several media parts into one file with an ffmpeg concat run that copies streams without
 * re-encoding. buildCommands must run first. It writes a temporary list of the parts and probes
 * each part so their durations add up to a progress total. It also picks the output path, which
 * becomes an app external files folder on the same volume when the real output is not writable.
 * onFileDone and handleFailure then use the listFile, outputPath and usedWorkaround values set
 * there, either moving a finished temporary output to its real place or deleting leftovers.
 */
package app.merge;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.exec.ExecUtils;
import app.file.DocumentFile;
import app.ffmpeg.core.FileSpec;
import ffmpeg.task.ConversionUtils;
import ffmpeg.task.FfmpegTask;
import ffmpeg.task.FfmpegTaskListener;
import media.probe.InputInfoTask;
import media.probe.MediaInfo;

public class MultiPartMergeTask extends FfmpegTask {

    private MergeSource source;
    private String outputPath;
    /**
     * Temporary concat list written by buildCommands and deleted again in onFileDone or
     * handleFailure.
     */
    private DocumentFile listFile;
    /**
     * True only when ffmpeg writes into the substitute folder, which tells onFileDone that the
     * result still has to be moved.
     */
    private boolean usedWorkaround;
    public MultiPartMergeTask(Context context, DocumentFile inputFile, MergeSource source, FfmpegTaskListener callback) {
        super(context, inputFile, true, callback);
        this.source = source;
    }


    /**
     * Runs after the merge. It removes the list file and then, holding the outputLog lock, moves a
     * substitute-folder output to the real output, reporting move progress through outputLog and
     * dispatchState.
     */
    @Override
    protected void onFileDone(int fileIndex) {
        if (listFile != null) {
            listFile.deleteQuietly();
        }
        //output written to the app folder is moved to the original output folder
        synchronized (outputLog) {
            if (usedWorkaround) {
                try {
                    outputLog.setMovingFile(true);
                    listener.onProgress(this);
                    // On cancel the move is skipped and the moving flag stays set, so the
                    // temporary output stays where ffmpeg wrote it.
                    if(isCancelled()){
                        return;
                    }
                    new DocumentFile(outputPath).moveTo(source.getOutput().toFile(), true, new DocumentFile.ProgressListener() {
                        @Override
                        public void onProgress(int progress) {
                            outputLog.setMoveProgress(progress);
                            dispatchState(TaskState.progress);
                        }
                    });
                    // The temporary copy is removed once moveTo returns, and the flag is cleared
                    // only if the task was not cancelled meanwhile.
                    new DocumentFile(outputPath).delete();
                    if (!isCancelled()) {
                        outputLog.setMovingFile(false);
                        dispatchState(TaskState.progress);
                    }
                } catch (Exception e) {
                    // A failed move clears the moving flag so the log does not stay in moving
                    // state, then the error is rethrown unchecked.
                    e.printStackTrace();
                    outputLog.setMovingFile(false);
                    throw new RuntimeException(e);
                }
            }

        }
    }

    /**
     * Deletes the list file and any partial output at outputPath, whichever path buildCommands
     * chose, and reports the failure as handled.
     */
    @Override
    protected boolean handleFailure(int code) {
        if (listFile != null) {
            listFile.deleteQuietly();
        }
        DocumentFile f = new DocumentFile(outputPath);
        if (f.exists()) {
            f.deleteQuietly();
        }
        return true;
    }

    /**
     * Returns one command whose first element is inputFile's path, e.g. [inputFile path, -y, -f,
     * concat, -safe, 0, -i, list path, -c, copy, output path].
     */
    @Override
    protected List<List<String>> buildCommands() {
        List<String> commands = new ArrayList<>();
        commands.add(inputFile.getAbsolutePath());
        if (overwrite) {
            commands.add("-y");
        }
        commands.add("-f");
        commands.add("concat");
        // -safe 0 lets the concat list contain absolute paths.
        commands.add("-safe");
        commands.add("0");
        commands.add("-i");
        // The list always uses the fixed name input.txt in the temp dir.
        listFile = new DocumentFile(ConversionUtils.getTempDir(context), "input.txt");
        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(listFile.openOutputStream(true)));
        long duration = 0;
        try {
            for (FileSpec f : source.getParts()) {
                DocumentFile m = f.toFile();
                // Each part becomes one line, e.g. /m/it's.mp4 is written as file
                // '/m/it'\''s.mp4'.
                writer.write("file ");
                //single quotes inside the quoted path are escaped for the concat list
                writer.write("'"+m.getAbsolutePath().replace("'", "'\\''")+"'");
                writer.newLine();
                writer.flush();
                // Each part is probed synchronously, and a null MediaInfo adds nothing to the
                // total. An IOException stops the loop, leaving later parts out of both the list
                // and the total.
                InputInfoTask task = new InputInfoTask(context, inputFile, new DocumentFile(m.getAbsolutePath()), null, callback);
                task.run();
                MediaInfo info = task.getMediaInfo();
                if (info != null) {
                    duration += info.getDurationSeconds();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                writer.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Summed seconds, e.g. 120 + 95 = 215, become the duration used for progress.
        outputLog.duration = duration;
        commands.add(listFile.getAbsolutePath());
        commands.add("-c");
        commands.add("copy");

        // Debug logging is added only when ExecUtils.executable is set.
        if (ExecUtils.executable) {
            commands.add("-loglevel");
            commands.add("debug");
        }
        try {
            // Errors while creating are only printed, and the writability check below decides the
            // path.
            if (!source.getOutput().toFile().exists()) {
                source.getOutput().toFile().mkdirs();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (!source.getOutput().toFile().canWrite()) {
            //output folder not writable: write into the app's external files folder instead
            try {
                String absPath = source.getOutput().toFile().getAbsolutePath();
                List<DocumentFile> dirs = Arrays.asList(DocumentFile.fromFiles(context.getExternalFilesDirs(null)));
                String p = null;
                for (DocumentFile dir : dirs) {
                    try {
                        // This picks an app external files folder on the storage volume that holds
                        // the unwritable output. If several match, the last one wins. Canonical paths
                        // are compared, and the absolute path is used when canonicalizing throws.
                        if (absPath.startsWith(dir.getCanonicalPath().split("/Android/")[0])) {
                            p = dir.getAbsolutePath();
                        }
                    } catch (Exception e) {
                        if (absPath.startsWith(dir.getAbsolutePath().split("/Android/")[0])) {
                            p = dir.getAbsolutePath();
                        }
                    }
                }
                // When no folder matched, this throw lands in the catch, which falls back to the
                // real output path.
                if (p == null) {
                    throw new IOException("work around not possible");
                }
                // The flag is set before the file calls that can throw, so the catch below has to
                // reset it.
                usedWorkaround = true;
                DocumentFile f = new DocumentFile(p);
                f.createNewFile();
                // The name is baseName plus .extension when the extension is non-empty, e.g. clip
                // and mp4 give p/clip.mp4, or p/clip with no extension.
                outputPath = new DocumentFile(p, source.getOutput().getBaseName() + (TextUtils.isEmpty(source.getOutput().getExtension()) ? "" : "." + source.getOutput().getExtension())).getAbsolutePath();
                commands.add(outputPath);
            } catch (Exception e) {
                e.printStackTrace();
                //still get the output name, whatever it is
                outputPath = source.getOutput().toFile().getAbsolutePath();
                commands.add(outputPath);
                usedWorkaround = false;
            }
        }else {
            outputPath = source.getOutput().toFile().getAbsolutePath();
            commands.add(outputPath);
            usedWorkaround = false;
        }

        // The returned list holds exactly one command.
        List<List<String>> result = new ArrayList<>();
        result.add(commands);
        return result;
    }

    @Override
    public String getTaskName() {
        return "multi_part_merge";
    }
}
