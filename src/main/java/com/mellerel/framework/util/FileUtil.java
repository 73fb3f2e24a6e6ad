package com.mellerel.framework.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.io.InputStream;

/**
 * Reads files from the app's assets.
 */
public class FileUtil {

    /**
     * The asset image of that name as a Drawable; null when the name is null or no such asset
     * can be read.
     */
    public static Drawable getDrawableFromAsset(Context context, String name) {
        if (name == null) {
            return null;
        }
        InputStream in = null;
        try {
            in = context.getAssets().open(name);
            return Drawable.createFromStream(in, name);
        } catch (Exception e) {
            // A missing asset and an unreadable stream both end here and give null; the log line
            // appears only while MelleRelLog is on.
            MelleRelLog.d("FileUtil", "getDrawableFromAsset : " + name + " 不存在");
            return null;
        } finally {
            // Runs on every path, after a decode too; a failing close is printed, not thrown, so
            // it never replaces the result.
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
