// Stand-in for the B4J runtime's File keyword and its stream types, written from this program's calls.
// Folders are plain paths, except the assets folder: getDirAssets() gives the special value "AssetsDir",
// and a name inside it is the classpath resource "Files/<name>" (src/main/resources/Files/). The assets
// folder can be read, not written. Map files (ReadMap/WriteMap) are java.util.Properties files in UTF-8.
package anywheresoftware.b4a.objects.streams;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

public class File {
	private static final String ASSETS = "AssetsDir";

	public static class InputStreamWrapper extends AbsObjectWrapper<InputStream> {
	}

	public static class OutputStreamWrapper extends AbsObjectWrapper<OutputStream> {
		public void WriteBytes(byte[] buffer, int offset, int length) throws IOException {
			getObject().write(buffer, offset, length);
		}

		public void Close() throws IOException {
			getObject().close();
		}
	}

	/** Writes text in UTF-8 to an output stream. */
	public static class TextWriterWrapper extends AbsObjectWrapper<Writer> {
		public void Initialize(OutputStream out) {
			setObject(new OutputStreamWriter(out, StandardCharsets.UTF_8));
		}

		public void Write(String text) throws IOException {
			getObject().write(text);
		}

		public void Flush() throws IOException {
			getObject().flush();
		}

		public void Close() throws IOException {
			getObject().close();
		}
	}

	public static class TextReaderWrapper extends AbsObjectWrapper<java.io.BufferedReader> {
		public void Close() throws IOException {
			getObject().close();
		}
	}

	public static String getDirAssets() {
		return ASSETS;
	}

	/** The folder the program runs from (the working directory). */
	public static String getDirApp() {
		return System.getProperty("user.dir");
	}

	private static URL asset(String name) {
		return File.class.getClassLoader().getResource("Files/" + name);
	}

	private static java.io.File file(String dir, String name) throws IOException {
		if (dir.equals(ASSETS))
			throw new IOException("The assets folder cannot be written: " + name);
		return name.isEmpty() ? new java.io.File(dir) : new java.io.File(dir, name);
	}

	private static InputStream open(String dir, String name) throws IOException {
		if (!dir.equals(ASSETS))
			return Files.newInputStream(file(dir, name).toPath());
		URL url = asset(name);
		if (url == null)
			throw new FileNotFoundException(ASSETS + "/" + name);
		return url.openStream();
	}

	/** True when the file (or, with an empty name, the folder) exists. */
	public static boolean Exists(String dir, String name) {
		if (dir.equals(ASSETS))
			return asset(name) != null;
		return (name.isEmpty() ? new java.io.File(dir) : new java.io.File(dir, name)).exists();
	}

	/** A URL for the file: the resource URL inside the assets folder, a file: URI elsewhere. */
	public static String GetUri(String dir, String name) throws IOException {
		if (!dir.equals(ASSETS))
			return file(dir, name).toURI().toString();
		URL url = asset(name);
		if (url == null)
			throw new FileNotFoundException(ASSETS + "/" + name);
		return url.toString();
	}

	/** Creates the folder dir/name and any missing parents. */
	public static void MakeDir(String parent, String dir) throws IOException {
		Files.createDirectories(file(parent, dir).toPath());
	}

	public static boolean Delete(String dir, String name) throws IOException {
		return file(dir, name).delete();
	}

	public static OutputStreamWrapper OpenOutput(String dir, String name, boolean append) throws IOException {
		OutputStreamWrapper out = new OutputStreamWrapper();
		out.setObject(new java.io.FileOutputStream(file(dir, name), append));
		return out;
	}

	/** Copies all of in to out, then closes in. */
	public static void Copy2(InputStream in, OutputStream out) throws IOException {
		try (InputStream i = in) {
			i.transferTo(out);
		}
		out.flush();
	}

	public static void Copy(String dirSource, String fileSource, String dirTarget, String fileTarget) throws IOException {
		java.io.File target = file(dirTarget, fileTarget);
		try (InputStream in = open(dirSource, fileSource); OutputStream out = new java.io.FileOutputStream(target)) {
			in.transferTo(out);
		}
	}

	public static void WriteBytes(String dir, String name, byte[] data) throws IOException {
		Files.write(file(dir, name).toPath(), data);
	}

	public static String ReadString(String dir, String name) throws IOException {
		try (InputStream in = open(dir, name)) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** The lines of a text file. */
	public static List ReadList(String dir, String name) throws IOException {
		List l = new List();
		l.Initialize();
		for (String line : ReadString(dir, name).split("\r?\n", -1))
			l.Add(line);
		return l;
	}

	/** Reads a map file: keys and values are strings. */
	public static Map ReadMap(String dir, String name) throws IOException {
		Properties p = new Properties();
		try (InputStream in = open(dir, name)) {
			p.load(new InputStreamReader(in, StandardCharsets.UTF_8));
		}
		Map m = new Map();
		m.Initialize();
		for (String key : p.stringPropertyNames())
			m.Put(key, p.getProperty(key));
		return m;
	}

	/** Writes a map file: every key and value as text. */
	public static void WriteMap(String dir, String name, Map map) throws IOException {
		Properties p = new Properties();
		for (java.util.Map.Entry<Object, Object> e : map.getObject().entrySet())
			p.setProperty(BA.ObjectToString(e.getKey()), BA.ObjectToString(e.getValue()));
		try (Writer w = new OutputStreamWriter(new java.io.FileOutputStream(file(dir, name)), StandardCharsets.UTF_8)) {
			p.store(w, null);
		}
	}
}
