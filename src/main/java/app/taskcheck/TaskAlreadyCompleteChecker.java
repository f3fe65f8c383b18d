/*
 * Decides whether a task's result already exists on storage, dispatching on the task type in
 * checkCompletion. For most types a task counts as complete when its expected output file exists.
 * Otherwise a stored task in the SIMPLE_HACKED_DOWNLOAD_COMPLETE state can be promoted: its output
 * file is moved to where this task expects it, renamed, and the tasks are passed to the shared
 * TaskExecutor. Each promotion attempt reloads all tasks from a new TaskStore, and a candidate
 * that throws is skipped in favour of the next one. General downloads are judged by file size
 * alone.
 */
package app.taskcheck;

import app.file.DocumentFile;

import android.text.TextUtils;

import java.util.List;

import app.database.TaskStore;

import ffmpeg.install.VideoTaskExecutor;

import app.download.task.DownloadState;
import app.download.task.RubbitTask;


import app.taskmanager.TaskExecutor;
import app.util2.AppUtils;

public class TaskAlreadyCompleteChecker {

    /**
     * Set once in the constructor and never null afterwards. Every check reads the sub-download
     * that matches the task type.
     */
    private RubbitTask rubbitTask;

    public TaskAlreadyCompleteChecker(RubbitTask rubbitTask){
        this.rubbitTask = rubbitTask;

        checkNotNull();
    }

    private void checkNotNull(){
        if(rubbitTask == null){
            throw new RuntimeException("TaskAlreadyCompleteChecker rubbitTask cannot be null");
        }
    }

    private boolean isConvertToAudioComplete(){
        // The file check runs first, so the store scan and file move only happen when no output
        // exists yet.
        return isAudioFileComplete() || tryResumeHackedAudioTask();
    }

    private boolean tryResumeHackedAudioTask(){

        // The copy built for the bitrate step supplies the id a stored task must carry, and also
        // the output file and name it is moved to.
        RubbitTask fakeTask = VideoTaskExecutor.buildBitrateTaskCopy(rubbitTask);
        List<RubbitTask> allStoredTasks = (new TaskStore()).loadTasks(false);
        if (!AppUtils.isEmpty(allStoredTasks)){
            for (RubbitTask potentialHacked : allStoredTasks){
                // A candidate needs both the completed state and the id of the built copy, not the
                // id of this task.
                if (potentialHacked.getDetailedState() == DownloadState.SIMPLE_HACKED_DOWNLOAD_COMPLETE &&
                        potentialHacked.getRubbitTaskId().equals(fakeTask.getRubbitTaskId())){
                    try {
                        // Fetched before the move so that refreshPath can update this same object
                        // once the file sits at its new location.
                        DocumentFile output = potentialHacked.getSimpleHackedDownload().getOutputFile();
                        potentialHacked.getSimpleHackedDownload().getOutputFile().moveTo(fakeTask.getSimpleHackedDownload().getOutputFile(), true);
                        potentialHacked.getSimpleHackedDownload().setFileName(fakeTask.getSimpleHackedDownload().getFileName());
                        // The stored task goes to runRead and this task to runWrite, in that
                        // order, before the moved file is touched.
                        TaskExecutor.getInstance().runRead(potentialHacked);
                        TaskExecutor.getInstance().runWrite(rubbitTask);
                        potentialHacked.getSimpleHackedDownload().getOutputFile().touch();
                        output.refreshPath();
                        return true;
                    } catch (Exception e) {
                        // try the next candidate
                    }
                }
            }
        }
        // Reached when the store is empty, when no candidate matches, or when every matching
        // candidate threw.
        return false;

    }

    private boolean isAudioFileComplete(){
        final DocumentFile output = VideoTaskExecutor.buildAudioTaskPair(rubbitTask.getDownloadAndConvertToAudio());
        return output.exists() && output.isFile();
    }

    private boolean isHlsComplete(){
        return isVideoFileComplete() || tryResumeHackedGeneralTask();
    }

    private boolean isGeneralDownloadComplete(){

        // The dot and extension are appended only when the extension is non-empty, so a download
        // named "clip" with no extension is looked for as "clip".
        final DocumentFile output = new DocumentFile(rubbitTask.getGeneralDownload().getDownloadLocation(),
                rubbitTask.getGeneralDownload().getFileName() + (TextUtils.isEmpty(rubbitTask.getGeneralDownload().getFileExtension()) ? "" : "." + rubbitTask.getGeneralDownload().getFileExtension()));
        // Requires a positive size and a file at least that long, so a size of zero or less never
        // counts as complete. This type has no fallback to a stored task.
        return output.exists() && output.isFile()
                && rubbitTask.getGeneralDownload().getSize() > 0
                && output.length() >= rubbitTask.getGeneralDownload().getSize();

    }

