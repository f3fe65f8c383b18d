/*
 * RubbitTask wraps one unit of work (one of seven payload kinds) together with a TaskType tag, a
 * timestamp, a priority flag and an optional DownloadState. Each typed constructor fills exactly
 * one payload field and the matching type, then calls validate() to reject a null payload, then
 * buildTaskId() to hash the type name plus the payload's own id into rubbitTaskId. The copy
 * constructor and the Parcel constructor skip both steps and take the id as already stored.
 * writeToParcel and the Parcel constructor must handle fields in the same order, and isSameTask
 * compares tasks by type and payload id rather than by rubbitTaskId.
 */
package app.download.task;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalmera.rubbit.taskmanager.model.download.GeneralDownload;
import com.dalmera.rubbit.taskmanager.model.download.HackedDownload;


import app.model5.PreferredDownload;

import app.conversion.ConversionTask;
import app.conversion.HlsTask;
import app.conversion.HlsTaskInfo;
import app.conversion.MuxingTask;

import app.util2.AppUtils;
import app.persistence.ColumnName;

public class RubbitTask implements Parcelable {

    /**
     * Set only by buildTaskId() or copied from another task or a parcel; no public setter exists,
     * so it changes only when a new RubbitTask is built.
     */
    @ColumnName("rubbitTaskId")
    private String rubbitTaskId;

    /**
     * Selects which of the seven payload fields is live; the typed constructors leave every other
     * payload field null.
     */
    @ColumnName("type")
    private TaskType type;

    /**
     * Either the current System.currentTimeMillis() or a caller-supplied value; it takes no part
     * in the id, so changing it never changes rubbitTaskId.
     */
    @ColumnName("majorChangeTimeStamp")
    private long majorChangeTimeStamp;

    @ColumnName("preferredDownload")
    private PreferredDownload preferredDownload;

    @ColumnName("simpleHackedDownload")
    private HackedDownload simpleHackedDownload;

    @ColumnName("downloadAndConvertToAudio")
    private ConversionTask downloadAndConvertToAudio;

    @ColumnName("hlsTask")
    private HlsTask hlsTask;

    @ColumnName("downloadAndMux")
    private MuxingTask downloadAndMux;

    @ColumnName("multiPartDownloadAndMerge")
    private HlsTaskInfo multiPartDownloadAndMerge;

    @ColumnName("generalDownload")
    private GeneralDownload generalDownload;

    /**
     * Stays false unless a three-argument constructor or setAddOnPriority sets it; the
     * PreferredDownload and GeneralDownload constructors have no overload that sets it.
     */
    @ColumnName("addOnPriority")
    private boolean addOnPriority = false;


    /**
     * No typed constructor sets this, so it is null until setDetailedState is called or a copy or
     * parcel carries a value over.
     */
    @ColumnName("detailedRubbitTaskState")
    private DownloadState detailedRubbitTaskState;


    /**
     * Order matters: type must be set before validate(), which switches on it, and validate() must
     * run before buildTaskId(), which dereferences the payload, so a null payload fails with the
     * descriptive RuntimeException instead of a NullPointerException.
     */
    public RubbitTask(GeneralDownload generalDownload) {
        this.generalDownload = generalDownload;
        this.type = TaskType.GENERAL_DOWNLOAD;
        this.majorChangeTimeStamp = System.currentTimeMillis();
        validate();
        buildTaskId();
    }

