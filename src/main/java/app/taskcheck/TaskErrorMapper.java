/*
 * Turns failures from the conversion process, the downloader and the extractor into the error enum
 * that fits each task type, and stores it on the sub-task object that the RubbitTask returns for
 * that type. Each reporting method first switches on the task's type to choose the sub-task getter
 * and the enum family. ConversionError is used for HLS, multipart merge and audio conversion
 * tasks, MuxingError for mux tasks, and SimpleDownloadError and DownloadError for the simple and
 * general downloads. Each report overwrites the stored last error, clearError resets it to null,
 * and toPreferredError returns its value instead of storing it.
 */
package app.taskcheck;

import com.dalmera.extractorplugin.internal.model.ExtractionError;
import com.dalmera.rubbit.taskmanager.model.error.PreferredError;

import app.ffmpeg.core.FileRef;

import app.error3.PlaylistException;
import app.error3.SegmentException;

import app.error4.NetworkException;
import app.error4.ParseException;

import app.validator.error.ValidatorException;

import app.download.error.ConversionError;
import app.download.error.DownloadError;
import app.download.error.MuxingError;
import app.download.error.SimpleDownloadError;

import app.download.task.RubbitTask;

/**
 * Declares no fields, so it holds no state between calls; every method is static and reads or
 * writes only the task or error passed in.
 */
public class TaskErrorMapper {

    /**
     * Records why the external conversion process stopped, judged from the FileRef's location
     * value. Only the HLS, multipart merge, mux and audio conversion task types are handled; for
     * any other type, or for a location outside the four listed here, nothing is written and any
     * earlier error stays in place.
     */
    public static void reportProcessError(RubbitTask rubbitTask,
                                          FileRef fileRef) {

        // The switch dereferences the type, so a task whose getType() returns null makes this
        // throw NullPointerException instead of doing nothing.
        switch (rubbitTask.getType()) {

            case HLS_TASK:
                // The four locations map one to one onto ConversionError, with cancel stored as
                // INVALID_INPUT_PARAMS and process_error as CONVERSION_PROCESS_ERROR.
                switch (fileRef.getLocation()) {

                    case process_error:
                        rubbitTask.getHlsTask()
                                .setLastError(ConversionError.CONVERSION_PROCESS_ERROR);
                        break;

                    case cancel:
                        rubbitTask.getHlsTask()
                                .setLastError(ConversionError.INVALID_INPUT_PARAMS);
                        break;

                    case ffmpeg_binary_not_available:
                        rubbitTask.getHlsTask()
                                .setLastError(ConversionError.FFMPEG_BINARY_NOT_INSTALLED);
                        break;

                    case error_executing_chmod_on_binary:
                        rubbitTask.getHlsTask()
                                .setLastError(ConversionError.ERROR_EXECUTING_CHMOD_ON_BINARY);
                        break;
                }
                break;

            case MULTIPART_DOWNLOAD_MERGE:
                // Same location-to-error table as the HLS branch, written to the multipart merge
                // sub-task instead.
                switch (fileRef.getLocation()) {

                    case process_error:
                        rubbitTask.getMultiPartDownloadAndMerge()
                                .setLastError(ConversionError.CONVERSION_PROCESS_ERROR);
                        break;

                    case cancel:
                        rubbitTask.getMultiPartDownloadAndMerge()
                                .setLastError(ConversionError.INVALID_INPUT_PARAMS);
                        break;

                    case ffmpeg_binary_not_available:
                        rubbitTask.getMultiPartDownloadAndMerge()
                                .setLastError(ConversionError.FFMPEG_BINARY_NOT_INSTALLED);
                        break;

                    case error_executing_chmod_on_binary:
                        rubbitTask.getMultiPartDownloadAndMerge()
                                .setLastError(ConversionError.ERROR_EXECUTING_CHMOD_ON_BINARY);
                        break;
                }
                break;

            case HACKED_DOWNLOAD_MUX:
                // Mux tasks keep their error through setLastMuxingError and use MuxingError, whose
                // constants carry the same names as in the other branches except that
                // process_error becomes MUXING_PROCESS_ERROR.
                switch (fileRef.getLocation()) {

                    case process_error:
                        rubbitTask.getDownloadAndMux()
                                .setLastMuxingError(MuxingError.MUXING_PROCESS_ERROR);
                        break;

                    case cancel:
                        rubbitTask.getDownloadAndMux()
                                .setLastMuxingError(MuxingError.INVALID_INPUT_PARAMS);
                        break;

                    case ffmpeg_binary_not_available:
                        rubbitTask.getDownloadAndMux()
                                .setLastMuxingError(MuxingError.FFMPEG_BINARY_NOT_INSTALLED);
                        break;

                    case error_executing_chmod_on_binary:
                        rubbitTask.getDownloadAndMux()
                                .setLastMuxingError(MuxingError.ERROR_EXECUTING_CHMOD_ON_BINARY);
                        break;
                }
                break;

            case HACKED_DOWNLOAD_CONVERT_TO_AUDIO:
                // Same table as the HLS branch, written to the audio conversion sub-task.
                switch (fileRef.getLocation()) {

                    case process_error:
                        rubbitTask.getDownloadAndConvertToAudio()
                                .setLastError(ConversionError.CONVERSION_PROCESS_ERROR);
                        break;

                    case cancel:
                        rubbitTask.getDownloadAndConvertToAudio()
                                .setLastError(ConversionError.INVALID_INPUT_PARAMS);
                        break;

                    case ffmpeg_binary_not_available:
                        rubbitTask.getDownloadAndConvertToAudio()
                                .setLastError(ConversionError.FFMPEG_BINARY_NOT_INSTALLED);
                        break;

                    case error_executing_chmod_on_binary:
                        rubbitTask.getDownloadAndConvertToAudio()
                                .setLastError(ConversionError.ERROR_EXECUTING_CHMOD_ON_BINARY);
                        break;
                }
                break;
        }
    }

