/*
 * Keeps version entries in a singleton LinkedHashMap, so iterating getMap() yields them in the
 * order they were put.
 */
package com.mellerel.framework.data;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The version entries of the asset sp_version.xml, named "<element>_<attribute>", for example
 * third_version_login_version.
 */
public class SdkVersion {
    private static SdkVersion _instance = null;
    private Map<String, String> mData = new LinkedHashMap<String, String>();

    public static SdkVersion getInstance() {
        if (_instance == null) {
            _instance = new SdkVersion();
        }
        return _instance;
    }

    public Map<String, String> getMap() {
        // Returns the shared map itself, so entries a caller puts or removes change what getData
        // sees.
        return mData;
    }

    public String getData(String key, String defaultData) {
        String value = mData.get(key);
        return value != null ? value : defaultData;
    }
}
