/*
 * Shows a modal dialog that lists the actions available for a single download task and reports the
 * chosen action to a caller-supplied listener. onCreate restores the task from the fragment
 * arguments. onCreateDialog builds the window, and setupDialogView binds a copy of the task row
 * and then calls populateOptions. populateOptions maps the task's detailed state to an ordered
 * list of integer option codes, removes the codes the site configuration hides, and inflates one
 * clickable row per code. While the fragment is resumed it listens to EventDispatcher, which lets
 * it rebuild itself when its task changes and close when the task is removed.
 */
package app.download.page;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalmera.rubbit.R;
import com.dalmera.rubbit.ui.customvies.ChunksProgressView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.resources.InputDialog;

import app.media3.LoginInfo;
import app.media3.Media;

import app.download.error.ConversionError;
import app.download.error.DownloadError;
import app.download.error.MuxingError;
import app.download.error.SimpleDownloadError;

import app.download.task.DownloadTaskUtils;
import app.download.task.RubbitTask;

import app.model5.DownloadStateResolver;
import app.model5.SiteInfo;


import app.taskmanager.EventDispatcher;
import app.taskmanager.TagCallback;

import theming.ThemeUtils;

import theming.ColorUtils;
import theming.TextColors;
import theming.TintUtils;

import app.intent2.LoginInfoTask;

import extractor.download.DownloadConfig;

import app.config2.ConfigLoader;
import extractor.download.IeCopyrightArgument;
import app.util2.AppUtils;

public class DownloadOptionsDialog extends androidx.fragment.app.DialogFragment {

    /**
     * The copy of the task currently shown. It starts as the argument value and is swapped for a
     * fresh copy on each matching add or replace event.
     */
    private RubbitTask task;
    private DownloadListAdapter.DownloadItemViewHolder optionsHolder;
    /**
     * Set in onCreateDialog before setupDialogView runs. populateOptions looks up its row
     * container here, so options cannot be built before the dialog exists.
     */
    private View dialogView;
    private OptionSelectListener optionListener;
    /**
     * Defaults to true, so code 14 is appended unless the arguments say otherwise.
     */
    private boolean showSelectItem=true;

    public DownloadOptionsDialog() {
    }

    /**
     * The task and showSelectItem go into the arguments Bundle and are read back in onCreate. The
     * listener is only a plain field, so an instance created through the no-arg constructor,
     * without newInstance, has a null listener.
     */
    public static DownloadOptionsDialog newInstance(RubbitTask task, OptionSelectListener optionListener, boolean showSelectItem) {
        Bundle args = new Bundle();
        // These keys must match the ones read in onCreate. refreshTask overwrites "arg_task"
        // later.
        args.putParcelable("arg_task", task);
        args.putBoolean("arg_show_select_item", showSelectItem);
        DownloadOptionsDialog fragment = new DownloadOptionsDialog();
        fragment.setArguments(args);
        fragment.optionListener = optionListener;
        return fragment;
    }

    /**
     * Code 3 when the user counts as logged in, otherwise code 20. This depends on a synchronous
     * login lookup in isSelectable.
     */
    private void addDefaultItem(List<Integer> items) {
        items.add(isSelectable()?3:20);
    }

