/*
 * Mutable description of an outgoing HTTP call: URL, method, headers, optional post data, redirect
 * policy and a body size limit. Callers fill it in through setters, and whatever executes it reads
 * the values back through getters.
 */
package com.dalmera.extractorlibstatic.net;

import java.util.ArrayList;
import java.util.List;

public class HttpRequest {
    public static final String METHOD_GET = "GET";
    public static final String METHOD_HEAD = "HEAD";
    public static final String METHOD_POST = "POST";
    /**
     * Stays null until setData is called, so getData can return null.
     */
    private List<PostData> postdataList;
    private String url;
    private boolean followRedirection = true;
    private List<HttpHeader> headers = new ArrayList<>();
    /**
     * Starts at -1. The class only stores this number and applies no limit itself.
     */
    private int maxBodySizeInBytes = -1;
    private String method = METHOD_GET;

    /**
     * Appends to the current list. That list may be one a caller installed through setHeaders, so
     * this call changes the caller's list too.
     */
    public void addAllHeaders(List<HttpHeader> headers) { this.headers.addAll(headers); }

    public List<PostData> getData() {
        return postdataList;
    }

    public List<HttpHeader> getHeaders() {
        return headers;
    }

    public int getMaxBodySizeInBytes() {
        return maxBodySizeInBytes;
    }

    public String getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public boolean isFollowRedirection() {
        return followRedirection;
    }

    public void setData(List<PostData> postdataList) {
        this.postdataList = postdataList;
    }

    public void setFollowRedirection(boolean followRedirection) {
        this.followRedirection = followRedirection;
    }

    /**
     * Stores the given list itself, not a copy, so later addAllHeaders calls and outside edits act
     * on the same list.
     */
    public void setHeaders(List<HttpHeader> headers) {
        this.headers = headers;
    }

    public void setMaxBodySizeInBytes(int maxBodySizeInBytes) {
        this.maxBodySizeInBytes = maxBodySizeInBytes;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
