package com.mellerel.framework.data;

import java.util.HashMap;
import java.util.Map;

/**
 * Each platform plug-in's parameters and sdk id, by the plug-in's class name (read from sp_config).
 */
public class SdkConfig {
    private static SdkConfig _instance = null;
    private Map<String, Map<String, String>> mParams = new HashMap<String, Map<String, String>>();
    private Map<String, String> mSdkIds = new HashMap<String, String>();

    public static SdkConfig getInstance() {
        if (_instance == null) {
            _instance = new SdkConfig();
        }
        return _instance;
    }

    public void setSdk(String className, String sdkId, Map<String, String> params) {
        // Both maps are keyed by the same class name, so a repeated name replaces its params and
        // sdk id together.
        mParams.put(className, params);
        mSdkIds.put(className, sdkId);
    }

    /**
     * An unknown class name gets an empty map.
     */
    public Map<String, String> getMapByName(String className) {
        Map<String, String> params = mParams.get(className);
        // The fresh map isn't stored, so writes to it are lost.
        return params != null ? params : new HashMap<String, String>();
    }

    public String getSdkIdByName(String className) {
        // Null for an unknown class name, unlike getMapByName.
        return mSdkIds.get(className);
    }
}