    // Removes the options that the site's configuration does not allow.
    private void filterUnavailableItems(List<Integer> items) {

        // An empty or null list has nothing to remove, so the config lookup is skipped.
        if(AppUtils.isEmpty(items))return;

        SiteInfo siteInfo=DownloadTaskUtils.getStreamUrl(task);

        if(siteInfo==null)return;

        // A synchronous config load keyed by the site id. It runs on every call, and
        // populateOptions calls this method on each rebuild.
        DownloadConfig config=new ConfigLoader(getContext(),new IeCopyrightArgument(siteInfo.getId(),null)).executeSync().getSuccess();

        // With no config, or no file-option section, every item is kept.
        if(config==null || config.getDownloadedFileOptions()==null)return;

        List<Integer> unAvailable=new ArrayList<>();

        DownloadConfig.DownloadedFileOptions options=config.getDownloadedFileOptions();

        // Each flag that is switched off marks one code for removal: convert-to-audio 5, location
        // 23, rename 24, send 9, share link 8.
        if(!options.isShowConvertToAudio())unAvailable.add(5);
        if(!options.isShowDownloadLocation())unAvailable.add(23);
        if(!options.isShowRenameFile())unAvailable.add(24);
        if(!options.isShowSendFile())unAvailable.add(9);
        if(!options.isShowShareLink())unAvailable.add(8);


        if(AppUtils.isEmpty(unAvailable))return;

        // An explicit Iterator is used so entries can be removed while walking the list without a
        // ConcurrentModificationException.
        for(Iterator<Integer> it=items.iterator();it.hasNext();){

            int item=it.next();
            // Despite its name, found stays true when the item is absent from unAvailable. That
            // means keep it, and a match flips it to false.
            boolean found=true;

            for (int ignored : unAvailable) {
                if (ignored == item) {
                    found=false;
                    break;
                }
            }

            // For example, items [13, 8, 27, 9, 24] with rename hidden (24 in unAvailable) become
            // [13, 8, 27, 9].
            if(!found)it.remove();

        }

    }
    /**
     * List order is on-screen order. Each case appends codes, 14 may follow, the config filter
     * runs, and then the rows are rebuilt from scratch.
     */
    private void populateOptions() {

        if(getActivity()==null)return;
        List<Integer> items=new ArrayList<>();

        // States not named below fall to default and add nothing, so the list then holds only 14
        // when showSelectItem is set.
        switch(task.getDetailedState())
        {
            case MULTI_TASK_DOWNLOAD_RUNNING:
                // Running and waiting states share one pattern: code 1 or 2, chosen by whether the
                // underlying download is resumable, followed by 23.
                items.add(task.getMultiPartDownloadAndMerge().getDownload().isResumable()?1:2);
                items.add(23);
                break;

            case MULTI_TASK_DOWNLOAD_INTERRUPTED:

                // Interrupted states share a pattern. A PERMISSION_DENIED last error gives 22,
                // LOGIN_REQUIRED gives the default item (3 or 20), and anything else gives 3 or 15
                // by resumability. Codes 12, 10, 11 and 23 always follow.
                if(task.getMultiPartDownloadAndMerge().getLastError()!=null && task.getMultiPartDownloadAndMerge().getLastError().equals(ConversionError.PERMISSION_DENIED)){
                    items.add(22);
                }


                else if(task.getMultiPartDownloadAndMerge().getLastError()!=null && task.getMultiPartDownloadAndMerge().getLastError().equals(ConversionError.LOGIN_REQUIRED)){
                    addDefaultItem(items);
                }

                else
                {
                    items.add(task.getMultiPartDownloadAndMerge().getDownload().isResumable()?3:15);
                }

                // These four are appended whichever branch above was taken, including when the
                // last error is null.
                items.add(12);
                items.add(10);
                items.add(11);
                items.add(23);
                break;


            // Every link-refreshing state gives the same two codes, 18 then 23, without consulting
            // the task's sub-objects.
            case MULTI_TASK_REFRESHING_DOWNLOAD_LINKS:
            case PREFERRED_DOWNLOAD_GENERATING_LINKS:
            case DOWNLOAD_AND_MUX_REFRESHING_DOWNLOAD_LINKS:
            case SIMPLE_HACKED_DOWNLOAD_REFRESHING_DOWNLOAD_LINKS:
            case DOWNLOAD_AND_CONVERT_TO_AUDIO_DOWNLOAD_REFRESHING_DOWNLOAD_LINKS:
            case HLS_TASK_REFRESHING_DOWNLOAD_LINKS:

                    items.add(18);
                    items.add(23);
                    break;


            case MULTI_TASK_WAITING_FOR_LINK_REFRESHER_TURN:
                items.add(task.getMultiPartDownloadAndMerge().getDownload().isResumable()?1:2);
                items.add(23);
                break;

            // Unlike the other link-refresher waits, this case adds only the single code, with no
            // 23.
            case SIMPLE_HACKED_DOWNLOAD_WAITING_FOR_LINK_REFRESHER_TURN:
                items.add(task.getSimpleHackedDownload().isResumable()?1:2);
                break;

            case DOWNLOAD_AND_CONVERT_TO_AUDIO_DOWNLOAD_WAITING_FOR_LINK_REFRESHER_TURN:
                items.add(task.getDownloadAndConvertToAudio().getDownload().isResumable()?1:2);
                items.add(23);
                break;

            case HLS_TASK_WAITING_FOR_LINK_REFRESHER_TURN:
                items.add(task.getHlsTask().getDownload().isResumable()?1:2);
                items.add(23);
                break;

            case HLS_TASK_DOWNLOAD_RUNNING:
                items.add(task.getHlsTask().getDownload().isResumable()?1:2);
                items.add(23);
                break;

            case HLS_TASK_DOWNLOAD_INTERRUPTED:

                if(task.getHlsTask().getLastError()!=null && task.getHlsTask().getLastError().equals(ConversionError.PERMISSION_DENIED)){
                    items.add(22);
                }

                else if(task.getHlsTask().getLastError()!=null && task.getHlsTask().getLastError().equals(ConversionError.LOGIN_REQUIRED)){
                    addDefaultItem(items);
                }

                else
                {
                    items.add(task.getHlsTask().getDownload().isResumable()?3:15);
                }

                items.add(12);
                items.add(10);
                items.add(11);
                items.add(23);
                break;

            case DOWNLOAD_AND_CONVERT_TO_AUDIO_DOWNLOAD_RUNNING:
                items.add(task.getDownloadAndConvertToAudio().getDownload().isResumable()?1:2);
                items.add(23);
                break;


            case DOWNLOAD_AND_CONVERT_TO_AUDIO_DOWNLOAD_INTERRUPTED:

                if(task.getDownloadAndConvertToAudio().getLastError()!=null && task.getDownloadAndConvertToAudio().getLastError().equals(ConversionError.PERMISSION_DENIED)){
                    items.add(22);
                }

                else if(task.getDownloadAndConvertToAudio().getLastError()!=null && task.getDownloadAndConvertToAudio().getLastError().equals(ConversionError.LOGIN_REQUIRED)){
                    addDefaultItem(items);
                }

                else
                {
                    items.add(task.getDownloadAndConvertToAudio().getDownload().isResumable()?3:15);
                }

                items.add(12);
                items.add(10);
                items.add(11);
                items.add(23);
                break;

            // Conversion, plugin-install and ffmpeg waits for the three converting task kinds all
            // give 17 then 23.
            case HLS_TASK_CONVERSION_RUNNING:
            case HLS_TASK_WAITING_FOR_AUDIO_PLUGIN_INSTALLATION:
            case HLS_TASK_WAITING_FOR_FFMPEG:

            case DOWNLOAD_AND_CONVERT_TO_AUDIO_CONVERSION_RUNNING:
            case DOWNLOAD_AND_CONVERT_TO_AUDIO_WAITING_FOR_AUDIO_PLUGIN_INSTALLATION:
            case DOWNLOAD_AND_CONVERT_TO_AUDIO_WAITING_FOR_FFMPEG:

            case MULTI_TASK_CONVERSION_RUNNING:
            case MULTI_TASK_WAITING_FOR_AUDIO_PLUGIN_INSTALLATION:
            case MULTI_TASK_WAITING_FOR_FFMPEG:

                items.add(17);
                items.add(23);
                break;


            case HLS_TASK_WAITING_FOR_DOWNLOAD_TURN:
                items.add(task.getHlsTask().getDownload().isResumable()?1:2);
                items.add(23);
                break;


            case DOWNLOAD_AND_CONVERT_TO_AUDIO_DOWNLOAD_WAITING_FOR_DOWNLOAD_TURN:
                items.add(task.getDownloadAndConvertToAudio().getDownload().isResumable()?1:2);
                items.add(23);
                break;


            case MULTI_TASK_WAITING_FOR_DOWNLOAD_TURN:
                items.add(task.getMultiPartDownloadAndMerge().getDownload().isResumable()?1:2);
                items.add(23);
                break;


            // All three subtitle-mixing states give 26 then 23.
            case SIMPLE_HACKED_DOWNLOAD_SUBTITLE_MIXING_WAITING_FOR_AUDIO_PLUGIN_INSTALLATION:
            case SIMPLE_HACKED_DOWNLOAD_SUBTITLE_MIXING_RUNNING:
            case SIMPLE_HACKED_DOWNLOAD_SUBTITLE_MIXING_WAITING_FOR_FFMPEG:
                items.add(26);
                items.add(23);
                break;




            case DOWNLOAD_AND_MUX_WAITING_FOR_LINK_REFRESHER_TURN:
                // Mux states pick which part's resumable flag to read. The running-audio state
                // reads the audio part, and the other non-interrupted mux states read the video
                // part.
                items.add(task.getDownloadAndMux().getVideoToMux().isResumable()?1:2);
                items.add(23);
                break;


            case DOWNLOAD_AND_MUX_VIDEO_DOWNLOAD_RUNNING:
                items.add(task.getDownloadAndMux().getVideoToMux().isResumable()?1:2);
                items.add(23);
                break;


            // Only this running state reads the audio part's resumability.
            case DOWNLOAD_AND_MUX_AUDIO_DOWNLOAD_RUNNING:
                items.add(task.getDownloadAndMux().getAudioToMux().isResumable()?1:2);
                items.add(23);
                break;


            case DOWNLOAD_AND_MUX_WAITING_FOR_DOWNLOAD_TURN:
                items.add(task.getDownloadAndMux().getVideoToMux().isResumable()?1:2);
                items.add(23);
                break;

            // Muxing and its waits give 19 then 23, regardless of resumability.
            case DOWNLOAD_AND_MUX_MUXING_RUNNING:
            case DOWNLOAD_AND_MUX_WAITING_FOR_FFMPEG:
            case DOWNLOAD_AND_MUX_WAITING_FOR_AUDIO_PLUGIN_INSTALLATION:
                items.add(19);
                items.add(23);
                break;

            case DOWNLOAD_AND_MUX_VIDEO_DOWNLOAD_INTERRUPTED:

                // Mux tasks compare against MuxingError rather than ConversionError, using the
                // same 22 / default item / 3-or-15 choice.
                if(task.getDownloadAndMux().getLastMuxingError()!=null && task.getDownloadAndMux().getLastMuxingError().equals(MuxingError.PERMISSION_DENIED)){
                    items.add(22);
                }

                else if(task.getDownloadAndMux().getLastMuxingError()!=null && task.getDownloadAndMux().getLastMuxingError().equals(MuxingError.LOGIN_REQUIRED)){
                    addDefaultItem(items);
                }

                else
                {
                    items.add(task.getDownloadAndMux().getVideoToMux().isResumable()?3:15);
                }

                items.add(12);
                items.add(10);
                items.add(11);
                items.add(23);
                break;


            case DOWNLOAD_AND_MUX_AUDIO_DOWNLOAD_INTERRUPTED:

                if(task.getDownloadAndMux().getLastMuxingError()!=null && task.getDownloadAndMux().getLastMuxingError().equals(MuxingError.PERMISSION_DENIED)){
                    items.add(22);
                }


                else if(task.getDownloadAndMux().getLastMuxingError()!=null && task.getDownloadAndMux().getLastMuxingError().equals(MuxingError.LOGIN_REQUIRED)){
                    addDefaultItem(items);
                }

                else
                {
                    // The audio-interrupted case differs from the video one only in reading the
                    // audio part's resumable flag.
                    items.add(task.getDownloadAndMux().getAudioToMux().isResumable()?3:15);
                }

                items.add(12);
                items.add(10);
                items.add(11);
                items.add(23);
                break;


            // Interrupted conversions give 6 first, followed by the common 12, 10, 11, 23 tail.
            case MULTI_TASK_CONVERSION_INTERRUPTED:
            case DOWNLOAD_AND_CONVERT_TO_AUDIO_CONVERSION_INTERRUPTED:
            case HLS_TASK_CONVERSION_INTERRUPTED:
                items.add(6);
                items.add(12);
                items.add(10);
                items.add(11);
                items.add(23);
                break;

            // Interrupted muxing gives 7 first, with the same tail.
            case DOWNLOAD_AND_MUX_MUXING_INTERRUPTED:
                items.add(7);
                items.add(12);
                items.add(10);
                items.add(11);
                items.add(23);
                break;


            // Worked example: resolveState returns 3 and the extension is "mp3". The list becomes
            // 13, 5, 12, 8, 27, 9, 24, 25, 10, 11, 23, and 14 is appended later if showSelectItem
            // is set.
            case SIMPLE_HACKED_DOWNLOAD_COMPLETE:

                items.add(13);

                // Code 5 is added only when the resolved state equals 3.
                if(DownloadStateResolver.resolveState(task.getSimpleHackedDownload().getFormatInfo())==3) {
                    items.add(5);
                }

                // Code 12 is added for every resolved state except 5, and the same check appears
                // in the interrupted case below.
                if(DownloadStateResolver.resolveState(task.getSimpleHackedDownload().getFormatInfo())!=5) {
                    items.add(12);
                }

                items.add(8);
                items.add(27);
                items.add(9);
                items.add(24);

                // The literal is the receiver of equals, so a null extension just fails the test.
                // Only "mp3" and "m4a" add 25.
                if("mp3".equals(task.getSimpleHackedDownload().getFormatInfo().getExtension())
                || "m4a".equals(task.getSimpleHackedDownload().getFormatInfo().getExtension())){
                    items.add(25);
                }

                items.add(10);
                items.add(11);
                items.add(23);
                break;

            case SIMPLE_HACKED_DOWNLOAD_INTERRUPTED:

                if(task.getSimpleHackedDownload().getLastSimpleHackedError()!=null && task.getSimpleHackedDownload().getLastSimpleHackedError().equals(SimpleDownloadError.PERMISSION_DENIED)){
                    items.add(22);
                }

                else if(task.getSimpleHackedDownload().getLastSimpleHackedError()!=null && task.getSimpleHackedDownload().getLastSimpleHackedError().equals(SimpleDownloadError.LOGIN_REQUIRED)){
                    addDefaultItem(items);
                }

                else {
                    items.add(task.getSimpleHackedDownload().isResumable() ? 3 : 15);
                }
                if(DownloadStateResolver.resolveState(task.getSimpleHackedDownload().getFormatInfo())!=5) {
                    items.add(12);
                }
                items.add(10);
                items.add(11);
                items.add(23);
                break;


            case SIMPLE_HACKED_DOWNLOAD_WAITING_FOR_DOWNLOAD_TURN:

                items.add(task.getSimpleHackedDownload().isResumable()?1:2);
                items.add(23);
                break;


            case SIMPLE_HACKED_DOWNLOAD_RUNNING:

                items.add(task.getSimpleHackedDownload().isResumable()?1:2);
                items.add(23);
                break;

            // Same shape as the simple complete case, but without 5, 12 or 24, and with the
            // extension taken from the general download.
            case GENERAL_DOWNLOAD_COMPLETE:
                items.add(13);
                items.add(8);
                items.add(27);
                items.add(9);

                if("mp3".equals(task.getGeneralDownload().getFileExtension())
                        || "m4a".equals(task.getGeneralDownload().getFileExtension())){
                    items.add(25);
                }
                items.add(10);
                items.add(11);
                items.add(23);
                break;

            // General downloads have no LOGIN_REQUIRED branch, so any error other than
            // PERMISSION_DENIED, or none, gives 3 or 15.
            case GENERAL_DOWNLOAD_INTERRUPTED:

                if(task.getGeneralDownload().getLastGeneralDownloadError()!=null && task.getGeneralDownload().getLastGeneralDownloadError().equals(DownloadError.PERMISSION_DENIED)){
                    items.add(22);
                }

                else {
                    items.add(task.getGeneralDownload().isResumable() ? 3 : 15);
                }
                items.add(10);
                items.add(11);
                items.add(23);
                break;

            case GENERAL_DOWNLOAD_RUNNING:
                items.add(task.getGeneralDownload().isResumable()?1:2);
                items.add(23);
                break;

            case GENERAL_DOWNLOAD_WAITING_FOR_DOWNLOAD_TURN:
                items.add(task.getGeneralDownload().isResumable()?1:2);
                items.add(23);
                break;


            // Only 18, with no 23 after it.
            case PREFERRED_DOWNLOAD_WAITING_FOR_LINK_REFRESHER_TURN:
                items.add(18);
                break;

            case PREFERRED_DOWNLOAD_LINK_GENERATION_INTERRUPTED:

                // This if governs only the inner switch. Codes 16 and 10 below are appended even
                // when the last error is null, in which case they are the only codes from this
                // case.
                if(task.getPreferredDownload().getLastPreferredError()!=null)
                    switch(task.getPreferredDownload().getLastPreferredError())
                    {

                        // Age approval and login both give the default item plus 12. With the
                        // trailing codes, LOGIN_REQUIRED yields default item, 12, 16, 10.
                        case AGE_APPROVAL_REQUIRED:
                        case LOGIN_REQUIRED:
                            addDefaultItem(items);
                            items.add(12);
                            break;

                        case NEAREST_MATCH_NOT_FOUND:
                        case RENTAL_VIDEO:
                        case COUNTRY_BAN:
                        case UNSUPPORTED_STREAM:
                            // These errors add 21, which is shown with the same text as 12.
                            items.add(21);
                            break;

                        case INFO_EXTRACTION_FAILED:
                        case NO_INTERNET:
                        case DOWNLOAD_PAUSED:
                        case UNKNOWN_ERROR:
                            items.add(16);
                            items.add(12);
                            break;

                        // Any other preferred-download error adds nothing here, leaving just 16
                        // and 10 from below.
                        default:
                            break;
                    }

                    items.add(16);
                    items.add(10);
                    break;

            default:
                break;
        }

        // Appended after the state codes, so when present it is the last row unless the filter
        // removes it.
        if(showSelectItem){
            items.add(14);
        }

        // Filtering runs after the list is complete, so both state-derived and select codes can be
        // removed.
        filterUnavailableItems(items);

        LinearLayout container = (LinearLayout) dialogView.findViewById(R.id.sf);
        // Rows from an earlier call are cleared first; otherwise each refreshTask would stack a
        // second set of options.
        container.removeAllViews();

        LayoutInflater inflater=LayoutInflater.from(getActivity());

        // One row is inflated per code. Passing false for attachToRoot keeps the container's
        // layout params, and addView then attaches the row.
        for(int option:items){
            View view = inflater.inflate(R.layout.dj,container,false);
            TextView optionTextView = (TextView) view.findViewById(R.id.a0r);

            // Codes with no case here, such as 4, still get a row and a click listener, but no
            // text is set on them.
            switch(option){
                case 1:
                    optionTextView.setText(R.string.m4);
                    break;

                case 2:
                    optionTextView.setText(R.string.ro);
                    break;

                case 3:
                    optionTextView.setText(R.string.ot);
                    break;

                case 5:
                    optionTextView.setText(R.string.e5);
                    break;

                case 6:
                    optionTextView.setText(R.string.rc);
                    break;

                case 7:
                    optionTextView.setText(R.string.rg);
                    break;

                case 8:
                    optionTextView.setText(R.string.q0);
                    break;

                case 9:
                    optionTextView.setText(R.string.pr);
                    break;

                case 10:
                    optionTextView.setText(R.string.nw);
                    break;

                case 11:
                    optionTextView.setText(R.string.er);
                    break;

                // Codes 12 and 21 share one text. Each still reports its own code on click.
                case 12:
                case 21:
                    optionTextView.setText(R.string.fb);
                    break;

                case 13:
                    optionTextView.setText(R.string.lm);
                    break;

                case 14:
                    optionTextView.setText(R.string.pn);
                    break;

                case 15:
                    optionTextView.setText(R.string.oq);
                    break;

                case 16:
                    optionTextView.setText(R.string.oy);
                    break;

                case 17:
                    optionTextView.setText(R.string.rn);
                    break;

                case 18:
                    optionTextView.setText(R.string.rp);
                    break;

                case 19:
                    optionTextView.setText(R.string.rq);
                    break;

                case 20:
                    optionTextView.setText(R.string.ja);
                    break;

                case 22:
                    optionTextView.setText(R.string.cy);
                    break;

                case 23:
                    optionTextView.setText(R.string.q3);
                    break;

                case 24:
                    optionTextView.setText(R.string.o1);
                    break;

                case 25:
                    optionTextView.setText(R.string.g0);
                    break;

                case 26:
                    optionTextView.setText(R.string.rj);
                    break;

                case 27:
                    optionTextView.setText(R.string.lr);
                    break;

                default:
                    break;
            }

            // The listener captures the code, not the row position, so the order of the list does
            // not affect what is reported.
            optionTextView.setOnClickListener(new OptionClickListener(option));
            container.addView(view);
        }
    }