    /**
     * Classifies a download failure by testing the throwable's type in a fixed order, where the
     * first matching branch wins. The noInternet flag is read only in the final fallback. For
     * example, a SecurityException with noInternet true still gives PERMISSION_DENIED, while a
     * plain RuntimeException gives NO_INTERNET when the flag is true and UNKNOWN_DOWNLOAD_ERROR
     * when it is false.
     */
    public static void reportDownloadFailure(RubbitTask rubbitTask,
                                             Throwable throwable,
                                             boolean noInternet) {

        switch (rubbitTask.getType()) {

            case HLS_TASK:

                // A ParseException or SegmentException is stored as NO_INTERNET, and a
                // NetworkException or PlaylistException as INSUFFICIENT_STORAGE. Because
                // instanceof is false for null, a null throwable skips every check and lands in
                // the fallback.
                if (throwable instanceof ParseException ||
                        throwable instanceof SegmentException) {
                    rubbitTask.getHlsTask()
                            .setLastError(ConversionError.NO_INTERNET);

                } else if (throwable instanceof NetworkException ||
                        throwable instanceof PlaylistException) {
                    rubbitTask.getHlsTask()
                            .setLastError(ConversionError.INSUFFICIENT_STORAGE);
                } else if (throwable instanceof SecurityException) {

                    rubbitTask.getHlsTask()
                            .setLastError(ConversionError.PERMISSION_DENIED);

                } else {
                    // Fallback for any throwable not matched above. The caller's connectivity flag
                    // decides between the two remaining values.
                    rubbitTask.getHlsTask()
                            .setLastError(noInternet ?
                                    ConversionError.NO_INTERNET :
                                    ConversionError.UNKNOWN_DOWNLOAD_ERROR);
                }
                break;

            // This branch checks a different set of types from the others: only SegmentException
            // leads to NO_INTERNET, and ValidatorException joins PlaylistException for
            // INSUFFICIENT_STORAGE. A ParseException or NetworkException therefore reaches the
            // noInternet fallback here.
            case MULTIPART_DOWNLOAD_MERGE:

                if (throwable instanceof SegmentException) {

                    rubbitTask.getMultiPartDownloadAndMerge()
                            .setLastError(ConversionError.NO_INTERNET);

                } else if (throwable instanceof ValidatorException ||
                        throwable instanceof PlaylistException) {

                    rubbitTask.getMultiPartDownloadAndMerge()
                            .setLastError(ConversionError.INSUFFICIENT_STORAGE);

                } else if (throwable instanceof SecurityException) {

                    rubbitTask.getMultiPartDownloadAndMerge()
                            .setLastError(ConversionError.PERMISSION_DENIED);

                } else {
                    rubbitTask.getMultiPartDownloadAndMerge()
                            .setLastError(noInternet ?
                                    ConversionError.NO_INTERNET :
                                    ConversionError.UNKNOWN_DOWNLOAD_ERROR);
                }
                break;

            // Same type order as the HLS branch, with the MuxingError constants of the same names.
            case HACKED_DOWNLOAD_MUX:

                if (throwable instanceof ParseException ||
                        throwable instanceof SegmentException) {
                    rubbitTask.getDownloadAndMux()
                            .setLastMuxingError(MuxingError.NO_INTERNET);

                } else if (throwable instanceof NetworkException ||
                        throwable instanceof PlaylistException) {
                    rubbitTask.getDownloadAndMux()
                            .setLastMuxingError(MuxingError.INSUFFICIENT_STORAGE);
                } else if (throwable instanceof SecurityException) {

                    rubbitTask.getDownloadAndMux()
                            .setLastMuxingError(MuxingError.PERMISSION_DENIED);

                } else {
                    rubbitTask.getDownloadAndMux()
                            .setLastMuxingError(noInternet ?
                                    MuxingError.NO_INTERNET :
                                    MuxingError.UNKNOWN_DOWNLOAD_ERROR);
                }
                break;

            case HACKED_DOWNLOAD_CONVERT_TO_AUDIO:

                if (throwable instanceof ParseException ||
                        throwable instanceof SegmentException) {
                    rubbitTask.getDownloadAndConvertToAudio()
                            .setLastError(ConversionError.NO_INTERNET);

                } else if (throwable instanceof NetworkException ||
                        throwable instanceof PlaylistException) {
                    rubbitTask.getDownloadAndConvertToAudio()
                            .setLastError(ConversionError.INSUFFICIENT_STORAGE);
                } else if (throwable instanceof SecurityException) {

                    rubbitTask.getDownloadAndConvertToAudio()
                            .setLastError(ConversionError.PERMISSION_DENIED);

                } else {
                    rubbitTask.getDownloadAndConvertToAudio()
                            .setLastError(noInternet ?
                                    ConversionError.NO_INTERNET :
                                    ConversionError.UNKNOWN_DOWNLOAD_ERROR);
                }
                break;

            // The simple and general download types are handled here and in reportExtractionError
            // or clearError, but not in reportProcessError. Their errors use their own enums and
            // setters.
            case SIMPLE_HACKED_DOWNLOAD:

                if (throwable instanceof ParseException ||
                        throwable instanceof SegmentException) {
                    rubbitTask.getSimpleHackedDownload()
                            .setLastSimpleHackedError(SimpleDownloadError.NO_INTERNET);

                } else if (throwable instanceof NetworkException ||
                        throwable instanceof PlaylistException) {
                    rubbitTask.getSimpleHackedDownload()
                            .setLastSimpleHackedError((SimpleDownloadError.INSUFFICIENT_STORAGE));
                } else if (throwable instanceof SecurityException) {

                    rubbitTask.getSimpleHackedDownload()
                            .setLastSimpleHackedError(SimpleDownloadError.PERMISSION_DENIED);

                } else {
                    rubbitTask.getSimpleHackedDownload()
                            .setLastSimpleHackedError(noInternet ?
                                    SimpleDownloadError.NO_INTERNET :
                                    SimpleDownloadError.UNKNOWN_DOWNLOAD_ERROR);
                }

                break;

            // Same type order again. The general download is not covered by reportExtractionError,
            // so only this method and clearError change its stored DownloadError.
            case GENERAL_DOWNLOAD:

                if (throwable instanceof ParseException ||
                        throwable instanceof SegmentException) {
                    rubbitTask.getGeneralDownload()
                            .setLastGeneralDownloadError(DownloadError.NO_INTERNET);

                } else if (throwable instanceof NetworkException ||
                        throwable instanceof PlaylistException) {
                    rubbitTask.getGeneralDownload()
                            .setLastGeneralDownloadError(DownloadError.INSUFFICIENT_STORAGE);
                } else if (throwable instanceof SecurityException) {

                    rubbitTask.getGeneralDownload()
                            .setLastGeneralDownloadError(DownloadError.PERMISSION_DENIED);

                } else {
                    rubbitTask.getGeneralDownload()
                            .setLastGeneralDownloadError(noInternet ?
                                    DownloadError.NO_INTERNET :
                                    DownloadError.UNKNOWN_DOWNLOAD_ERROR);
                }
                break;
        }
    }

