/* Stand-in for the game's update file server (the CDN behind FGCodeContent.URL_DOWNLOAD_PATH*):
 * serves the files of a local folder under /files/<name>, honouring the "Range: bytes=N-M" header
 * CheckVersionActivity's downloader sends to resume a download. */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FileServer implements HttpHandler {
	private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");

	/** The folder served, from the system property standin.files (default target/standin-files). */
	private final File folder = new File(System.getProperty("standin.files", "target/standin-files"));

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		try {
			if (!"GET".equals(exchange.getRequestMethod())) {
				// Only GET is served, so HEAD gets 405 here, whereas the HTTP standard requires
				// general-purpose servers to answer HEAD with the headers GET would send.
				exchange.sendResponseHeaders(405, -1);
				return;
			}
			String path = exchange.getRequestURI().getPath();
			String name = path.substring(path.indexOf("/files") + "/files".length()).replaceFirst("^/", "");
			File file = new File(folder, name);
			if (name.isEmpty() || !file.isFile()
					|| !file.getCanonicalFile().getParentFile().equals(folder.getCanonicalFile())) {
				exchange.sendResponseHeaders(404, -1);
				return;
			}
			long length = file.length();
			long start = 0;
			long end = length - 1;
			String range = exchange.getRequestHeaders().getFirst("Range");
			Matcher m = range == null ? null : RANGE.matcher(range.trim());
			if (m != null && m.matches()) {
				start = Long.parseLong(m.group(1));
				if (!m.group(2).isEmpty()) {
					end = Math.min(end, Long.parseLong(m.group(2)));
				}
				if (start >= length || start > end) {
					exchange.getResponseHeaders().set("Content-Range", "bytes */" + length);
					exchange.sendResponseHeaders(416, -1);
					return;
				}
			}
			long count = end - start + 1;
			int code = count == length ? 200 : 206;
			if (code == 206) {
				exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + length);
			}
			exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
			exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
			exchange.sendResponseHeaders(code, count > 0 ? count : -1);
			if (count > 0) {
				RandomAccessFile in = new RandomAccessFile(file, "r");
				OutputStream out = exchange.getResponseBody();
				try {
					in.seek(start);
					byte[] buf = new byte[8192];
					long left = count;
					int n;
					while (left > 0 && (n = in.read(buf, 0, (int) Math.min(buf.length, left))) != -1) {
						out.write(buf, 0, n);
						left -= n;
					}
				} finally {
					in.close();
				}
			}
		} finally {
			exchange.close();
		}
	}
}