    /**
     * The task row is inflated once into the holder frame and bound before the options are built.
     * Nothing here runs when getActivity() returns null, and optionsHolder then stays null.
     */
    private void setupDialogView() {

        if(getActivity()==null)return;

        FrameLayout holderLayout=(FrameLayout)dialogView.findViewById(R.id.a1w);

        // The row layout is inflated with the holder frame's context and attached by hand, making
        // it the frame's child.
        View inflated=LayoutInflater.from(holderLayout.getContext()).inflate(R.layout.di,holderLayout,false);
        holderLayout.addView(inflated);

        optionsHolder=new DownloadListAdapter.DownloadItemViewHolder(inflated,null);
        applyHolderTheme(optionsHolder);
        // The holder is themed before binding, and options are built only after the row shows the
        // task.
        optionsHolder.bind(task,false);
        populateOptions();

        // With no listener there is nobody to receive a choice, so dismiss() is called right
        // after setup. Option clicks do the same in that case.
        if(optionListener==null){
            dismiss();
        }

    }

    /**
     * Relies on optionsHolder having been created by setupDialogView. The task is written back
     * into the arguments so that a later onCreate reads the latest copy rather than the one from
     * newInstance.
     */
    private void refreshTask() {

            optionsHolder.bind(task, false);
            populateOptions();

            if(getArguments()!=null){
                getArguments().putParcelable("arg_task", task);
            }
    }

