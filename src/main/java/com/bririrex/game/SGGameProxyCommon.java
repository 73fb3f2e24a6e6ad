package com.bririrex.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.bririrex.game.interf.SGCommonResult;
import com.bririrex.game.model.SGGameConfig;
import com.bririrex.game.model.SGResult;
import com.bririrex.game.model.SGVar;
import com.bririrex.game.utils.SGLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Properties;

import org.apache.commons.codec.digest.DigestUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The channel-independent part of the proxy: the SDK's properties, the game's config, and the
 * init request to the SDK server that follows the channel's own init. The request is
 * GET {server.<location>}init?productid=..&ts=..&sign=md5(productid+ts+signkey); the server
 * answers JSON with "code" (1000 is success), "msg" and "platform".
 */
public class SGGameProxyCommon {
	/** The SDK's properties asset: channel parameters and the server per location. */
	private static final String PROPERTIES = "sgsdk.properties";
	/**
	 * Worker message codes: a failure carries the url for a retry, an answer carries the response
	 * text.
	 */
	private static final int MSG_FAILED = 0;
	private static final int MSG_ANSWER = 1;

	/**
	 * Filled from the asset in initWithConfig. Until then every getProperty gives null.
	 */
	public Properties mProperties = new Properties();
	/** The platform the SDK server answers for this product; login, logout and pay results carry it. */
	String platform;
	SGCommonResult completeCallback;
	private SGGameConfig config;
	/** The activity the init dialogs are shown on. */
	private Activity activity;
	/** The channel's init result, reported once the server has answered. */
	private SGResult channelInitResult;

	public void initWithConfig(Context context, SGGameConfig config, SGCommonResult callback) {
		this.config = config;
		this.completeCallback = callback;
		try {
			// A missing asset is fatal, so init never runs without server addresses.
			InputStream in = context.getAssets().open(PROPERTIES);
			try {
				mProperties.load(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new IllegalStateException("missing asset " + PROPERTIES, e);
		}
	}

	/**
	 * The progress dialog is built on this activity, so it must be set before initCallBack.
	 */
	public void applicationInit(Activity activity) {
		this.activity = activity;
	}

	/**
	 * The channel's init result: the proxy's own init request to the SDK server follows.
	 */
	public void initCallBack(SGResult result) {
		// Held until the server answers, then given to LoginResultTask together with the server's
		// result.
		channelInitResult = result;
		String productId = config.getProductId();
		// Seconds, not milliseconds: 12345678 ms gives "12345".
		String ts = String.valueOf(System.currentTimeMillis() / 1000);
		// The server is picked by location, e.g. "test" reads server.test. "init?" is appended
		// directly, so the value must end with a slash, and a missing entry makes the url start
		// with "null". The sign is lowercase hex MD5 of productId, ts and the key joined with no
		// separator.
		String url = mProperties.getProperty("server." + config.getLocation()) + "init?productid=" + productId
				+ "&ts=" + ts + "&sign=" + DigestUtils.md5Hex(productId + ts + config.getSignKey());
		sendInitRequest(activity, url);
	}

	/**
	 * The bundle's entries and the platform as one JSON object.
	 */
	public String getLoginSuccString(Bundle bundle) {
		// "platform" is put last, so it replaces any bundle entry of that name.
		JSONObject json = new JSONObject();
		try {
			for (String key : bundle.keySet()) {
				json.put(key, bundle.get(key));
			}
			json.put("platform", platform);
		} catch (JSONException e) {
			// A failed put is only logged, and the entries added so far are still returned.
			SGLog.i("getLoginSuccString " + e);
		}
		return json.toString();
	}

	/** Shows the progress dialog and sends the request on a worker thread. */
	void sendInitRequest(Context context, String url) {
		// Shows a dialog, so it must be called on the main thread.
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage("正在初始化...");
		// The user cannot dismiss it; only onRequestDone closes it.
		dialog.setCancelable(false);
		dialog.show();
		new Thread(new MessageTask(this, context, url, new ProgressHandler(this, context, dialog))).start();
	}

	/** Worker thread: the handler gets the answer, or the url back when the request failed. */
	static void request(Context context, String url, Handler handler) {
		String answer = null;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// At most 5 s to connect and 10 s per read, so a dead server ends in the retry dialog
			// in bounded time.
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(10000);
			try {
				// Any status but 200 counts as a failure, the same as a network error.
				if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
					InputStream in = conn.getInputStream();
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					byte[] buf = new byte[1024];
					for (int n; (n = in.read(buf)) != -1;) {
						out.write(buf, 0, n);
					}
					// Decoded as UTF-8 whatever charset the response declares.
					answer = out.toString("UTF-8");
				}
			} finally {
				conn.disconnect();
			}
		} catch (IOException e) {
			SGLog.i("init request failed: " + e);
		}
		// Exactly one message goes out per request, so the dialog is always closed.
		if (answer != null) {
			handler.obtainMessage(MSG_ANSWER, answer).sendToTarget();
		} else {
			handler.obtainMessage(MSG_FAILED, url).sendToTarget();
		}
	}

	/** Main thread: closes the progress dialog, then offers a retry or reports the answer. */
	static void onRequestDone(Context context, ProgressDialog dialog, Message msg) {
		// Dismissed first, so neither the retry dialog nor the result sits under it.
		dialog.dismiss();
		// This is the singleton, not the object that sent the request. channelInitResult is only
		// right when both are the same instance.
		SGGameProxyCommon proxy = SGGameProxy.instance();
		if (msg.what == MSG_FAILED) {
			new AlertDialog.Builder(context).setMessage("网络连接失败，请检查网络后重试").setCancelable(false)
					.setPositiveButton("重试", new RetryClickListener(proxy, context, (String) msg.obj)).show();
			return;
		}
		SGResult serverResult;
		Bundle bundle = new Bundle();
		try {
			JSONObject answer = new JSONObject((String) msg.obj);
			// A missing or non-numeric code makes it a bad answer. A missing msg or platform
			// becomes an empty string.
			serverResult = SGResult.withCodeMsg(answer.getInt("code"), answer.optString("msg"));
			bundle.putString("platform", answer.optString("platform"));
		} catch (JSONException e) {
			// Code -1 is never success, since only 1000 is.
			serverResult = SGResult.withCodeMsg(-1, "bad answer: " + msg.obj);
		}
		// Posted rather than run inline, so it runs after this message has been handled.
		msg.getTarget().post(new LoginResultTask(new ProxyCallbackHolder(proxy), serverResult, bundle, proxy.channelInitResult));
	}

	/** After init: the product is known to the channel layer from now on. */
	void afterInit() {
		SGVar.productId = config.getProductId();
		SGLog.i("init done, platform " + platform);
	}
}