    private boolean tryResumeHackedGeneralTask(){
        // Same promotion as for audio, but matched against and moved to the copy built for
        // conversion.
        RubbitTask fakeTask = VideoTaskExecutor.buildConvertedTaskCopy(rubbitTask);
        List<RubbitTask> allStoredTasks = (new TaskStore()).loadTasks(false);
        if (!AppUtils.isEmpty(allStoredTasks)){
            for (RubbitTask potentialHacked : allStoredTasks){
                if (potentialHacked.getDetailedState() == DownloadState.SIMPLE_HACKED_DOWNLOAD_COMPLETE &&
                        potentialHacked.getRubbitTaskId().equals(fakeTask.getRubbitTaskId())){
                    try {
                        DocumentFile output = potentialHacked.getSimpleHackedDownload().getOutputFile();
                        potentialHacked.getSimpleHackedDownload().getOutputFile().moveTo(fakeTask.getSimpleHackedDownload().getOutputFile(), true);
                        potentialHacked.getSimpleHackedDownload().setFileName(fakeTask.getSimpleHackedDownload().getFileName());
                        TaskExecutor.getInstance().runRead(potentialHacked);
                        TaskExecutor.getInstance().runWrite(rubbitTask);
                        potentialHacked.getSimpleHackedDownload().getOutputFile().touch();
                        output.refreshPath();
                        return true;
                    } catch (Exception e) {
                        // try the next candidate
                    }
                }
            }
        }
        return false;
    }

    private boolean isVideoFileComplete(){
        final DocumentFile output = VideoTaskExecutor.buildOutputTaskPair(rubbitTask.getHlsTask());
        return output.exists() && output.isFile();
    }

    private boolean isMultipartComplete(){
        return isMuxedFileComplete() || tryResumeHackedMultipartTask();
    }

    private boolean isMuxedFileComplete(){

        final DocumentFile output = VideoTaskExecutor.buildConvertedTaskPair(rubbitTask.getMultiPartDownloadAndMerge());
        return output.exists() && output.isFile();

    }

    private boolean tryResumeHackedMultipartTask(){

        // For multipart tasks the mixed-task copy serves as both the match and the destination.
        RubbitTask fakeTask = VideoTaskExecutor.buildMixedTaskCopy(rubbitTask);
        List<RubbitTask> allStoredTasks = (new TaskStore()).loadTasks(false);
        if (!AppUtils.isEmpty(allStoredTasks)){
            for (RubbitTask potentialHacked : allStoredTasks){
                if (potentialHacked.getDetailedState() == DownloadState.SIMPLE_HACKED_DOWNLOAD_COMPLETE &&
                        potentialHacked.getRubbitTaskId().equals(fakeTask.getRubbitTaskId())){
                    try {
                        DocumentFile output = potentialHacked.getSimpleHackedDownload().getOutputFile();
                        potentialHacked.getSimpleHackedDownload().getOutputFile().moveTo(fakeTask.getSimpleHackedDownload().getOutputFile(), true);
                        potentialHacked.getSimpleHackedDownload().setFileName(fakeTask.getSimpleHackedDownload().getFileName());
                        TaskExecutor.getInstance().runRead(potentialHacked);
                        TaskExecutor.getInstance().runWrite(rubbitTask);
                        potentialHacked.getSimpleHackedDownload().getOutputFile().touch();
                        output.refreshPath();
                        return true;
                    } catch (Exception e) {
                        // try the next candidate
                    }
                }
            }
        }
        return false;

    }

    private boolean tryResumeHackedMuxTask(){

        // For mux tasks the mux-task copy serves as both the match and the destination.
        RubbitTask fakeTask = VideoTaskExecutor.buildMuxTaskCopy(rubbitTask);
        List<RubbitTask> allStoredTasks = (new TaskStore()).loadTasks(false);
        if (!AppUtils.isEmpty(allStoredTasks)){
            for (RubbitTask potentialHacked : allStoredTasks){
                if (potentialHacked.getDetailedState() == DownloadState.SIMPLE_HACKED_DOWNLOAD_COMPLETE &&
                        potentialHacked.getRubbitTaskId().equals(fakeTask.getRubbitTaskId())){
                    try {
                        DocumentFile output = potentialHacked.getSimpleHackedDownload().getOutputFile();
                        potentialHacked.getSimpleHackedDownload().getOutputFile().moveTo(fakeTask.getSimpleHackedDownload().getOutputFile(), true);
                        potentialHacked.getSimpleHackedDownload().setFileName(fakeTask.getSimpleHackedDownload().getFileName());
                        TaskExecutor.getInstance().runRead(potentialHacked);
                        TaskExecutor.getInstance().runWrite(rubbitTask);
                        potentialHacked.getSimpleHackedDownload().getOutputFile().touch();
                        output.refreshPath();
                        return true;
                    } catch (Exception e) {
                        // try the next candidate
                    }
                }
            }
        }
        return false;

    }

