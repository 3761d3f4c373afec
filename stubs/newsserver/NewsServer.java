/*
 * Stand-in for the news server, which can't be had here; it is not part of the plug-in jar.
 * It answers a GET on any path with the feed read from a file, and logs the ver, ran and lic
 * query it got. It listens on a free loopback port and writes that port to a file.
 * usage: java NewsServer.java <feed file> <port file>
 */
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

public class NewsServer {

	public static void main(String[] args) throws IOException {
		final byte[] feed = Files.readAllBytes(Paths.get(args[0]));
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			String query = exchange.getRequestURI().getRawQuery();
			System.out.println("news server: " + exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath()
					+ " ver=" + param(query, "ver") + " ran=" + param(query, "ran") + " lic=" + param(query, "lic"));
			if (!"GET".equals(exchange.getRequestMethod())) {
				exchange.sendResponseHeaders(405, -1);
				exchange.close();
				return;
			}
			exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
			exchange.sendResponseHeaders(200, feed.length);
			try (OutputStream body = exchange.getResponseBody()) {
				body.write(feed);
			}
		});
		server.start();
		Files.write(Paths.get(args[1]), String.valueOf(server.getAddress().getPort()).getBytes());
	}

	/** the value of a query parameter, or null */
	private static String param(String query, String name) {
		if (query != null) {
			for (String pair : query.split("&")) {
				if (pair.startsWith(name + "=")) {
					return pair.substring(name.length() + 1);
				}
			}
		}
		return null;
	}
}
