/*
 * Holds two optional groups of download settings, each read from and written to JSON under its own
 * key. One group controls which actions are shown for a downloaded file; the other controls what
 * the download dialog allows. A sub-object that is absent becomes a null group on read and is left
 * out on write, so a null group stays null after a round trip. Inside each group, flags missing
 * from the JSON read as false.
 */
package extractor.download;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadConfig {
  private DownloadedFileOptions downloadedFileOptions;
  private DownloadDialogOptions downloadDialogOptions;

  public DownloadConfig(
      DownloadedFileOptions downloadedFileOptions, DownloadDialogOptions downloadDialogOptions) {
    this.downloadedFileOptions = downloadedFileOptions;
    this.downloadDialogOptions = downloadDialogOptions;
  }

  /**
   * If a key is missing or does not hold an object, that group stays null.
   */
  public DownloadConfig(JSONObject jsonObject) {
    JSONObject subObject = jsonObject.optJSONObject("downloadedFileOptionsConfig");
    downloadedFileOptions = subObject == null ? null : new DownloadedFileOptions(subObject);

    JSONObject subObject2 = jsonObject.optJSONObject("downloadDialogOptionsConfig");
    downloadDialogOptions = subObject2 == null ? null : new DownloadDialogOptions(subObject2);
  }

  public DownloadDialogOptions getDownloadDialogOptions() {
    return downloadDialogOptions;
  }

  public DownloadedFileOptions getDownloadedFileOptions() {
    return downloadedFileOptions;
  }

  /**
   * Only non-null groups are written, each into a fresh nested object. For example, a config with
   * only dialog options produces a single "downloadDialogOptionsConfig" key.
   */
  public void writeToJson(JSONObject jsonObject) throws JSONException {
    if (downloadedFileOptions != null) {
      JSONObject jsonObject1 = new JSONObject();
      downloadedFileOptions.writeToJson(jsonObject1);
      jsonObject.put("downloadedFileOptionsConfig", jsonObject1);
    }

    if (downloadDialogOptions != null) {
      JSONObject jsonObject1 = new JSONObject();
      downloadDialogOptions.writeToJson(jsonObject1);
      jsonObject.put("downloadDialogOptionsConfig", jsonObject1);
    }
  }

  /**
   * Dialog settings: whether the user may rename the file or change the download location, and the
   * location finally used.
   */
  public static final class DownloadDialogOptions {
    private boolean letRenameFile;
    private boolean letChangeDownloadLocation;
    private String finalDownloadLocation;

    /**
     * optBoolean reads missing flags as false, and optString reads a missing location as an empty
     * string rather than null.
     */
    public DownloadDialogOptions(JSONObject jsonObject) {
      this.letRenameFile = jsonObject.optBoolean("letRenameFile");
      this.letChangeDownloadLocation = jsonObject.optBoolean("letChangeDownloadLocation");
      this.finalDownloadLocation = jsonObject.optString("finalDownloadLocation");
    }

    public DownloadDialogOptions(
        boolean letRenameFile,
        boolean letChangeDownloadLocation,
        String finalDownloadLocation) {
      this.letRenameFile = letRenameFile;
      this.letChangeDownloadLocation = letChangeDownloadLocation;
      this.finalDownloadLocation = finalDownloadLocation;
    }

    public String getFinalDownloadLocation() {
      return finalDownloadLocation;
    }

    public boolean isLetRenameFile() {
      return letRenameFile;
    }

    /**
     * JSONObject.put with a null value removes the key, so a null location is left out. Reading
     * that output back gives an empty string.
     */
    public void writeToJson(JSONObject jsonObject) throws JSONException {
      jsonObject.put("letRenameFile", letRenameFile);
      jsonObject.put("letChangeDownloadLocation", letChangeDownloadLocation);
      jsonObject.put("finalDownloadLocation", finalDownloadLocation);
    }
  }

  /**
   * Six flags for a finished download: four select which actions are shown, plus location display
   * and restricted playback.
   */
  public static final class DownloadedFileOptions {
    private boolean showConvertToAudio;
    private boolean showShareLink;
    private boolean showSendFile;
    private boolean showRenameFile;
    private boolean showDownloadLocation;
    private boolean restrictedPlaybackMode;

    /**
     * Each flag absent from the JSON reads as false, so an empty object yields all six false.
     */
    public DownloadedFileOptions(JSONObject jsonObject) {
      this.showConvertToAudio = jsonObject.optBoolean("showConvertToAudio");
      this.showShareLink = jsonObject.optBoolean("showShareLink");
      this.showSendFile = jsonObject.optBoolean("showSendFile");
      this.showRenameFile = jsonObject.optBoolean("showRenameFile");
      this.showDownloadLocation = jsonObject.optBoolean("showDownloadLocation");
      this.restrictedPlaybackMode = jsonObject.optBoolean("restrictedPlaybackMode");
    }


    public DownloadedFileOptions(
        boolean showConvertToAudio, boolean showShareLink, boolean showSendFile,
        boolean showRenameFile, boolean showDownloadLocation, boolean restrictedPlaybackMode) {
      this.showConvertToAudio = showConvertToAudio;
      this.showShareLink = showShareLink;
      this.showSendFile = showSendFile;
      this.showRenameFile = showRenameFile;
      this.showDownloadLocation = showDownloadLocation;
      this.restrictedPlaybackMode = restrictedPlaybackMode;
    }

    public boolean isRestrictedPlaybackMode() {
      return restrictedPlaybackMode;
    }

    public boolean isShowConvertToAudio() {
      return showConvertToAudio;
    }

    public boolean isShowDownloadLocation() {
      return showDownloadLocation;
    }

    public boolean isShowRenameFile() {
      return showRenameFile;
    }

    public boolean isShowShareLink() {
      return showShareLink;
    }

    public boolean isShowSendFile() {
      return showSendFile;
    }

    /**
     * Always writes all six flags, so false values appear explicitly even when the source JSON
     * omitted them.
     */
    public void writeToJson(JSONObject jsonObject) throws JSONException {
      jsonObject.put("showConvertToAudio", showConvertToAudio);
      jsonObject.put("showShareLink", showShareLink);
      jsonObject.put("showSendFile", showSendFile);
      jsonObject.put("showRenameFile", showRenameFile);
      jsonObject.put("showDownloadLocation", showDownloadLocation);
      jsonObject.put("restrictedPlaybackMode", restrictedPlaybackMode);
    }
  }
}
