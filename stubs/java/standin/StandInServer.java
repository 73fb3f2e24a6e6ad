/*
 * Stand-in for the servers the app talks to (outside this project), in one HTTP server on
 * 127.0.0.1, port from the system property standin.port (default 18090): the channel SDK's server
 * (/sdk), the platform server (/platform) and the update file server (/files).
 */
package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.Executors;

public final class StandInServer {
	private static HttpServer server = null;

	public static synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(),
				Integer.getInteger("standin.port", 18090)), 0);
		server.createContext("/sdk", new SdkServer());
		server.createContext("/platform", new PlatformServer());
		server.createContext("/files", new FileServer());
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}
}
