/*
 * Stand-in for OkGo's HttpHeaders (the okgo library is not served here): header names and
 * values; a later put of the same name replaces the earlier value.
 */
package com.lzy.okgo.model;

import java.util.LinkedHashMap;

public class HttpHeaders {

    public final LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (key != null && value != null) {
            headersMap.put(key, value);
        }
    }
}
