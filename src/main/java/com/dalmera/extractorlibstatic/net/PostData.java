package com.dalmera.extractorlibstatic.net;

/**
 * One form field of a POST body. A first field named "rubbit_constant_postDataRaw" marks the body
 * as raw: the second field then holds the media type as name and the body as value.
 */
public class PostData {
    private String name;
    private String value;

    public PostData(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
