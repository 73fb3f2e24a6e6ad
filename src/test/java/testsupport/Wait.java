package testsupport;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Runs the main looper (50 ms of its clock a round) and real time until a condition holds. */
public final class Wait {
	public static void until(BooleanSupplier cond) {
		long end = System.nanoTime() + 15_000_000_000L;
		while (!cond.getAsBoolean()) {
			if (System.nanoTime() > end) {
				fail("condition not reached in 15 s");
			}
			// Each round moves the looper clock 50 ms while the sleep gives other threads real
			// time; the 15 s limit is real time.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}
}