    /**
     * Colours one bound row to match the current theme. The title uses the primary colour, while
     * the progress text, chunk progress and download-again icon use the accent colour.
     */
    private void applyHolderTheme(DownloadListAdapter.DownloadItemViewHolder holder) {
        int backgroundColor= ThemeUtils.getPrimaryColor(getActivity());
        int accentColor= ThemeUtils.getAccentColor(getActivity());
        // Whether the primary colour is light decides the title text colour passed to TextColors.
        boolean isDarkColor= !ColorUtils.isLight(backgroundColor);

        TextView titleView=(TextView)holder.itemView.findViewById(R.id.a1b);
        titleView.setBackgroundColor(backgroundColor);
        titleView.setTextColor(TextColors.getTextColor(getActivity(),!isDarkColor));

        TextView progressView=(TextView)holder.itemView.findViewById(R.id.yz);
        progressView.setTextColor(accentColor);

        ProgressBar progressBar=(ProgressBar)holder.itemView.findViewById(R.id.nb);
        AppUtils.styleHorizontalProgress(progressBar);

        ChunksProgressView chunksProgressView=(ChunksProgressView) holder.itemView.findViewById(R.id.f5);
        chunksProgressView.setProgressColor(accentColor);
        chunksProgressView.setTrackColor(ThemeUtils.resolveColor(holder.itemView.getContext(), R.attr.gr));

        ImageView downloadAgain=(ImageView)holder.itemView.findViewById(R.id.mz);
        TintUtils.tint(downloadAgain, accentColor);
    }