    /**
     * Same as the one-argument form but keeps the supplied timestamp; since the id ignores the
     * timestamp, two tasks for the same download built at different times get the same id.
     */
    public RubbitTask(GeneralDownload generalDownload, long majorChangeTimeStamp) {
        this.generalDownload = generalDownload;
        this.type = TaskType.GENERAL_DOWNLOAD;
        this.majorChangeTimeStamp = majorChangeTimeStamp;
        validate();
        buildTaskId();
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; it calls neither validate() nor
     * buildTaskId(), so the id is restored as written.
     */
    protected RubbitTask(Parcel in) {
        rubbitTaskId = in.readString();
        int tmpType = in.readInt();
        // Enums travel as ordinals with -1 for null; for example a stored 3 maps back to HLS_TASK
        // under the current constant order of TaskType.
        type = tmpType == -1 ? null : TaskType.values()[tmpType];
        majorChangeTimeStamp = in.readLong();
        preferredDownload = in.readParcelable(PreferredDownload.class.getClassLoader());
        simpleHackedDownload = in.readParcelable(HackedDownload.class.getClassLoader());
        downloadAndConvertToAudio = in.readParcelable(ConversionTask.class.getClassLoader());
        hlsTask = in.readParcelable(HlsTask.class.getClassLoader());
        downloadAndMux = in.readParcelable(MuxingTask.class.getClassLoader());
        multiPartDownloadAndMerge = in.readParcelable(HlsTaskInfo.class.getClassLoader());
        generalDownload = in.readParcelable(GeneralDownload.class.getClassLoader());
        // The priority flag was written as a single byte, 1 for true and 0 for false.
        addOnPriority = in.readByte() != 0;
        int state = in.readInt();
        // Same -1 sentinel as the type: -1 restores a null state, any other value indexes
        // DownloadState.values().
        detailedRubbitTaskState = state != -1 ? DownloadState.values()[state] : null;
    }

    public RubbitTask(HackedDownload simpleHackedDownload) {
        this.simpleHackedDownload = simpleHackedDownload;
        this.type = TaskType.SIMPLE_HACKED_DOWNLOAD;
        this.majorChangeTimeStamp = System.currentTimeMillis();
        validate();
        buildTaskId();
    }

    public RubbitTask(HackedDownload simpleHackedDownload, long majorChangeTimeStamp) {
        this.simpleHackedDownload = simpleHackedDownload;
        this.type = TaskType.SIMPLE_HACKED_DOWNLOAD;
        this.majorChangeTimeStamp = majorChangeTimeStamp;
        validate();
        buildTaskId();
    }

    /**
     * Only this overload of the HackedDownload constructors lets the caller set addOnPriority at
     * creation.
     */
    public RubbitTask(HackedDownload simpleHackedDownload, long majorChangeTimeStamp, boolean addPriority) {
        this.simpleHackedDownload = simpleHackedDownload;
        this.type = TaskType.SIMPLE_HACKED_DOWNLOAD;
        this.majorChangeTimeStamp = majorChangeTimeStamp;
        this.addOnPriority = addPriority;
        validate();
        buildTaskId();
    }


    /**
     * Copies the id, type and timestamp as they are, without re-validating or re-hashing; a null
     * argument throws NullPointerException at the first getter call.
     */
    public RubbitTask(RubbitTask rubbitTask) {
        this.rubbitTaskId = rubbitTask.getRubbitTaskId();
        this.type = rubbitTask.getType();
        this.majorChangeTimeStamp = rubbitTask.getMajorChangeTimeStamp();
        // Each non-null payload is passed to its own type's copy constructor, so the new task gets
        // fresh payload objects rather than the same references; null payloads stay null.
        if (rubbitTask.preferredDownload != null) {
            this.preferredDownload = new PreferredDownload(rubbitTask.getPreferredDownload());
        }
        if (rubbitTask.simpleHackedDownload != null) {
            this.simpleHackedDownload = new HackedDownload(rubbitTask.getSimpleHackedDownload());
        }
        if (rubbitTask.downloadAndConvertToAudio != null) {
            this.downloadAndConvertToAudio = new ConversionTask(rubbitTask.getDownloadAndConvertToAudio());
        }
        if (rubbitTask.hlsTask != null) {
            this.hlsTask = new HlsTask(rubbitTask.getHlsTask());
        }
        if (rubbitTask.downloadAndMux != null) {
            this.downloadAndMux = new MuxingTask(rubbitTask.getDownloadAndMux());
        }
        if (rubbitTask.multiPartDownloadAndMerge != null) {
            this.multiPartDownloadAndMerge = new HlsTaskInfo(rubbitTask.multiPartDownloadAndMerge);
        }
        if (rubbitTask.getGeneralDownload() != null) {
            this.generalDownload = new GeneralDownload(rubbitTask.getGeneralDownload());
        }
        this.addOnPriority = rubbitTask.addOnPriority;
        // DownloadState is an enum, so the constant itself is shared.
        this.detailedRubbitTaskState = rubbitTask.getDetailedState();

    }

    /**
     * Tagged PREFERRED_HACKED_DOWNLOAD; like the other typed constructors it sets one payload and
     * leaves the rest null.
     */
    public RubbitTask(PreferredDownload preferredDownload) {
        this.preferredDownload = preferredDownload;
        this.type = TaskType.PREFERRED_HACKED_DOWNLOAD;
        this.majorChangeTimeStamp = System.currentTimeMillis();
        validate();
        buildTaskId();
    }

    public RubbitTask(PreferredDownload preferredDownload, long majorChangeTimeStamp) {
        this.preferredDownload = preferredDownload;
        this.type = TaskType.PREFERRED_HACKED_DOWNLOAD;
        this.majorChangeTimeStamp = majorChangeTimeStamp;
        validate();
        buildTaskId();
    }

    /**
     * A ConversionTask is always tagged HACKED_DOWNLOAD_CONVERT_TO_AUDIO and its id comes from
     * getConversionId().
     */
    public RubbitTask(ConversionTask downloadAndConvertToAudio ) {
        this.downloadAndConvertToAudio = downloadAndConvertToAudio;
        this.type = TaskType.HACKED_DOWNLOAD_CONVERT_TO_AUDIO;
        this.majorChangeTimeStamp = System.currentTimeMillis();
        validate();
        buildTaskId();
    }

    public RubbitTask(ConversionTask downloadAndConvertToAudio, long majorChangeTimeStamp) {
        this.downloadAndConvertToAudio = downloadAndConvertToAudio;
        this.type = TaskType.HACKED_DOWNLOAD_CONVERT_TO_AUDIO;
        this.majorChangeTimeStamp = majorChangeTimeStamp;
        validate();
        buildTaskId();
    }

    public RubbitTask(ConversionTask downloadAndConvertToAudio, long majorChangeTimeStamp, boolean addOnPriority) {
        this.downloadAndConvertToAudio = downloadAndConvertToAudio;
        this.type = TaskType.HACKED_DOWNLOAD_CONVERT_TO_AUDIO;
        this.majorChangeTimeStamp = majorChangeTimeStamp;
        this.addOnPriority = addOnPriority;
        validate();
        buildTaskId();
    }

    /**
     * An HlsTask is tagged HLS_TASK; note that an HlsTaskInfo goes to the separate
     * MULTIPART_DOWNLOAD_MERGE constructors below.
     */
    public RubbitTask(HlsTask hlsTask) {
        this.hlsTask = hlsTask;
        this.type = TaskType.HLS_TASK;
        this.majorChangeTimeStamp = System.currentTimeMillis();
        validate();
        buildTaskId();
    }

    public RubbitTask(HlsTask hlsTask, long majorChangeTimeStamp) {
        this.hlsTask = hlsTask;
        this.type = TaskType.HLS_TASK;
        this.majorChangeTimeStamp = majorChangeTimeStamp;
        validate();
        buildTaskId();
    }

    public RubbitTask(HlsTask hlsTask, long majorChangeTimeStamp, boolean addOnPriority) {
        this.hlsTask = hlsTask;
        this.type = TaskType.HLS_TASK;
        this.majorChangeTimeStamp = majorChangeTimeStamp;
        this.addOnPriority = addOnPriority;
        validate();
        buildTaskId();
    }

    /**
     * An HlsTaskInfo is stored in multiPartDownloadAndMerge and tagged MULTIPART_DOWNLOAD_MERGE,
     * not HLS_TASK.
     */
    public RubbitTask(HlsTaskInfo hlsTaskInfo) {
        this.multiPartDownloadAndMerge = hlsTaskInfo;
        this.type = TaskType.MULTIPART_DOWNLOAD_MERGE;
        this.majorChangeTimeStamp = System.currentTimeMillis();
        validate();
        buildTaskId();
    }

    public RubbitTask(HlsTaskInfo hlsTaskInfo, long majorChangeTimeStamp) {
        this.multiPartDownloadAndMerge = hlsTaskInfo;
        this.type = TaskType.MULTIPART_DOWNLOAD_MERGE;
        this.majorChangeTimeStamp = majorChangeTimeStamp;
        validate();
        buildTaskId();
    }

    public RubbitTask(HlsTaskInfo hlsTaskInfo, long majorChangeTimeStamp, boolean addOnPriority ) {
        this.multiPartDownloadAndMerge = hlsTaskInfo;
        this.type = TaskType.MULTIPART_DOWNLOAD_MERGE;
        this.majorChangeTimeStamp = majorChangeTimeStamp;
        this.addOnPriority = addOnPriority;
        validate();
        buildTaskId();
    }

    /**
     * A MuxingTask is tagged HACKED_DOWNLOAD_MUX and its id comes from getMuxingId().
     */
    public RubbitTask(MuxingTask downloadAndMux) {
        this.downloadAndMux = downloadAndMux;
        this.type = TaskType.HACKED_DOWNLOAD_MUX;
        this.majorChangeTimeStamp = System.currentTimeMillis();
        validate();
        buildTaskId();
    }

    public RubbitTask(MuxingTask downloadAndMux, long majorChangeTimeStamp) {
        this.downloadAndMux = downloadAndMux;
        this.type = TaskType.HACKED_DOWNLOAD_MUX;
        this.majorChangeTimeStamp = majorChangeTimeStamp;
        validate();
        buildTaskId();
    }

    public RubbitTask(MuxingTask downloadAndMux, long majorChangeTimeStamp, boolean addOnPriority ) {
        this.downloadAndMux = downloadAndMux;
        this.type = TaskType.HACKED_DOWNLOAD_MUX;
        this.majorChangeTimeStamp = majorChangeTimeStamp;
        this.addOnPriority = addOnPriority;
        validate();
        buildTaskId();
    }


    /**
     * Checks only the payload named by type; other payload fields are not inspected. A null type
     * would make the switch throw NullPointerException, but every typed constructor sets type
     * first.
     */
    private void validate(){
        switch (type){
            case PREFERRED_HACKED_DOWNLOAD:
                if (this.preferredDownload == null){
                    throw new RuntimeException("RubbitTask preferredDownload cannot be null");
                }
                break;
            case SIMPLE_HACKED_DOWNLOAD:
                if (this.simpleHackedDownload == null){
                    throw new RuntimeException("RubbitTask simpleHackedDownload cannot be null");
                }
                break;
            case HACKED_DOWNLOAD_CONVERT_TO_AUDIO:
                if (this.downloadAndConvertToAudio == null) {
                    throw new RuntimeException("RubbitTask convertDownload cannot be null");
                }
                break;
            case HLS_TASK:
                if (this.hlsTask == null){
                    throw new RuntimeException("RubbitTask hlsTask cannot be null");
                }
                break;
            case HACKED_DOWNLOAD_MUX:
                if (this.downloadAndMux == null){
                    throw new RuntimeException("RubbitTask muxDownload cannot be null");
                }
                break;
            case MULTIPART_DOWNLOAD_MERGE:
                if (this.multiPartDownloadAndMerge == null){
                    throw new RuntimeException("RubbitTask multiPartDownload and merge cannot be null");
                }
                break;
            case GENERAL_DOWNLOAD:
                if (this.generalDownload == null){
                    throw new RuntimeException("RubbitTask generalDownload cannot be null");
                }
                break;
        }

    }

    // The task id is derived from the task type name and the id of the wrapped download.
    private void buildTaskId(){
        // Prefixing the type name keeps the hash inputs apart across kinds even when payload ids
        // match: an id of 42 gives "HLS_TASK42" for an HlsTask and "MULTIPART_DOWNLOAD_MERGE42"
        // for an HlsTaskInfo. A null payload id is concatenated as the text "null".
        switch (this.type){
            case PREFERRED_HACKED_DOWNLOAD:
                this.rubbitTaskId = AppUtils.StringUtils.hash(this.type.name() + this.preferredDownload.getDownloadId());
                break;
            case SIMPLE_HACKED_DOWNLOAD:
                this.rubbitTaskId = AppUtils.StringUtils.hash(this.type.name() + this.simpleHackedDownload.getHackedDownloadId());
                break;
            case HACKED_DOWNLOAD_CONVERT_TO_AUDIO:
                this.rubbitTaskId = AppUtils.StringUtils.hash(this.type.name() + this.downloadAndConvertToAudio.getConversionId());
                break;
            case HLS_TASK:
                this.rubbitTaskId = AppUtils.StringUtils.hash(this.type.name() + this.hlsTask.getTaskId());
                break;
            case HACKED_DOWNLOAD_MUX:
                this.rubbitTaskId = AppUtils.StringUtils.hash(this.type.name() + this.downloadAndMux.getMuxingId());
                break;
            case MULTIPART_DOWNLOAD_MERGE:
                this.rubbitTaskId = AppUtils.StringUtils.hash(this.type.name() + this.multiPartDownloadAndMerge.getTaskId());
                break;
            case GENERAL_DOWNLOAD:
                this.rubbitTaskId = AppUtils.StringUtils.hash(this.type.name() + this.generalDownload.getGeneralDownloadId());
                break;
        }
    }

    public HlsTaskInfo getMultiPartDownloadAndMerge() {
        return multiPartDownloadAndMerge;
    }

    /**
     * Returns null until a state has been set, copied or unparceled.
     */
    public DownloadState getDetailedState() { return detailedRubbitTaskState;}

    public ConversionTask getDownloadAndConvertToAudio() {
        return downloadAndConvertToAudio;
    }

    public GeneralDownload getGeneralDownload() {
        return generalDownload;
    }

    public MuxingTask getDownloadAndMux() {
        return downloadAndMux;
    }

    public HlsTask getHlsTask() {
        return hlsTask;
    }

    public long getMajorChangeTimeStamp() {
        return majorChangeTimeStamp;
    }

    public PreferredDownload getPreferredDownload() {
        return preferredDownload;
    }

    public String getRubbitTaskId() {
        return rubbitTaskId;
    }

    public HackedDownload getSimpleHackedDownload() {
        return simpleHackedDownload;
    }

    public boolean isAddOnPriority() {
        return addOnPriority;
    }

    public TaskType getType() {
        return type;
    }

    /**
     * Two tasks count as the same when their types match and their payload ids are equal;
     * rubbitTaskId, timestamp, priority and state are ignored. A null argument throws
     * NullPointerException.
     */
    public boolean isSameTask(RubbitTask rubbitTask){
        if (!rubbitTask.type.equals(this.type)){
            return false;
        }

        String myId = "";
        String theirId = "";

        switch (this.type){

            // Matching types mean the other task's corresponding payload is the one its validate()
            // required to be non-null, for tasks built through the typed constructors.
            case PREFERRED_HACKED_DOWNLOAD:
                 myId = this.preferredDownload.getDownloadId();
                 theirId = rubbitTask.getPreferredDownload().getDownloadId();
                break;
            case SIMPLE_HACKED_DOWNLOAD:
                 myId = this.simpleHackedDownload.getHackedDownloadId();
                 theirId = rubbitTask.getSimpleHackedDownload().getHackedDownloadId();
                break;
            case HACKED_DOWNLOAD_CONVERT_TO_AUDIO:
                 myId = this.downloadAndConvertToAudio.getConversionId();
                 theirId = rubbitTask.getDownloadAndConvertToAudio().getConversionId();
                break;
            case HLS_TASK:
                 myId = this.hlsTask.getTaskId();
                 theirId = rubbitTask.getHlsTask().getTaskId();
                break;
            case HACKED_DOWNLOAD_MUX:
                 myId = this.downloadAndMux.getMuxingId();
                 theirId = rubbitTask.getDownloadAndMux().getMuxingId();
                break;
            case MULTIPART_DOWNLOAD_MERGE:
                 myId = this.multiPartDownloadAndMerge.getTaskId();
                 theirId = rubbitTask.getMultiPartDownloadAndMerge().getTaskId();
                break;
            case GENERAL_DOWNLOAD:
                 myId = this.generalDownload.getGeneralDownloadId();
                 theirId = rubbitTask.getGeneralDownload().getGeneralDownloadId();
                break;
            // Reached only by a TaskType constant with no case above, which then never counts as
            // the same task.
            default:
                return false;
        }

        // A null id on this side throws NullPointerException here, while a null id only on the
        // other side simply yields false.
        if (myId.equals(theirId)){
            return true;
        }
            return false;
    }

    /**
     * Mutators change only state, priority or timestamp; none of them touches the payload or type,
     * so rubbitTaskId stays consistent with its inputs.
     */
    public void setDetailedState(DownloadState detailedState) {
        detailedRubbitTaskState = detailedState;
    }

    public void setAddOnPriority(boolean addOnPriority) {
        this.addOnPriority = addOnPriority;
    }

    public void setMajorChangeTimeStamp(long majorChangeTimeStamp) {
        this.majorChangeTimeStamp = majorChangeTimeStamp;
    }

    /**
     * Constants are parceled by ordinal, so their order determines how a stored int maps back;
     * adding or reordering constants also needs a matching case in validate(), buildTaskId() and
     * isSameTask().
     */
    public enum TaskType{
        PREFERRED_HACKED_DOWNLOAD,
        SIMPLE_HACKED_DOWNLOAD,
        HACKED_DOWNLOAD_CONVERT_TO_AUDIO,
        HLS_TASK,
        HACKED_DOWNLOAD_MUX,
        MULTIPART_DOWNLOAD_MERGE,
        GENERAL_DOWNLOAD
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special contents to report.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the Parcel constructor read for read; swapping two writes
        // would misalign every later read.
        dest.writeString(rubbitTaskId);
        // -1 marks a null type so the reader can restore null instead of indexing values().
        dest.writeInt(type == null ? -1 : type.ordinal());
        dest.writeLong(majorChangeTimeStamp);
        // Each payload is written whether or not it is set; writeParcelable records a null marker
        // for absent ones and readParcelable returns null for them.
        dest.writeParcelable(preferredDownload, flags);
        dest.writeParcelable(simpleHackedDownload, flags);
        dest.writeParcelable(downloadAndConvertToAudio, flags);
        dest.writeParcelable(hlsTask, flags);
        dest.writeParcelable(downloadAndMux, flags);
        dest.writeParcelable(multiPartDownloadAndMerge, flags);
        dest.writeParcelable(generalDownload, flags);
        // Parcel has no boolean write used here, so the flag goes as one byte.
        dest.writeByte((byte) (addOnPriority ? 1 : 0));
        // The detailed state uses the same ordinal-or-minus-one encoding as the type.
        dest.writeInt(detailedRubbitTaskState != null ? detailedRubbitTaskState.ordinal() : -1);
    }

    /**
     * The Parcelable contract requires this static CREATOR; unparceling goes through the protected
     * Parcel constructor.
     */
    public static final Creator<RubbitTask> CREATOR = new Creator<RubbitTask>() {
        @Override
        public RubbitTask createFromParcel(Parcel in) {
            return new RubbitTask(in);
        }

        @Override
        public RubbitTask[] newArray(int size) {
            // Returns an array whose slots are all null, sized for the caller to fill.
            return new RubbitTask[size];
        }
    };
}