    /**
     * Maps an extractor error code to a PreferredError and returns it without touching any task.
     * Codes 1, 3, 5, 6, 7, 9, 14 and 16 each have their own case. Codes 2, 4, 8 and 10 share
     * INFO_EXTRACTION_FAILED with the default, so, for example, 12, 0 or a negative code also give
     * INFO_EXTRACTION_FAILED.
     */
    public static PreferredError toPreferredError(ExtractionError extractionError) {

        // maps the extractor's numeric error codes
        switch (extractionError.getErrorCode()) {

            case 1:
                return PreferredError.NO_INTERNET;

            case 2:
                return PreferredError.INFO_EXTRACTION_FAILED;

            case 3:
                return PreferredError.AGE_APPROVAL_REQUIRED;

            case 4:
                return PreferredError.INFO_EXTRACTION_FAILED;

            case 5:
                return PreferredError.RENTAL_VIDEO;

            case 6:
                return PreferredError.COUNTRY_BAN;

            case 7:
                return PreferredError.UNSUPPORTED_STREAM;

            case 8:
                return PreferredError.INFO_EXTRACTION_FAILED;

            case 9:
                return PreferredError.UNKNOWN_ERROR;

            case 10:
                return PreferredError.INFO_EXTRACTION_FAILED;

            case 14:
                return PreferredError.LOGIN_REQUIRED;

            case 16:
                return PreferredError.PROTECT_BY_PASSWORD;

            // Any code without its own case falls here, so this method always returns a non-null
            // value.
            default:
                return PreferredError.INFO_EXTRACTION_FAILED;
        }
    }

