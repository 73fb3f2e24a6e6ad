package testsupport;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowLog;

/** What the native engine stand-in received, as it logged it under the tag "cocos2dcpp". */
public final class Engine {
	public static List<String> calls() {
		List<String> out = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("cocos2dcpp")) {
			out.add(item.msg);
		}
		return out;
	}

	public static void await(String call) {
		// Returns at the first match; a call that is never logged fails after Wait's 15 s.
		Wait.until(() -> calls().contains(call));
	}
}