    /**
     * Returns true only when video info exists, the synchronous LoginInfoTask returns a result,
     * and that result reports a logged-in user. Every other path returns false.
     */
    private boolean isSelectable(){
        Media media= DownloadTaskUtils.getVideoInfo(task);

        if(media==null)
            return false;

        LoginInfo loginInfo=new LoginInfoTask(getContext(),media).executeSync();

        if(loginInfo!=null)
            return loginInfo.isLoggedIn();

        return false;
    }

    /**
     * Restores state from the arguments. Missing keys leave the defaults: a null task and
     * showSelectItem true.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(getArguments()!=null){
            final Bundle args=getArguments();

            if(args.containsKey("arg_task"))
                task=(RubbitTask) args.getParcelable("arg_task");

            if(args.containsKey("arg_show_select_item"))
                showSelectItem=args.getBoolean("arg_show_select_item");
        }

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The custom layout must be set here, because getCustomView below supplies dialogView for
        // setupDialogView.
        InputDialog dialog= new InputDialog.DialogBuilder(getActivity())
                .customView(R.layout.b4,false)
                .backgroundColorAttr(R.attr.e9)
                .build();

        dialogView= dialog.getCustomView();

        // The window wraps its content and dims what is behind it at half strength;
        // FLAG_DIM_BEHIND is what makes dimAmount take effect.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.dimAmount=0.5f;
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Runs last so that dialogView is set and the window is configured before options are
        // built.
        setupDialogView();

        return dialog;
    }

    public RubbitTask getTask() {
        return task;
    }

    @Override
    public void onPause() {

        // Updates are received only between onResume and onPause, so a paused dialog does not
        // rebuild its rows.
        EventDispatcher.getInstance().removeListener(taskListener);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering after super.onResume pairs with the removal in onPause, so each resume adds
        // the listener exactly once.
        EventDispatcher.getInstance().addListener(taskListener);
    }

    /**
     * Receives the chosen option code and the hosting activity. The dialog itself does not dismiss
     * after a choice when a listener is set.
     */
    public interface OptionSelectListener {
        void onOptionSelected(int option, androidx.appcompat.app.AppCompatActivity dialog);
    }