    /**
     * Resets the stored last error to null for the task's type, so later reads see no error until
     * a reporting method stores a new one. This is the only method here that handles
     * PREFERRED_HACKED_DOWNLOAD; other types not listed are left unchanged.
     */
    public static void clearError(RubbitTask task) {

        switch (task.getType()) {
            case MULTIPART_DOWNLOAD_MERGE:
                task.getMultiPartDownloadAndMerge().setLastError(null);
                break;

            case HACKED_DOWNLOAD_MUX:
                task.getDownloadAndMux().setLastMuxingError(null);
                break;

            case HACKED_DOWNLOAD_CONVERT_TO_AUDIO:
                task.getDownloadAndConvertToAudio().setLastError(null);
                break;

            case HLS_TASK:
                task.getHlsTask().setLastError(null);
                break;

            case SIMPLE_HACKED_DOWNLOAD:
                task.getSimpleHackedDownload().setLastSimpleHackedError(null);
                break;

            case GENERAL_DOWNLOAD:
                task.getGeneralDownload().setLastGeneralDownloadError(null);
                break;

            case PREFERRED_HACKED_DOWNLOAD:
                task.getPreferredDownload().setLastPreferredError(null);
                break;
        }
    }

    // error code 1: no internet, 14: login required
    public static void reportExtractionError(RubbitTask rubbitTask,
                                             ExtractionError error) {

        // Records an extractor failure on the task using just three outcomes: code 1, code 14, and
        // everything else, which becomes LINK_REFRESH_ERROR. For example, code 16 is stored as
        // LINK_REFRESH_ERROR here, while toPreferredError would return PROTECT_BY_PASSWORD for it.
        // GENERAL_DOWNLOAD and any other unlisted type are left unchanged.
        switch (rubbitTask.getType()) {

            case HLS_TASK:

                // Code 1 is tested first, and the ternary below chooses between LOGIN_REQUIRED and
                // the fallback for every other code.
                if (error.getErrorCode() == 1) {
                    rubbitTask.getHlsTask()
                            .setLastError(ConversionError.NO_INTERNET);

                } else {
                    rubbitTask.getHlsTask().setLastError(

                            error.getErrorCode() == 14 ?
                                    ConversionError.LOGIN_REQUIRED :
                                    ConversionError.LINK_REFRESH_ERROR
                    );
                }
                break;

            case MULTIPART_DOWNLOAD_MERGE:

                if (error.getErrorCode() == 1) {
                    rubbitTask.getMultiPartDownloadAndMerge()
                            .setLastError(ConversionError.NO_INTERNET);

                } else {
                    rubbitTask.getMultiPartDownloadAndMerge().setLastError(
                            error.getErrorCode() == 14 ?
                                    ConversionError.LOGIN_REQUIRED :
                                    ConversionError.LINK_REFRESH_ERROR
                    );
                }
                break;

            // Mux tasks take MuxingError through setLastMuxingError, with the same three outcomes
            // as the other branches.
            case HACKED_DOWNLOAD_MUX:
                if (error.getErrorCode() == 1) {
                    rubbitTask.getDownloadAndMux()
                            .setLastMuxingError(MuxingError.NO_INTERNET);

                } else {

                    rubbitTask.getDownloadAndMux().setLastMuxingError(

                            error.getErrorCode() == 14 ?
                                    MuxingError.LOGIN_REQUIRED :
                                    MuxingError.LINK_REFRESH_ERROR
                    );
                }
                break;

            case HACKED_DOWNLOAD_CONVERT_TO_AUDIO:

                if (error.getErrorCode() == 1) {
                    rubbitTask.getDownloadAndConvertToAudio()
                            .setLastError(ConversionError.NO_INTERNET);

                } else {

                    rubbitTask.getDownloadAndConvertToAudio()
                            .setLastError(error.getErrorCode() == 14 ?
                                    ConversionError.LOGIN_REQUIRED :
                                    ConversionError.LINK_REFRESH_ERROR);
                }
                break;

            // The simple download stores SimpleDownloadError through its own setter, following the
            // same 1, 14 and fallback split.
            case SIMPLE_HACKED_DOWNLOAD:

                if (error.getErrorCode() == 1) {
                    rubbitTask.getSimpleHackedDownload()
                            .setLastSimpleHackedError(SimpleDownloadError.NO_INTERNET);

                } else {

                    rubbitTask.getSimpleHackedDownload().setLastSimpleHackedError(
                            error.getErrorCode() == 14 ?
                                    SimpleDownloadError.LOGIN_REQUIRED :
                                    SimpleDownloadError.LINK_REFRESH_ERROR
                    );
                }
                break;
        }
    }
}
