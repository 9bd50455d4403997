// Stand-in for the B4X library class HttpJob (one HTTP transfer, done by httputils2service), written from this program's calls.
// When the transfer ends, the job raises jobdone(job) on the FX thread to the module it was initialized with:
// to whoever waits for it (Wait For jobdone), otherwise to the module's _jobdone sub.
package ro.lanbelio.jarec_j8;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File.InputStreamWrapper;
import anywheresoftware.b4j.objects.ImageViewWrapper.ImageWrapper;
import javafx.scene.image.Image;

public class httpjob {
	/** Whether the transfer got a 2xx answer (set when jobdone is raised). */
	public boolean _success;
	/** Why the transfer failed ("" after a success). */
	public String _errormessage = "";
	private Object target;
	private byte[] body;

	/** The job raises jobdone to target: a module's Class, or a class-module instance. */
	public void _initialize(BA ba, String name, Object target) {
		this.target = target;
		_success = false;
		_errormessage = "";
		body = null;
	}

	/** Starts a GET of the url. */
	public void _download(String url) {
		httputils2service.get(this, url);
	}

	/** Called by httputils2service on the FX thread when the transfer has ended. */
	void finish(boolean success, byte[] body, String errorMessage) {
		_success = success;
		this.body = body;
		_errormessage = errorMessage;
		BA ba = target instanceof Class ? new BA("", ((Class<?>) target).getName()) : new BA(target);
		ba.raiseEvent(this, "jobdone", this);
	}

	private byte[] body() {
		if (body == null)
			throw new IllegalStateException("The job has no response (it failed or was released).");
		return body;
	}

	/** The response's body as a stream. */
	public InputStreamWrapper _getinputstream() {
		return AbsObjectWrapper.ConvertToWrapper(new InputStreamWrapper(), new ByteArrayInputStream(body()));
	}

	/** The response's body as an image. */
	public ImageWrapper _getbitmap() throws Exception {
		Image img = new Image(new ByteArrayInputStream(body()));
		if (img.isError())
			throw img.getException();
		return AbsObjectWrapper.ConvertToWrapper(new ImageWrapper(), img);
	}

	/** Drops the response. */
	public void _release() {
		body = null;
	}
}
