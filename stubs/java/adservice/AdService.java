/*
 * Stand-in for the ad attribution service the platform config names (an outside SDK that
 * MelleRelAdManager drives): it sends nothing; it keeps, in order, what it was told since init
 * (for example "event ad_login {}", "pause"), and while its debug log is on, writes each entry to
 * the log under the tag "AdService".
 */
package adservice;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class AdService {
	private static AdService instance = null;

	private final List<String> received = new ArrayList<String>();
	private boolean debugLog = false;
	private String app = null;

	public static synchronized AdService getInstance() {
		if (instance == null) {
			instance = new AdService();
		}
		return instance;
	}

	/** What the service was told since init, in order. */
	public synchronized List<String> received() {
		return new ArrayList<String>(received);
	}

	public void setDebugLog(boolean on) {
		debugLog = on;
	}

	public synchronized void init(Context context) {
		app = context.getPackageName();
		received.clear();
		record("init " + app);
	}

	public void onEvent(String eventId, Map<String, String> info) {
		record("event " + eventId + " " + (info == null ? "{}" : new TreeMap<String, String>(info).toString()));
	}

	public void onPause() {
		record("pause");
	}

	public void onResume() {
		record("resume");
	}

	public void onStop() {
		record("stop");
	}

	public void onStart() {
		record("start");
	}

	/** Calls before init are dropped, as the service has no app to report for. */
	private synchronized void record(String entry) {
		if (app == null) {
			return;
		}
		received.add(entry);
		if (debugLog) {
			Log.d("AdService", entry);
		}
	}
}
