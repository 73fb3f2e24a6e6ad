package com.mellerel.framework.data;

import java.util.HashMap;
import java.util.Map;

/**
 * The platform config's settings (read from the asset sp_config by MelleRelInitModule), by the
 * keys in MelleRelPublicVariables.
 */
public class PlatformConfig {
    private static PlatformConfig _instance = null;
    private Map<String, String> mData = new HashMap<String, String>();

    public static PlatformConfig getInstance() {
        if (_instance == null) {
            _instance = new PlatformConfig();
        }
        return _instance;
    }

    /**
     * A repeated key keeps the last value written.
     */
    public void setData(String key, String value) {
        mData.put(key, value);
    }

    /**
     * Returns defaultData when the key is absent (for example before the config was read).
     */
    public String getData(String key, String defaultData) {
        String value = mData.get(key);
        // A key stored with a null value also yields defaultData.
        return value != null ? value : defaultData;
    }
}
