// Stand-in for the program's web servers (the radio definitions server; later issues add the callsign look-up):
// a small HTTP server on this machine. /configs/v4/<file> serves the files of one folder, by default the program's
// assets folder, which holds radios.lst and the radio definitions. The program reaches it through the host setting
// of jsn4.cfg. Start: mvn -q compile exec:java -Dexec.mainClass=stubs.http.LocalServer -Dexec.args="8080 src/main/resources/Files"
package stubs.http;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class LocalServer {
	public static void main(String[] args) throws IOException {
		HttpServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
				Path.of(args.length > 1 ? args[1] : "src/main/resources/Files"));
		System.out.println("Serving on http://127.0.0.1:" + s.getAddress().getPort() + "/");
	}

	/** Starts the server on 127.0.0.1 (port 0: any free port), serving the files of folder under /configs/v4/. */
	public static HttpServer start(int port, Path folder) throws IOException {
		HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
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

	static void send(HttpExchange x, int status, byte[] body) throws IOException {
		x.sendResponseHeaders(status, body.length);
		try (OutputStream o = x.getResponseBody()) {
			o.write(body);
		}
	}
}
