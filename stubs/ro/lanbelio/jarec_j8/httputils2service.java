// Stand-in for the B4X library HttpUtils2's service module (it carries out the transfers of the httpjobs), on java.net.http.
package ro.lanbelio.jarec_j8;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import javafx.application.Platform;

public class httputils2service {
	private static HttpClient client;

	/**
	 * Sends a GET of url in the background (redirects followed). When it is answered or fails, the job is
	 * finished on the FX thread: a 2xx answer is a success with the response's body, anything else a failure.
	 */
	static synchronized void get(httpjob job, String url) {
		if (client == null)
			client = HttpClient.newBuilder().followRedirects(HttpClient.Redirect.NORMAL).build();
		HttpRequest request;
		try {
			request = HttpRequest.newBuilder(URI.create(url)).GET().build();
		} catch (IllegalArgumentException e) {
			Platform.runLater(() -> job.finish(false, null, e.toString()));
			return;
		}
		client.sendAsync(request, HttpResponse.BodyHandlers.ofByteArray()).whenComplete((r, err) -> {
			if (err != null)
				Platform.runLater(() -> job.finish(false, null, String.valueOf(err.getCause() != null ? err.getCause() : err)));
			else if (r.statusCode() / 100 == 2)
				Platform.runLater(() -> job.finish(true, r.body(), ""));
			else
				Platform.runLater(() -> job.finish(false, null, "HTTP " + r.statusCode()));
		});
	}
}
