package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.ViewGroup;

import com.ralnorix.jz.JniInterface;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import testsupport.Servers;
import testsupport.Wait;

/**
 * The start (mvn test -Dtest=AppHost): Robolectric hosts the app, with the stand-in servers up,
 * and prints its log.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {
	@Test
	public void start() throws Exception {
		// Sends Robolectric's captured android.util.Log output to standard output, so the app's
		// log is printed as it runs.
		ShadowLog.stream = System.out;
		Servers.start();
		String pkg = RuntimeEnvironment.getApplication().getPackageName();
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
		// If no activity matches, this returns null and the next line throws.
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
		Activity activity = Robolectric.buildActivity(
				Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), launch).setup().get();
		ViewGroup content = activity.findViewById(android.R.id.content);
		System.out.println("== " + activity.getClass().getName() + " created, showing " + content.getChildAt(0));
		// Advances the fake clock so that the delayed init posted during setup can run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		Wait.until(() -> JniInterface.isMellerelInitFinished);
		System.out.println("== platform init finished");
		Servers.stop();
	}
}
