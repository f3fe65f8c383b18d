/*
 * Builds a single ffmpeg-style argument list that stream-copies the spec returned by
 * params.getOutputStream into the spec returned by params.getInputStream, with mp3 as the forced
 * format and audio codec. When the target isn't writable, buildCommands points ffmpeg at a
 * same-named file in an app-specific external directory on the same volume, and records that
 * choice in prepared and outputPath. onFileDone reads those fields to move the staged file onto
 * the target, reporting move progress through outputLog. handleFailure deletes whatever sits at
 * outputPath, so both callbacks depend on buildCommands having run first.
 */
package app.media.convert;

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

    /**
     * Its getOutputStream spec is the ffmpeg input and its getInputStream spec is the final
     * target.
     */
    private final ConvertParams params;
    /**
     * True only when the output was staged elsewhere, which makes onFileDone move it onto the
     * target.
     */
    private boolean prepared = false;

    /**
     * Set on every branch of buildCommands and null until it runs.
     */
    private String outputPath = null;


    public TsToMp4Task(Context context, DocumentFile inputFile, FfmpegTaskListener listener, ConvertParams params) {
        super(context, inputFile, true, listener);
        this.params = params;
    }

    @Override
    protected boolean handleFailure(int errorCode) {
        // Deletes the partial output at the path ffmpeg was given, staged or final, and returns
        // true in every case.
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
        // inputFile's path comes first in the list, ahead of every option.
        map_command.add(inputFile.getAbsolutePath());
        // OVERWRITE FILE IF IT EXISTS
        if (overwrite) {
            map_command.add("-y");
        }
        map_command.add("-i");
        map_command.add(params.getOutputStream().toFile().getAbsolutePath());
        map_command.add("-c");
        map_command.add("copy");
        // -f fixes the muxer, so the output file's extension does not select the format.
        map_command.add("-f");
        map_command.add("mp3");
        map_command.add("-acodec");
        map_command.add("mp3");
        if (ExecUtils.executable) {
            // VERY NOISY LOGGING
            map_command.add("-loglevel");
            map_command.add("debug");
        }
        // An IOException from toFile is only printed, and the writability check below still runs.
        try {
            if (!params.getInputStream()
                    .toFile().exists()) {
                params.getInputStream().toFile()
                        .mkdirs();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // If the output is not writable, write into an app-specific external directory and move it afterwards
        if(!params.getInputStream()
                .toFile()
                .canWrite()){
            try{
                String search_for_file = params.getInputStream().toFile().getAbsolutePath();
                String finalLocation = null;
                Context c = context;

                // The last app-specific directory on the storage volume that holds the target path
                // wins. If none matches, the target is written directly.
                for(DocumentFile file:DocumentFile.fromFiles(c.getExternalFilesDirs(null))){
                    try {
                        // For a files dir /storage/emulated/0/Android/data/x/files the prefix is
                        // /storage/emulated/0, so a target /storage/emulated/0/Movies/a.mp4
                        // matches and that files dir becomes finalLocation.
                        if(search_for_file.startsWith(file.getCanonicalPath().split("/Android/")[0])){
                            finalLocation=file.getAbsolutePath();
                        }
                    }catch (Exception fnf){
                        // If canonical resolution throws, the same prefix test runs on the
                        // absolute path.
                        if(search_for_file.startsWith(file.getAbsolutePath().split("/Android/")[0])){
                            finalLocation=file.getAbsolutePath();
                        }
                    }
                }
                if(finalLocation==null) throw new IOException("work around not possible");
                // This is set before createNewFile, and if that call throws, the catch resets it
                // to false.
                prepared = true;
                new DocumentFile(finalLocation).createNewFile();
                // The staged name is the base name plus a dot and the extension, or the bare base
                // name: base clip with extension mp4 gives clip.mp4, and an empty extension gives
                // clip.
                DocumentFile valid_path = new DocumentFile(finalLocation,
                        params.getInputStream().getBaseName()+(TextUtils.isEmpty(params.getInputStream().getExtension())?"": "."+params.getInputStream().getExtension()));
                outputPath = valid_path.getAbsolutePath();
                map_command.add(outputPath);
            }catch (Exception e) {
                e.printStackTrace();
                // Any failure in staging falls back to writing the target itself, so nothing is
                // moved later.
                map_command.add(outputPath = params.getInputStream().toFile().getAbsolutePath());
                prepared = false;
            }
        }else{
            map_command.add(outputPath=params.getInputStream().toFile().getAbsolutePath());
            prepared = false;
        }
        commands.add(map_command);
        return commands;
    }

    @Override
    public String getTaskName() {
        return "ts_to_mp4";
    }

    @Override
    protected void onFileDone(int exitCode) {
        synchronized (outputLog) {
            if(prepared){
                try {
                    outputLog.setMovingFile(true);
                    TaskState progress = TaskState.progress;
                    dispatchState(progress);
                    // A cancel at this point returns without moving or deleting the staged file.
                    if(isCancelled()) return;

                    // Passes true to moveTo and relays each reported percentage through outputLog
                    // and a progress dispatch.
                    new DocumentFile(outputPath).moveTo(
                            params.getInputStream().toFile(),
                            true,
                            new DocumentFile.ProgressListener() {
                                @Override
                                public void onProgress(int conversionProgress) {
                                    outputLog.setMoveProgress(conversionProgress);
                                    dispatchState(TaskState.progress);
                                }
                            });
                    // The staged path is deleted and the moving flag cleared only when the move
                    // wasn't cancelled.
                    if(!isCancelled()){
                        new DocumentFile(outputPath).delete();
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
