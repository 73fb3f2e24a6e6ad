package testsupport;

import java.io.IOException;

import standin.StandInServer;

/** Starts and stops the stand-in servers on 127.0.0.1. */
public final class Servers {
	public static void start() {
		try {
			StandInServer.start();
		} catch (IOException e) {
			// Wrapped as unchecked, so App.start needs no throws clause.
			throw new RuntimeException(e);
		}
	}

	public static void stop() {
		StandInServer.stop();
	}
}
