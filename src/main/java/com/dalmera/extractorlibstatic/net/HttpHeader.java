/*
 * Mutable pair of a header name and its value, read and replaced through getters and setters, with
 * no checks on either field.
 */
package com.dalmera.extractorlibstatic.net;

/**
 * One request or response header: a name and its value.
 */
public class HttpHeader {
    private String name;
    private String value;

    public HttpHeader(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
