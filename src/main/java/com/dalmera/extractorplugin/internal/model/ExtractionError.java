/*
 * Describes why an extraction failed as a numeric code, with an optional custom message, retriable
 * flag and alternate URL, and converts it to and from JSON. getErrorName maps each known code to a
 * fixed name, and the alternate-URL constructor fixes the code at 11, the code that maps to
 * ALT_PROVIDER.
 */
package com.dalmera.extractorplugin.internal.model;

import app.extractor.HttpUtils;

import app.persistence.ColumnName;
import app.persistence.Persisted;

import org.json.JSONException;
import org.json.JSONObject;

public class ExtractionError {

    @Persisted
    @ColumnName("altUrl")
    private String altUrl = "";

    @Persisted
    @ColumnName("errorCode")
    protected int errorCode;

    @Persisted
    @ColumnName("customErrorMessage")
    private String customErrorMessage;

    @Persisted
    @ColumnName("customErrorRetriable")
    private boolean customErrorRetriable;

    public ExtractionError(int errorCode) {
        this.errorCode = errorCode;
    }

    public ExtractionError(int errorCode, String customErrorMessage) {
        this.errorCode = errorCode;
        this.customErrorMessage = customErrorMessage;
    }

    /**
     * Goes through setAltUrl, so the stored URL is the one returned by
     * HttpUtils.resolveProtocolRelative.
     */
    public ExtractionError(String altUrl) {
        this.setAltUrl(altUrl);
        errorCode = 11; // ALT_PROVIDER
    }

    /**
     * Missing keys fall back to the opt defaults: empty strings, code 0 and false, so a JSON
     * without errorCode gives "invalid error code" from getErrorName. altUrl is assigned directly
     * here and does not pass through setAltUrl.
     */
    public ExtractionError(JSONObject json) {
        altUrl                = json.optString("altUrl");
        customErrorMessage    = json.optString("customErrorMessage");
        errorCode             = json.optInt("errorCode");
        customErrorRetriable  = json.optBoolean("customErrorRetriable");
    }

    public String getAltUrl() {
        return altUrl;
    }

    public String getCustomErrorMessage() {
        return this.customErrorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorName() {

        switch (errorCode) {
            case 1:
                return "NO_INTERNET";
            case 2:
                return "UNSUPPORTED_URL";
            case 3:
                return "AGE_RESTRICTED_VIDEO_SIGN_IN";
            case 6:
                return "COUNTRY_BAN";
            case 4:
                return "AGE_RESTRICTED_VIDEO_IMPOSSIBLE";
            case 5:
                return "PAID_CONTENT";
            case 7:
                return "UNSUPPORTED_STREAM_PROTOCOL";
            case 8:
                return "EXTRACTION_FAILED";
            case 9:
                return "UNKNOWN_ERROR";
            case 10:
                return "MEDIA_UNAVAILABLE";
            case 11:
                return "ALT_PROVIDER";
            case 12:
                return "CUSTOM_PAGE_ERROR";
            case 15:
                return "UNAVAILABLE_OR_REMOVED_CONTENT";
            case 14:
                return "LOGIN_REQUIRED";
            case 13:
                return "SUSPICIOUS_IP";
        }

        // Reached for any code outside 1 to 15, including 0.
        return "invalid error code";
    }

    /**
     * Writes into the caller's object; org.json's put drops a key whose value is null, so a null
     * custom message is absent from the output and reads back as an empty string.
     */
    public void toJson(JSONObject json) throws JSONException {
        json.put("altUrl", altUrl);
        json.put("customErrorMessage", customErrorMessage);
        json.put("errorCode", errorCode);
        json.put("customErrorRetriable", customErrorRetriable);
    }

    public void setAltUrl(String altUrl) {
        this.altUrl = HttpUtils.resolveProtocolRelative(altUrl, "http");
    }
}
