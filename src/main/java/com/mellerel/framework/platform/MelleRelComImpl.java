package com.mellerel.framework.platform;

import android.os.Handler;
import android.os.Looper;

import com.mellerel.framework.ErrorCode;
import com.mellerel.framework.MelleRelPublicVariables;
import com.mellerel.framework.data.PlatformConfig;
import com.mellerel.framework.util.MelleRelLog;
import com.mellerel.framework.util.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * The framework's client to its platform server (URL: the config's platform_url). Requests are
 * JSON posts made on a worker thread; answers are JSON with "status" (1 = accepted) and reach the
 * callbacks on the main thread.
 * <ul>
 * <li>POST {url}/login/verify {"uid":..,"token":..}: the server reads the login data in the token
 * and answers status, userinfo.user_id, osdk_ticket and data.</li>
 * <li>POST {url}/order {amount, uid, sdk_id, ...}: the server answers a new order_id.</li>
 * </ul>
 */
public class MelleRelComImpl {
    private static String sLogTag = MelleRelComImpl.class.getSimpleName();

    /**
     * The token the platform server verifies: Base64 of the login data (the plug-in's
     * {"isdebug":..,"data":base64(channel login string)}).
     */
    public static String generateTokenEx(String loginData) {
        // The server reads the login data back out of this token, so both sides must use this
        // encoding.
        return StringUtil.toBase64fromString(loginData);
    }

    /**
     * callBack runs once per call, on the main thread, with the server's answer text. It must not
     * be null.
     */
    public static void loginVerify(String uid, String token, final IVerifyCallBack callBack) {
        JSONObject body = new JSONObject();
        try {
            body.put("uid", uid);
            body.put("token", token);
        } catch (Exception e) {
            e.printStackTrace();
        }
        post("/login/verify", body, new Answer() {
            @Override
            public void onAnswer(JSONObject answer, String text) {
                // the server's verdict is its answer's status, which the login callback reads
                if (answer != null) {
                    callBack.callBack(ErrorCode.SUCCESS, text);
                } else {
                    callBack.callBack(ErrorCode.LOGIN_FAILED, text);
                }
            }
        });
    }

    /**
     * amount and channelId go into the body as numbers, every other field as a string. A null
     * string argument leaves its key out, because JSONObject.put removes a key given null.
     */
    public static void getOrderId(int amount, String uid, String sdkId, String serverId, int channelId, String deviceId,
                                  String productId, String productName, String roleId, String ts, String customData,
                                  final IGetOrderIdCallBack callBack) {
        JSONObject body = new JSONObject();
        try {
            body.put("amount", amount);
            body.put("uid", uid);
            body.put("sdk_id", sdkId);
            body.put("server_id", serverId);
            body.put("channel_id", channelId);
            body.put("device_id", deviceId);
            body.put("product_id", productId);
            body.put("product_name", productName);
            body.put("role_id", roleId);
            body.put("ts", ts);
            body.put("custom_data", customData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        post("/order", body, new Answer() {
            @Override
            public void onAnswer(JSONObject answer, String text) {
                // optInt and optString give 0 and "" for a missing key, so an answer without
                // status or order_id counts as a failure.
                if (answer != null && answer.optInt("status") == 1 && answer.optString("order_id").length() > 0) {
                    callBack.callBack(ErrorCode.SUCCESS, text, answer.optString("order_id"));
                } else {
                    callBack.callBack(ErrorCode.PAY_FAILED, text, "");
                }
            }
        });
    }

    private interface Answer {
        /**
         * answer is null when the server could not be reached or did not answer JSON; text is
         * then the failure's message.
         */
        void onAnswer(JSONObject answer, String text);
    }

    /**
     * Each request gets its own thread, so answers can arrive out of order. Every answer is posted
     * to the main looper, and the callback runs exactly once.
     */
    private static void post(final String path, final JSONObject body, final Answer answer) {
        // Without a platform_url entry, the URL has no scheme. new URL then throws, and the
        // callback gets a null answer.
        final String url = PlatformConfig.getInstance().getData(MelleRelPublicVariables.PLATFORM_URL, "") + path;
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread() {
            @Override
            public void run() {
                // json stays null when request throws or the body isn't a JSON object. text then
                // holds the failure message instead of the body.
                JSONObject json = null;
                String text;
                try {
                    text = request(url, body.toString());
                    json = new JSONObject(text);
                } catch (Exception e) {
                    text = "request " + path + " failed: " + e;
                }
                MelleRelLog.d(sLogTag, "post : " + url + " -> " + text);
                final JSONObject fJson = json;
                final String fText = text;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        answer.onAnswer(fJson, fText);
                    }
                });
            }
        }.start();
    }

    private static String request(String url, String body) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            // HttpURLConnection takes these in milliseconds. The read timeout applies to each
            // read, not to the whole request.
            conn.setConnectTimeout(MelleRelPublicVariables.httpTimeOut);
            conn.setReadTimeout(MelleRelPublicVariables.httpTimeOut);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = conn.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            int code = conn.getResponseCode();
            // For codes 400 and up the body is on the error stream, and getInputStream would
            // throw.
            InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // getErrorStream can return null when there is no body.
            if (in != null) {
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) != -1) {
                    bytes.write(buf, 0, n);
                }
                in.close();
            }
            // Only 200 counts. Any other status, 2xx and 3xx included, is thrown with its body, so
            // post reports it as a failure.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new Exception("HTTP " + code + " " + bytes.toString("UTF-8"));
            }
            return bytes.toString("UTF-8");
        } finally {
            // Runs on success and on every throw.
            conn.disconnect();
        }
    }
}
