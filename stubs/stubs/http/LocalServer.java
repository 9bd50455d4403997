// Stand-in for the program's web servers (the radio definitions server and the callsign look-up service):
// a small HTTP server on this machine. /configs/v4/<file> serves the files of one folder, by default the program's
// assets folder, which holds radios.lst and the radio definitions. /xml/current/ is the look-up service: its users and
// callsign records are in a data file (by default stubs/data/qrz.txt), and /pictures/<file> serves the pictures that
// the records name, from the data file's folder. The program reaches both through settings of jsn4.cfg. Start:
// mvn -q compile exec:java -Dexec.mainClass=stubs.http.LocalServer -Dexec.args="8080 src/main/resources/Files stubs/data/qrz.txt"
package stubs.http;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class LocalServer {
	public static void main(String[] args) throws IOException {
		HttpServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
				Path.of(args.length > 1 ? args[1] : "src/main/resources/Files"),
				Path.of(args.length > 2 ? args[2] : "stubs/data/qrz.txt"));
		System.out.println("Serving on http://127.0.0.1:" + s.getAddress().getPort() + "/");
	}

	/** Starts the server on 127.0.0.1 (port 0: any free port), serving the files of folder under /configs/v4/. */
	public static HttpServer start(int port, Path folder) throws IOException {
		return start(port, folder, Path.of("stubs/data/qrz.txt"));
	}

	/** The same, with the look-up service answering from the data file lookups. */
	public static HttpServer start(int port, Path folder, Path lookups) throws IOException {
		HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		Set<String> keys = ConcurrentHashMap.newKeySet();
		s.createContext("/xml/current/", x -> send(x, 200, lookup(x, lookups, keys).getBytes(StandardCharsets.UTF_8)));
		s.createContext("/pictures/", x -> {
			Path f = lookups.toAbsolutePath().resolveSibling(x.getRequestURI().getPath().substring("/pictures/".length()));
			if (f.getParent().equals(lookups.toAbsolutePath().getParent()) && Files.isRegularFile(f))
				send(x, 200, Files.readAllBytes(f));
			else
				send(x, 404, "Not found".getBytes());
		});
		s.createContext("/configs/v4/", x -> {
			Path f = folder.resolve(x.getRequestURI().getPath().substring("/configs/v4/".length()));
			if (x.getRequestMethod().equals("GET") && f.getParent().equals(folder) && Files.isRegularFile(f))
				send(x, 200, Files.readAllBytes(f));
			else
				send(x, 404, "Not found".getBytes());
		});
		s.start();
		return s;
	}

	/**
	 * The look-up service's XML answer: username and password of a user line give a new session key (an error
	 * otherwise); s (a key given out) and callsign give that call's record line, its fields as elements, the picture
	 * as this server's address of it.
	 */
	static String lookup(HttpExchange x, Path lookups, Set<String> keys) throws IOException {
		Map<String, String> q = fields(x.getRequestURI().getRawQuery(), "[&;]", true);
		String key = q.getOrDefault("s", ""), call = q.getOrDefault("callsign", ""), record = "", error = "";
		Map<String, String> found = null;
		for (String line : Files.readAllLines(lookups, StandardCharsets.UTF_8)) {
			Map<String, String> f = fields(line, "\\|", false);
			if (q.containsKey("username") && f.containsKey("user") && f.get("user").equalsIgnoreCase(q.get("username"))
					&& f.get("password").equals(q.getOrDefault("password", "")))
				keys.add(key = UUID.randomUUID().toString().replace("-", ""));
			if (f.containsKey("call") && f.get("call").equalsIgnoreCase(call))
				found = f;
		}
		if (q.containsKey("username"))
			error = keys.contains(key) ? "" : "Username/password incorrect";
		else if (!keys.contains(key))
			error = key.equals("") ? "Session Timeout" : "Invalid session key";
		else if (found == null)
			error = "Not found: " + call;
		else
			for (Map.Entry<String, String> e : found.entrySet())
				record += "<" + e.getKey() + ">" + xml(e.getKey().equals("image") ? "http://" + x.getRequestHeaders().getFirst("Host")
						+ "/pictures/" + e.getValue() : e.getValue()) + "</" + e.getKey() + ">";
		return "<?xml version=\"1.0\" encoding=\"utf-8\" ?>\n<QRZDatabase version=\"1.34\" xmlns=\"http://xml.qrz.com\">"
				+ (record.equals("") ? "" : "<Callsign>" + record + "</Callsign>") + "<Session>"
				+ (keys.contains(key) ? "<Key>" + key + "</Key>" : "") + (error.equals("") ? "" : "<Error>" + xml(error) + "</Error>")
				+ "<GMTime>" + java.time.Instant.now() + "</GMTime></Session></QRZDatabase>\n";
	}

	// name=value pairs split by sep (URL-decoded when asked), names in lower case
	private static Map<String, String> fields(String text, String sep, boolean decode) {
		Map<String, String> m = new LinkedHashMap<>();
		for (String pair : (text == null ? "" : text).split(sep)) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				m.put(pair.substring(0, eq).trim().toLowerCase(),
						decode ? URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8) : pair.substring(eq + 1).trim());
		}
		return m;
	}

	private static String xml(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	static void send(HttpExchange x, int status, byte[] body) throws IOException {
		x.sendResponseHeaders(status, body.length);
		try (OutputStream o = x.getResponseBody()) {
			o.write(body);
		}
	}
}
