// Stand-in for the B4J FileChooser (jFX): the system's open / save file dialog, on javafx.stage.FileChooser.
package anywheresoftware.b4j.objects;

import java.io.File;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.collections.List;
import javafx.stage.FileChooser;

public class FileChooserWrapper extends AbsObjectWrapper<FileChooser> {
	public void Initialize() {
		setObject(new FileChooser());
	}

	/** A folder that does not exist is ignored (the dialog then opens where the system chooses). */
	public void setInitialDirectory(String dir) {
		File f = new File(dir);
		getObject().setInitialDirectory(f.isDirectory() ? f : null);
	}

	public void setInitialFileName(String name) {
		getObject().setInitialFileName(name);
	}

	public void setTitle(String title) {
		getObject().setTitle(title);
	}

	/** Sets the one filter, e.g. ("Radio configs", ["*.radio4"]). */
	public void SetExtensionFilter(String description, List extensions) {
		java.util.List<String> ext = new java.util.ArrayList<>();
		for (int i = 0; i < extensions.getSize(); i++)
			ext.add(String.valueOf(extensions.Get(i)));
		getObject().getExtensionFilters().setAll(new FileChooser.ExtensionFilter(description, ext));
	}

	/** The chosen file's full path, or "" when cancelled. The form (if initialized) owns the dialog. */
	public String ShowOpen(Form owner) {
		File f = getObject().showOpenDialog(owner.getObjectOrNull());
		return f == null ? "" : f.getAbsolutePath();
	}

	/** The path to save to, or "" when cancelled. */
	public String ShowSave(Form owner) {
		File f = getObject().showSaveDialog(owner.getObjectOrNull());
		return f == null ? "" : f.getAbsolutePath();
	}
}
