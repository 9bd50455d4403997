// Stand-in for the B4J runtime's Form (a window: a JavaFX Stage whose scene's root is a Pane), written from
// this program's calls. Events: eventName_closerequest(ConcreteEventWrapper) (consuming it keeps the window
// open), eventName_closed, and the mouse events of the window's scene (eventName_mousepressed etc.).
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4j.objects.NodeWrapper.ConcreteEventWrapper;
import anywheresoftware.b4j.objects.PaneWrapper.ConcretePaneWrapper;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.image.Image;
import javafx.scene.layout.Pane;
import javafx.scene.paint.Paint;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

public class Form extends AbsObjectWrapper<Stage> {
	private ConcretePaneWrapper rootPane;
	/** The window again, under the field name B4J's Form gives it (JavaObject.GetField("stage")). */
	private Stage stage;

	/** A new window whose scene is width x height (-1: the size of its content). */
	public void Initialize(BA ba, String eventName, double width, double height) {
		Stage s = new Stage();
		s.setScene(new Scene(new Pane(), width, height));
		initWithStage(ba, s, eventName);
	}

	/** This form over an existing stage (the primary stage of the program): its scene, or a new one. */
	public void initWithStage(BA ba, Stage stage, String eventName) {
		setObject(stage);
		this.stage = stage;
		Scene scene = stage.getScene();
		if (scene == null || !(scene.getRoot() instanceof Pane)) {
			Parent old = scene == null ? null : scene.getRoot();
			Pane root = new Pane();
			if (old != null)
				root.getChildren().add(old);
			scene = new Scene(root, stage.getWidth() > 0 ? stage.getWidth() : -1,
					stage.getHeight() > 0 ? stage.getHeight() : -1);
			stage.setScene(scene);
		}
		rootPane = new ConcretePaneWrapper();
		rootPane.setObject((Pane) scene.getRoot());
		stage.setOnCloseRequest(e -> ba.raiseEvent(stage, eventName + "_closerequest",
				AbsObjectWrapper.ConvertToWrapper(new ConcreteEventWrapper(), e)));
		stage.setOnHidden(e -> ba.raiseEvent(stage, eventName + "_closed"));
		NodeWrapper.addMouseEvents(ba, eventName, stage, scene::addEventHandler);
	}

	public ConcretePaneWrapper getRootPane() {
		return rootPane;
	}

	/** The scene's style sheets (URIs), as a List that changes them. */
	public List getStylesheets() {
		return AbsObjectWrapper.ConvertToWrapper(new List(), getObject().getScene().getStylesheets());
	}

	public void Show() {
		getObject().show();
	}

	/** Shows the window and returns when it is closed. */
	public void ShowAndWait() {
		getObject().showAndWait();
	}

	public void Close() {
		getObject().close();
	}

	public boolean getVisible() {
		return getObject().isShowing();
	}

	/** "DECORATED", "UNDECORATED", "TRANSPARENT", "UTILITY" or "UNIFIED"; only before the window is first shown. */
	public void SetFormStyle(String style) {
		StageStyle s = StageStyle.valueOf(style);
		if (getObject().getStyle() != s)
			getObject().initStyle(s);
	}

	/** The owner window (none for a form not initialized); only before the window is first shown. */
	public void SetOwner(Form owner) {
		if (getObject().getOwner() != owner.getObjectOrNull())
			getObject().initOwner(owner.getObjectOrNull());
	}

	/** The fill of the scene behind the root pane. */
	public void setBackColor(Paint color) {
		getObject().getScene().setFill(color);
	}

	public void setIcon(Image icon) {
		getObject().getIcons().setAll(icon);
	}

	public void setTitle(String title) {
		getObject().setTitle(title);
	}

	public void setAlwaysOnTop(boolean onTop) {
		getObject().setAlwaysOnTop(onTop);
	}

	public void setResizable(boolean resizable) {
		getObject().setResizable(resizable);
	}

	/** The size of the window's content (its scene). */
	public double getWidth() {
		return getObject().getScene().getWidth();
	}

	public double getHeight() {
		return getObject().getScene().getHeight();
	}

	public double getWindowLeft() {
		return getObject().getX();
	}

	public void setWindowLeft(double left) {
		getObject().setX(left);
	}

	public double getWindowTop() {
		return getObject().getY();
	}

	public void setWindowTop(double top) {
		getObject().setY(top);
	}

	public double getWindowWidth() {
		return getObject().getWidth();
	}

	public void setWindowWidth(double width) {
		getObject().setWidth(width);
	}

	public double getWindowHeight() {
		return getObject().getHeight();
	}

	public void setWindowHeight(double height) {
		getObject().setHeight(height);
	}
}