    private boolean isMuxComplete(){
        // A stored task is consulted only when the output built from the task's mux sub-download
        // is missing.
        return isSourceFileComplete() || tryResumeHackedMuxTask();
    }

    private boolean isSourceFileComplete(){

        final DocumentFile output = VideoTaskExecutor.buildSubtitledTaskPair(rubbitTask.getDownloadAndMux());
        return output.exists() && output.isFile();

    }

    private boolean isSimpleHackedComplete(){
        return isSimpleHackedFileComplete() || tryResumeSimpleHackedTask();
    }

    private boolean isSimpleHackedFileComplete(){

        // The expected path is the download location plus the file name, a dot and the format
        // extension.
        final DocumentFile fakeOutput = new DocumentFile(rubbitTask.getSimpleHackedDownload().getDownloadLocation(),
                rubbitTask.getSimpleHackedDownload().getFileName() + "." + rubbitTask.getSimpleHackedDownload().getFormatInfo().getExtension());
        // A size of zero or less skips the length test, so any existing file counts. With a size
        // of 5000, a 4999-byte file fails and a file of 5000 bytes or more passes.
        return fakeOutput.exists() && fakeOutput.isFile() && (rubbitTask.getSimpleHackedDownload().getSize() <= 0 ||
                fakeOutput.length() >= rubbitTask.getSimpleHackedDownload().getSize());

    }

    private boolean tryResumeSimpleHackedTask(){

        // Unlike the other promotions, this one builds no copy. Candidates are matched on this
        // task's own id and moved to this task's own output file, and runWrite is not called.
        List<RubbitTask> allStoredTasks = (new TaskStore()).loadTasks(false);
        if(AppUtils.isEmpty(allStoredTasks)){
            return false;
        }
        // test that the database contains a hacked download that can be promoted up to this task
        for (RubbitTask potentialHacked : allStoredTasks){
            if(potentialHacked.getDetailedState() == DownloadState.SIMPLE_HACKED_DOWNLOAD_COMPLETE &&
                    potentialHacked.getRubbitTaskId().equals(rubbitTask.getRubbitTaskId())){

                try{
                    DocumentFileHolder: {
                    }
                    DocumentFile output = potentialHacked.getSimpleHackedDownload().getOutputFile();
                    DocumentFile fromThisOutput = potentialHacked.getSimpleHackedDownload().getOutputFile();
                    fromThisOutput.moveTo(rubbitTask.getSimpleHackedDownload().getOutputFile(), true);
                    potentialHacked.getSimpleHackedDownload().setFileName(rubbitTask.getSimpleHackedDownload().getFileName());
                    TaskExecutor.getInstance().runRead(potentialHacked);
                    potentialHacked.getSimpleHackedDownload().getOutputFile().touch();

                    // the previously fetched file object still points at the old location
                    output.refreshPath();

                }catch (Exception e){
                    // The failure is printed and the loop moves on to the next candidate instead
                    // of returning.
                    e.printStackTrace();
                    continue;
                }

                // Reached only after the move, rename, read and touch have all succeeded.
                return true;

            }
        }

        return false;
    }

    public boolean checkCompletion(){
        // Any type not listed falls to default and is reported as not complete.
        switch (rubbitTask.getType()){
            case SIMPLE_HACKED_DOWNLOAD:
                return isSimpleHackedComplete();
            case HACKED_DOWNLOAD_CONVERT_TO_AUDIO:
                return isConvertToAudioComplete();
            case HLS_TASK:
                return isHlsComplete();
            case HACKED_DOWNLOAD_MUX:
                return isMuxComplete();
            case MULTIPART_DOWNLOAD_MERGE:
                return isMultipartComplete();
            case GENERAL_DOWNLOAD:
                return isGeneralDownloadComplete();
            default:
                return false;
        }
    }

}