    private class OptionClickListener implements View.OnClickListener
    {
        private int option;

        public OptionClickListener(int option) {
            this.option = option;
        }

        @Override
        public void onClick(View view) {

            // The activity is cast to AppCompatActivity, so the host must be one.
            if(DownloadOptionsDialog.this.optionListener!=null)
                optionListener.onOptionSelected(option,(androidx.appcompat.app.AppCompatActivity) getActivity());

            else
                dismiss();

        }
    }

    /**
     * Created with the fragment instance, and registered only while the fragment is resumed.
     */
    private TagCallback taskListener=new TagCallback() {
        @Override
        public String getLabel() {
            return "Dialog Download Item Options";
        }

        @Override
        public void onBegin() {}

        @Override
        public void onProgress(int progress) {}

        // The parameter shadows the field, so the current task is read through getTask() and
        // written through DownloadOptionsDialog.this.
        @Override
        public void onAddAll(RubbitTask... tasks) {

            for(RubbitTask task:tasks){

                if(task.isSameTask(getTask())){
                    // The incoming task is copied through the RubbitTask constructor before being
                    // stored and rebound.
                    DownloadOptionsDialog.this.task=new RubbitTask(task);
                    refreshTask();
                    // Stops at the first match, so a batch that holds the same task twice triggers
                    // one refresh.
                    return;
                }

            }

        }

        @Override
        public void onReplace(RubbitTask original, RubbitTask replacement) {

            // Matches by the original task, then stores a copy of the replacement and rebuilds the
            // row and options.
            if(original.isSameTask(DownloadOptionsDialog.this.task)) {
                DownloadOptionsDialog.this.task = new RubbitTask(replacement);
                refreshTask();
            }
        }

        @Override
        public void onRemoveAll(RubbitTask... tasks) {

            for(RubbitTask task:tasks){

                if(task.isSameTask(getTask())){
                    // Removing the shown task closes the dialog, since there is nothing left to
                    // act on.
                    DownloadOptionsDialog.this.dismiss();
                    return;
                }
            }

        }

        @Override
        public void onEnd() {}
    };
}
