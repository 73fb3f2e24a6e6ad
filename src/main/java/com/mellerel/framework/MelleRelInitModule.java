/*
 * Loads the framework's two config assets into shared singletons. init parses sp_config as JSON
 * and fills SdkConfig with the login SDK's class, id and parameters, and PlatformConfig with the
 * plug-in class, extend fields, platform URL and service class names. initSPVersion flattens the
 * elements of sp_version.xml into SdkVersion's map. init reports failure by returning false,
 * initSPVersion only by logging.
 */
package com.mellerel.framework;

import android.content.Context;
import android.util.Xml;

import com.mellerel.framework.data.PlatformConfig;
import com.mellerel.framework.data.SdkConfig;
import com.mellerel.framework.data.SdkVersion;
import com.mellerel.framework.util.MelleRelLog;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

/**
 * Reads the framework's assets: the platform config sp_config (JSON) into PlatformConfig and
 * SdkConfig, and the version file sp_version.xml into SdkVersion.
 */
public class MelleRelInitModule {
    private static String sLogTag = MelleRelInitModule.class.getSimpleName();
    private static final String CONFIG_FILE = "sp_config";
    private static final String VERSION_FILE = "sp_version.xml";

    /**
     * sp_config: {"data":{"login_sdk":{"class_name":..,"sdk_id":..,"params":{..},
     * "extr":{"extend":"opid|..","extend2":{productId:opProductId}}},
     * "platform_url":..,"ad_service":..,"stat_service":..}}
     *
     * @return true when the config was read and holds a platform plug-in
     */
    public static boolean init(Context context) {
        try {
            // getJSONObject and getString throw when a key is missing, so data, login_sdk, extr,
            // params, class_name, sdk_id, extend and platform_url are required; a missing one
            // makes init return false.
            JSONObject data = new JSONObject(readAsset(context, CONFIG_FILE)).getJSONObject("data");
            JSONObject loginSdk = data.getJSONObject("login_sdk");
            JSONObject extr = loginSdk.getJSONObject("extr");
            // Optional: when absent EXT2 is stored as an empty string, otherwise as the object's
            // JSON text.
            JSONObject ext2 = extr.optJSONObject("extend2");
            String className = loginSdk.getString("class_name");

            // Every entry of params is copied into a new map that goes to SdkConfig with the class
            // name and sdk_id.
            Map<String, String> params = new HashMap<String, String>();
            JSONObject paramObj = loginSdk.getJSONObject("params");
            Iterator<String> keys = paramObj.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                params.put(key, paramObj.getString(key));
            }
            // SdkConfig is filled before PlatformConfig, so a failure on a later line leaves
            // SdkConfig set even though init returns false.
            SdkConfig.getInstance().setSdk(className, loginSdk.getString("sdk_id"), params);

            PlatformConfig config = PlatformConfig.getInstance();
            config.setData(MelleRelPublicVariables.PLATFORM_PLUGIN, className);
            config.setData(MelleRelPublicVariables.EXT, extr.getString("extend"));
            config.setData(MelleRelPublicVariables.EXT2, ext2 != null ? ext2.toString() : "");
            config.setData(MelleRelPublicVariables.PLATFORM_URL, data.getString("platform_url"));
            // optString yields an empty string for a missing service, so an absent ad or
            // statistics entry is stored as empty instead of failing.
            config.setData(MelleRelPublicVariables.AD_SERVICE, data.optString("ad_service"));
            config.setData(MelleRelPublicVariables.STAT_SERVICE, data.optString("stat_service"));

            MelleRelLog.d(sLogTag, "init : 读取配置文件成功 plugin=" + className);
            return true;
        } catch (Exception e) {
            MelleRelLog.e(sLogTag, "init : 读取配置文件失败 " + e);
            return false;
        }
    }

    /**
     * Each attribute of each element becomes the entry "<element>_<attribute>". A missing or
     * broken file leaves what was read so far.
     */
    public static void initSPVersion(Context context) {
        // Declared outside the try so the finally can close it when parsing fails.
        InputStream in = null;
        try {
            in = context.getAssets().open(VERSION_FILE);
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "utf-8");
            // Only start tags add entries: <sdk version="2" code="7"/> puts sdk_version=2 and
            // sdk_code=7; a repeated element and attribute pair overwrites the earlier value.
            for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type == XmlPullParser.START_TAG) {
                    for (int i = 0; i < parser.getAttributeCount(); i++) {
                        SdkVersion.getInstance().getMap().put(parser.getName() + "_" + parser.getAttributeName(i), parser.getAttributeValue(i));
                    }
                }
            }
        } catch (Exception e) {
            MelleRelLog.e(sLogTag, "initSPVersion : 读取版本文件失败 " + e);
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception e) {
                // A failed close is only printed; entries already read stay in the map.
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the whole asset as UTF-8, joining lines with nothing between them, and closes the
     * reader once opened; open and read failures go to the caller.
     */
    private static String readAsset(Context context, String name) throws Exception {
        StringBuilder sb = new StringBuilder();
        BufferedReader br = new BufferedReader(new InputStreamReader(context.getAssets().open(name), "utf-8"));
        try {
            String line;
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
        } finally {
            br.close();
        }
        return sb.toString();
    }
}
