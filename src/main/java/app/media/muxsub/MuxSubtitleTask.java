/*
 * Builds one ffmpeg-style argument list that stream-copies the video and audio specs into the
 * subtitle spec, choosing a subtitle codec from that spec's extension. buildCommands writes to the
 * subtitle target directly when it's writable. Otherwise it writes to a same-named file in an
 * app-specific external directory on the same volume, recording this in prepared and outputPath.
 * onFileDone moves such a staged file onto the target while holding outputLog's lock, and
 * handleFailure deletes whatever is at outputPath.
 */
package app.media.muxsub;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.exec.ExecUtils;
import app.file.DocumentFile;
import ffmpeg.task.FfmpegTask;
import ffmpeg.task.FfmpegTaskListener;

public class MuxSubtitleTask extends FfmpegTask {

    private MuxSubtitleParams params;
    /**
     * True only when output was staged outside the target and must be moved in onFileDone.
     */
    private boolean prepared = false;

    private String outputPath = null;


    public MuxSubtitleTask(Context context, DocumentFile inputFile, FfmpegTaskListener listener, MuxSubtitleParams params) {
        super(context, inputFile, true, listener);
        this.params = params;
    }

    @Override
    protected boolean handleFailure(int errorCode) {
        // Deletes the failed output at the path ffmpeg used and always returns true.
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
        // inputFile's path comes first, before every option.
        map_command.add(inputFile.getAbsolutePath());
        // OVERWRITE FILE IF IT EXISTS
        if (overwrite) {
            map_command.add("-y");
        }
        map_command.add("-i");
        map_command.add(params.getVideoStream().toFile().getAbsolutePath());
        map_command.add("-i");
        map_command.add(params.getAudioStream().toFile().getAbsolutePath());
        // -c copy applies to every stream, and -c:s then sets the subtitle codec.
        map_command.add("-c");
        map_command.add("copy");
        map_command.add("-c:s");
        // The match is exact and case-sensitive: extension webm gives webvtt, while WEBM, srt or a
        // null extension give mov_text.
        map_command.add("webm".equals(params.getSubtitleStream().getExtension())?"webvtt":"mov_text");
        if (ExecUtils.executable) {
            // VERY NOISY LOGGING
            map_command.add("-loglevel");
            map_command.add("debug");
        }
        try {
            // The subtitle spec is the output target here, not an input.
            if (!params.getSubtitleStream()
                    .toFile().exists()) {
                params.getSubtitleStream().toFile()
                        .mkdirs();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // If the output is not writable, write into an app-specific external directory and move it afterwards
        if(!params.getSubtitleStream()
                .toFile()
                .canWrite()){
            try{
                String search_for_file = params.getSubtitleStream().toFile().getAbsolutePath();
                String finalLocation = null;
                Context c = context;
                // The last app-specific directory on the storage volume that holds the target path
                // wins. If there is none, the target is written directly.
                for(DocumentFile file:DocumentFile.fromFiles(c.getExternalFilesDirs(null))){
                    try {
                        // Example: the files dir /storage/emulated/0/Android/data/x/files gives
                        // the prefix /storage/emulated/0, matching any target on that volume.
                        if(search_for_file.startsWith(file.getCanonicalPath().split("/Android/")[0])){
                            finalLocation=file.getAbsolutePath();
                        }
                    }catch (Exception fnf){
                        // If canonical resolution throws, the absolute path is split instead.
                        if(search_for_file.startsWith(file.getAbsolutePath().split("/Android/")[0])){
                            finalLocation=file.getAbsolutePath();
                        }
                    }
                }
                if(finalLocation==null) throw new IOException("could not find finalLocation");
                // Set before createNewFile, and the catch resets it to false if that throws.
                prepared = true;
                new DocumentFile(finalLocation).createNewFile();
                // The staged name is base name plus dot and extension, such as subs.mp4, or just
                // the base name when the extension is empty.
                DocumentFile valid_path = new DocumentFile(finalLocation,
                        params.getSubtitleStream().getBaseName()+(TextUtils.isEmpty(params.getSubtitleStream().getExtension())?"": "."+params.getSubtitleStream().getExtension()));
                outputPath = valid_path.getAbsolutePath();
                map_command.add(outputPath);
            }catch (Exception e) {
                e.printStackTrace();
                // Any staging failure makes ffmpeg write the target directly.
                map_command.add(outputPath = params.getSubtitleStream().toFile().getAbsolutePath());
                prepared = false;
            }
        }else{
            map_command.add(outputPath=params.getSubtitleStream().toFile().getAbsolutePath());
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
            if(prepared){
                try {
                    outputLog.setMovingFile(true);
                    // Notifies the listener directly before the move, rather than through
                    // dispatchState.
                    listener.onProgress(this);

                    // A cancel here skips the move, and the staged file remains.
                    if(isCancelled()) return;

                    new DocumentFile(outputPath).moveTo(
                            params.getSubtitleStream().toFile(),
                            true, new DocumentFile.ProgressListener() {
                                @Override
                                public void onProgress(int conversionProgress) {
                                    outputLog.setMoveProgress(conversionProgress);
                                    dispatchState(TaskState.progress);
                                }
                            });

                    // The staged path is deleted after every completed move call, cancelled or
                    // not.
                    new DocumentFile(outputPath).delete();
                    if(!isCancelled()){
                        outputLog.setMovingFile(false);
                        dispatchState(TaskState.progress);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    outputLog.setMovingFile(false);
                    throw new RuntimeException(e);
                }
            }
        }
    }
}
