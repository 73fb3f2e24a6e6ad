package com.mellerel.framework.util;

import com.mellerel.framework.util.language.MsgTemplate;

/**
 * The framework's messages in the game's language (this build ships the Chinese ones).
 */
public class LanguageManager {
    private static MsgTemplate sTemplate = null;

    public static MsgTemplate get() {
        // Built on the first call; every later call returns that same template.
        if (sTemplate == null) {
            sTemplate = new MsgTemplate();
        }
        return sTemplate;
    }
}
