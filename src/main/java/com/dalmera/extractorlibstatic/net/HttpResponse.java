/*
 * Holds the result of an HTTP call: a status code set at construction, the final URL, the headers
 * and the body as text. It offers a lookup by header name and a success test for 2xx codes.
 */
package com.dalmera.extractorlibstatic.net;

import java.util.ArrayList;
import java.util.List;

public class HttpResponse {
    private String currentUrl;
    private List<HttpHeader> headers = new ArrayList<>();
    private int statusCode;
    private String stringContent;

    public HttpResponse(int statusCode) {
        this.statusCode = statusCode;
    }

    public void addAllHeaders(List<HttpHeader> headers) { this.headers.addAll(headers); }

    public String getCurrentUrl() { return currentUrl; }

    /**
     * Returns the value of the first header whose name equals headerName exactly, including letter
     * case. Returns null when no header matches or headerName is null.
     */
    public String getHeaderValue(String headerName) {
        if (headerName != null && headers != null) {
            for (HttpHeader header : headers) {
                if (header.getName().equals(headerName)) {
                    return header.getValue();
                }
            }
        }
        return null;
    }

    public List<HttpHeader> getHeaders() {
        return headers;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStringContent() {
        return stringContent;
    }

    /**
     * True only for codes 200 through 299. For example, 204 passes, while 301 and 404 do not.
     */
    public boolean isSuccessful() {
        return statusCode >= 200 && statusCode < 300;
    }

    public void setCurrentUrl(String currentUrl) {
        this.currentUrl = currentUrl;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setStringContent(String stringContent) {
        this.stringContent = stringContent;
    }
}
