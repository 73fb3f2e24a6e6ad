package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ralnorix.jz.AppActivity;
import com.ralnorix.jz.JniInterface;
import com.utils.UpdateVersionUtils;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Starts the game's activity as the launcher would, with the stand-in servers up. */
public final class App {
	public static ActivityController<AppActivity> start() {
		// Reset to 0 before each start, so a count from an earlier start does not carry over.
		UpdateVersionUtils.GetInstance().mainActivityCount = 0;
		// The servers are up before setup, so requests made while the activity starts find them.
		Servers.start();
		return Robolectric.buildActivity(AppActivity.class).setup();
	}

	/** Starts it and lets the delayed platform init finish. */
	public static ActivityController<AppActivity> startAndInit() {
		ActivityController<AppActivity> app = start();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		Wait.until(() -> JniInterface.isMellerelInitFinished);
		return app;
	}
}
