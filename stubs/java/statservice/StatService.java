/*
 * Stand-in for the statistics service the platform config names (an outside SDK that
 * MelleRelStatisticsManager drives): it sends nothing; it keeps, in order, what it was told since
 * init (for example "resume", "account {uid=7}", "event pay {amount=6}", "error crash {}"),
 * and while its debug log is on, writes each entry to the log under the tag "StatService".
 */
package statservice;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class StatService {
	private static StatService instance = null;

	private final List<String> received = new ArrayList<String>();
	private boolean debugLog = false;
	private String app = null;

	public static synchronized StatService getInstance() {
		if (instance == null) {
			instance = new StatService();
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

	public void onResume(Context context) {
		record("resume");
	}

	public void onPause(Context context) {
		record("pause");
	}

	public void setAccount(Map<String, String> info) {
		record("account " + text(info));
	}

	public void onEvent(Context context, String event, Map<String, String> info) {
		record("event " + event + " " + text(info));
	}

	public void reportError(Context context, String event, Map<String, String> info) {
		record("error " + event + " " + text(info));
	}

	private static String text(Map<String, String> info) {
		return info == null ? "{}" : new TreeMap<String, String>(info).toString();
	}

	/** Calls before init are dropped, as the service has no app to report for. */
	private synchronized void record(String entry) {
		if (app == null) {
			return;
		}
		received.add(entry);
		if (debugLog) {
			Log.d("StatService", entry);
		}
	}
}
