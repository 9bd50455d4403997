// Part of the stand-ins for the B4J runtime: the reader behind LoadLayout (ConcretePaneWrapper, B4XViewWrapper).
// B4J's designer format is not available, so layouts are text files in a format of our own, described here.
package anywheresoftware.b4j.objects;

/*
 * A layout is the asset file Files/<name> (the classpath resource "/Files/<name>", the name as the code gives
 * it). One view a line; blank lines and lines that start with # are skipped. The fields are separated by '|'
 * and trimmed:
 *
 *   type | name | event | parent | left | top | width | height | text | key=value | key=value ...
 *
 * type    Pane, Label, Button, RadioButton, CheckBox, TextField, ComboBox, ListView, Slider, ProgressBar,
 *         ImageView, Canvas, MenuBar, Menu, MenuItem, CheckMenuItem, CustomView (case does not matter).
 * name    The view's name. LoadLayout sets the module's static field _<name in lower case> where there is
 *         one, to a wrapper of the field's declared type (ButtonWrapper, B4XViewWrapper, ...) over the view.
 *         May be empty (no field, and no events unless an event name is given).
 * event   The event name: the view raises its events to the subs _<event>_<event kind> (e.g. _btnmem_click).
 *         Empty: the name. For Menu, MenuItem and CheckMenuItem, empty means the event name of the parent
 *         line, so that the items of a MenuBar raise <the MenuBar's event>_action with the MenuItem as sender.
 * parent  Empty: the pane being loaded. Otherwise the name of an earlier Pane line (for views) or of an
 *         earlier MenuBar or Menu line (for Menu, MenuItem, CheckMenuItem; only Menus go on a MenuBar).
 * left, top, width, height   Place and size in the parent pane (empty on Menu, MenuItem, CheckMenuItem lines).
 * text    The text of a Label, Button, RadioButton, CheckBox, TextField, Menu or menu item; "\n" is a line break.
 * extras  (keys in lower case) tag=<text> (the Tag; a menu item's tag is what the code switches on), style=<css>,
 *         items=<a;b;c> (ComboBox, ListView), checked=true (CheckBox, RadioButton, CheckMenuItem),
 *         visible=false, enabled=false, image=<file in Files/> (ImageView: an ImageView without an image
 *         takes no mouse clicks), min=, max=, value= (Slider), editable=true (ComboBox: the user may type),
 *         hanchor=right|both and vanchor=bottom|both (B4J's anchors; left and top when absent): as the parent pane
 *         resizes, the view keeps the gap between its right (bottom) edge and the parent's that the line gives it,
 *         moving (right, bottom) or stretching (both).
 *         Initial values are set before the events are bound: loading raises no change events.
 * The RadioButtons of one parent pane form one group (one of them selected at a time).
 * Events: every view raises mouseclicked, mousepressed, mousereleased, mousedragged, mouseentered, mouseexited
 *         and mousemoved (MouseEventWrapper); besides, Button: click and action (both, for the one action);
 *         CheckBox: checkedchange(checked); RadioButton, CheckMenuItem: selectedchange(selected);
 *         TextField: action, textchanged(old, new), focuschanged(hasFocus); ComboBox:
 *         selectedindexchanged(index, value), valuechanged(value); Slider: valuechange(value); Pane:
 *         touch(action, x, y) (PaneWrapper.TOUCH_ACTION_*); MenuItem, CheckMenuItem: action.
 * CustomView: a B4X custom view whose class is the declared type of the module field _<name> (e.g.
 *         b4xfloattextfield). A Pane (the base) is placed like a view; then the class is made with its
 *         no-argument constructor, and _initialize(ba, the module's Class, event) and
 *         _designercreateview(base Pane, LabelWrapper holding the text, Map of the extras) are called.
 * A missing file is an error naming it, and so is a line that cannot be read (file and line number).
 *
 * Example (the items raise _mnumain_action, the two memory buttons _btnmem_click):
 *
 *   # type        | name      | event  | parent  | left | top | width | height | text          | extras
 *   MenuBar       | mnuMain   |        |         | 0    | 0   | 400   | 25     |               |
 *   Menu          | mnuFile   |        | mnuMain |      |     |       |        | File          |
 *   CheckMenuItem |           |        | mnuFile |      |     |       |        | Always on top | tag=mnuOnTop
 *   MenuItem      |           |        | mnuFile |      |     |       |        | Exit          | tag=mnuExit
 *   Pane          | pnlMain   |        |         | 0    | 25  | 400   | 200    |               | style=-fx-background-color: #202020;
 *   Label         | lblStatus |        | pnlMain | 10   | 10  | 380   | 20     | Ready         |
 *   Button        | btnMem0   | btnMem | pnlMain | 10   | 40  | 60    | 30     | M1            | tag=0
 *   Button        | btnMem1   | btnMem | pnlMain | 80   | 40  | 60    | 30     | M2            | tag=1
 *   ImageView     | imgExit   |        | pnlMain | 370  | 5   | 24    | 24     |               | image=exit.png
 */

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.ObjectWrapper;
import anywheresoftware.b4j.objects.ButtonWrapper.RadioButtonWrapper;
import anywheresoftware.b4j.objects.MenuItemWrapper.CheckMenuItemWrapper;
import anywheresoftware.b4j.objects.MenuItemWrapper.ConcreteMenuItemWrapper;
import anywheresoftware.b4j.objects.MenuItemWrapper.MenuBarWrapper;
import anywheresoftware.b4j.objects.MenuItemWrapper.MenuWrapper;
import anywheresoftware.b4j.objects.PaneWrapper.ConcretePaneWrapper;
import anywheresoftware.b4j.objects.ProgressIndicatorWrapper.ProgressBarWrapper;
import anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper;
import javafx.scene.Node;
import javafx.scene.canvas.Canvas;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.CheckMenuItem;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.ListView;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;
import javafx.scene.control.ProgressBar;
import javafx.scene.control.RadioButton;
import javafx.scene.control.Slider;
import javafx.scene.control.TextField;
import javafx.scene.control.ToggleGroup;
import javafx.scene.image.ImageView;
import javafx.scene.layout.Pane;
import javafx.scene.layout.Region;

public class LayoutLoader {
	/** Adds the views of the layout file Files/name to the pane, binds their events and sets the module's fields. */
	public static void load(BA ba, Pane pane, String name) throws Exception {
		InputStream in = LayoutLoader.class.getResourceAsStream("/Files/" + name);
		if (in == null)
			throw new FileNotFoundException("Layout file not found: Files/" + name);
		java.util.List<String> lines;
		try (BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
			lines = r.lines().toList();
		}
		LayoutLoader l = new LayoutLoader(ba, pane);
		for (int i = 0; i < lines.size(); i++) {
			String line = lines.get(i).trim();
			if (line.isEmpty() || line.startsWith("#"))
				continue;
			try {
				l.add(line.split("\\|", -1));
			} catch (Exception e) {
				throw new IllegalArgumentException("Layout Files/" + name + ", line " + (i + 1) + ": " + e.getMessage(), e);
			}
		}
	}

	private final BA ba;
	private final Pane pane;
	/** The Pane, MenuBar and Menu lines by lower-case name, for the parent field of later lines. */
	private final HashMap<String, Object> parents = new HashMap<>();
	private final HashMap<Object, String> eventNames = new HashMap<>();
	private final HashMap<Pane, ToggleGroup> radioGroups = new HashMap<>();

	private LayoutLoader(BA ba, Pane pane) {
		this.ba = ba;
		this.pane = pane;
	}

	private void add(String[] f) throws Exception {
		for (int i = 0; i < f.length; i++)
			f[i] = f[i].trim();
		if (f.length < 9)
			throw new IllegalArgumentException("9 fields needed (type|name|event|parent|left|top|width|height|text)");
		String type = f[0].toLowerCase(), name = f[1], text = f[8].replace("\\n", "\n");
		LinkedHashMap<String, String> extras = new LinkedHashMap<>();
		for (String x : Arrays.copyOfRange(f, 9, f.length)) {
			if (x.isEmpty())
				continue;
			int eq = x.indexOf('=');
			if (eq < 0)
				throw new IllegalArgumentException("extra without '=': " + x);
			extras.put(x.substring(0, eq).trim(), x.substring(eq + 1).trim());
		}
		Object parent = f[3].isEmpty() ? pane : parents.get(f[3].toLowerCase());
		if (parent == null)
			throw new IllegalArgumentException("no earlier line named " + f[3]);
		if (type.equals("menu") || type.equals("menuitem") || type.equals("checkmenuitem")) {
			addMenuItem(type, name, f[2].isEmpty() ? eventNames.get(parent) : f[2], parent, text, extras);
			return;
		}
		if (!(parent instanceof Pane))
			throw new IllegalArgumentException(f[3] + " is not a Pane");
		String event = f[2].isEmpty() ? name : f[2];
		NodeWrapper<? extends Node> w = create(type, text, extras, (Pane) parent);
		Node node = w.getObject();
		if (extras.containsKey("tag"))
			node.setUserData(extras.get("tag"));
		if (extras.containsKey("style"))
			node.setStyle(extras.get("style"));
		if (extras.containsKey("visible"))
			node.setVisible(Boolean.parseBoolean(extras.get("visible")));
		if (extras.containsKey("enabled"))
			node.setDisable(!Boolean.parseBoolean(extras.get("enabled")));
		ConcretePaneWrapper p = new ConcretePaneWrapper();
		p.setObject((Pane) parent);
		p.AddNode(node, number(f[4]), number(f[5]), number(f[6]), number(f[7]));
		anchor(w, (Pane) parent, extras, number(f[4]), number(f[5]), number(f[6]), number(f[7]));
		if (node instanceof Pane || node instanceof MenuBar) {
			parents.put(name.toLowerCase(), node);
			eventNames.put(node, event);
		}
		if (type.equals("customview")) {
			setField(name, createCustomView(name, event, (Pane) node, text, extras), null);
			return;
		}
		w.bind(ba, event);
		setField(name, w, node);
	}

	private NodeWrapper<? extends Node> create(String type, String text, HashMap<String, String> extras, Pane parent)
			throws Exception {
		boolean checked = Boolean.parseBoolean(extras.get("checked"));
		switch (type) {
		case "pane":
		case "customview":
			return wrap(new ConcretePaneWrapper(), new Pane());
		case "label":
			return wrap(new LabelWrapper(), new Label(text));
		case "button":
			return wrap(new ButtonWrapper(), new Button(text));
		case "radiobutton": {
			RadioButton r = new RadioButton(text);
			r.setToggleGroup(radioGroups.computeIfAbsent(parent, k -> new ToggleGroup()));
			r.setSelected(checked);
			return wrap(new RadioButtonWrapper(), r);
		}
		case "checkbox": {
			CheckBox c = new CheckBox(text);
			c.setSelected(checked);
			return wrap(new CheckboxWrapper(), c);
		}
		case "textfield":
			return wrap(new TextFieldWrapper(), new TextField(text));
		case "combobox": {
			ComboBox<Object> c = new ComboBox<>();
			c.getItems().addAll(items(extras));
			c.setEditable(Boolean.parseBoolean(extras.get("editable")));
			return wrap(new ComboBoxWrapper(), c);
		}
		case "listview": {
			ListView<Object> v = new ListView<>();
			v.getItems().addAll(items(extras));
			return wrap(new ListViewWrapper(), v);
		}
		case "slider": {
			Slider s = new Slider();
			if (extras.containsKey("min"))
				s.setMin(number(extras.get("min")));
			if (extras.containsKey("max"))
				s.setMax(number(extras.get("max")));
			if (extras.containsKey("value"))
				s.setValue(number(extras.get("value")));
			return wrap(new SliderWrapper(), s);
		}
		case "progressbar":
			return wrap(new ProgressBarWrapper(), new ProgressBar(0));
		case "imageview": {
			ImageView v = new ImageView();
			if (extras.containsKey("image")) {
				java.net.URL url = LayoutLoader.class.getResource("/Files/" + extras.get("image"));
				if (url == null)
					throw new FileNotFoundException("image not found: Files/" + extras.get("image"));
				v.setImage(new javafx.scene.image.Image(url.toExternalForm()));
			}
			return wrap(new ImageViewWrapper(), v);
		}
		case "canvas":
			return wrap(new CanvasWrapper(), new Canvas());
		case "menubar":
			return wrap(new MenuBarWrapper(), new MenuBar());
		default:
			throw new IllegalArgumentException("unknown view type " + type);
		}
	}

	/** The anchors of a view (see the top); the parent's size as the layout has it is its pref size, or its scene's. */
	private static void anchor(NodeWrapper<?> n, Pane parent, HashMap<String, String> extras, double left, double top,
			double width, double height) {
		javafx.scene.Scene scene = parent.getScene();
		double pw = parent.getPrefWidth() > 0 ? parent.getPrefWidth() : scene == null ? 0 : scene.getWidth();
		double ph = parent.getPrefHeight() > 0 ? parent.getPrefHeight() : scene == null ? 0 : scene.getHeight();
		follow(parent.widthProperty(), extras.get("hanchor"), pw, left, width, n::setLeft, n::setPrefWidth, n.getObject());
		follow(parent.heightProperty(), extras.get("vanchor"), ph, top, height, n::setTop, n::setPrefHeight, n.getObject());
	}

	/** A stretched pane takes its new size at once, so that the views anchored in it follow before the next layout pass. */
	private static void follow(javafx.beans.value.ObservableDoubleValue parentSize, String anchor, double designed,
			double at, double size, java.util.function.DoubleConsumer move, java.util.function.DoubleConsumer stretch, Node node) {
		if (anchor != null)
			parentSize.addListener((o, old, now) -> {
				if (now.doubleValue() <= 0)
					return;
				(anchor.equals("both") ? stretch : move).accept((anchor.equals("both") ? size : at) + now.doubleValue() - designed);
				if (anchor.equals("both") && node instanceof Region r)
					r.resize(r.getPrefWidth(), r.getPrefHeight());
			});
	}

	private static <N extends Node, W extends NodeWrapper<N>> W wrap(W wrapper, N node) {
		wrapper.setObject(node);
		return wrapper;
	}

	private static java.util.List<String> items(HashMap<String, String> extras) {
		String s = extras.get("items");
		return s == null || s.isEmpty() ? java.util.List.of() : Arrays.asList(s.split(";", -1));
	}

	private static double number(String s) {
		try {
			return Double.parseDouble(s);
		} catch (NumberFormatException e) {
			throw new IllegalArgumentException("not a number: '" + s + "'");
		}
	}

	private void addMenuItem(String type, String name, String event, Object parent, String text,
			HashMap<String, String> extras) throws Exception {
		MenuItemWrapper<? extends MenuItem> w;
		if (type.equals("menu"))
			w = wrapItem(new MenuWrapper(), new Menu(text));
		else if (type.equals("checkmenuitem")) {
			CheckMenuItem c = new CheckMenuItem(text);
			c.setSelected(Boolean.parseBoolean(extras.get("checked")));
			w = wrapItem(new CheckMenuItemWrapper(), c);
		} else
			w = wrapItem(new ConcreteMenuItemWrapper(), new MenuItem(text));
		MenuItem item = w.getObject();
		if (extras.containsKey("tag"))
			item.setUserData(extras.get("tag"));
		if (extras.containsKey("visible"))
			item.setVisible(Boolean.parseBoolean(extras.get("visible")));
		if (extras.containsKey("enabled"))
			item.setDisable(!Boolean.parseBoolean(extras.get("enabled")));
		if (parent instanceof MenuBar && item instanceof Menu)
			((MenuBar) parent).getMenus().add((Menu) item);
		else if (parent instanceof Menu)
			((Menu) parent).getItems().add(item);
		else
			throw new IllegalArgumentException("a " + type + " goes under a Menu" + (item instanceof Menu ? " or a MenuBar" : ""));
		if (item instanceof Menu) {
			parents.put(name.toLowerCase(), item);
			eventNames.put(item, event);
		}
		w.bind(ba, event);
		setField(name, w, null);
	}

	private static <M extends MenuItem, W extends MenuItemWrapper<M>> W wrapItem(W wrapper, M item) {
		wrapper.setObject(item);
		return wrapper;
	}

	/** Sets the module's static field _<name>, when there is one, to the view (in a wrapper of the field's type). */
	@SuppressWarnings("unchecked")
	private void setField(String name, Object view, Object object) throws Exception {
		Field f = field(name);
		if (f == null)
			return;
		Object value = view;
		if (!f.getType().isInstance(view)) {
			if (object == null || !ObjectWrapper.class.isAssignableFrom(f.getType()))
				throw new IllegalArgumentException("field " + f.getName() + " is a " + f.getType().getName()
						+ ", the view a " + view.getClass().getName());
			value = f.getType().getConstructor().newInstance();
			((ObjectWrapper<Object>) value).setObject(object);
		}
		f.set(null, value);
	}

	private Field field(String name) {
		Class<?> module = ba.getModuleClass();
		if (name.isEmpty() || module == null)
			return null;
		try {
			Field f = module.getDeclaredField("_" + name.toLowerCase());
			if (!Modifier.isStatic(f.getModifiers()))
				return null;
			f.setAccessible(true);
			return f;
		} catch (NoSuchFieldException e) {
			return null;
		}
	}

	/** Makes the custom view of class the declared type of _<name> over the base pane (see the top). */
	private Object createCustomView(String name, String event, Pane base, String text, HashMap<String, String> extras)
			throws Exception {
		Field f = field(name);
		if (f == null)
			throw new IllegalArgumentException("CustomView " + name + ": the module has no static field _"
					+ name.toLowerCase() + " whose type is the custom view's class");
		Class<?> cls = f.getType();
		Object view = cls.getConstructor().newInstance();
		method(cls, "_initialize").invoke(view, ba, ba.getModuleClass(), event);
		Method create = method(cls, "_designercreateview");
		LabelWrapper lbl = wrap(new LabelWrapper(), new Label(text));
		Object props = create.getParameterTypes()[2].getConstructor().newInstance();
		props.getClass().getMethod("Initialize").invoke(props);
		Method put = props.getClass().getMethod("Put", Object.class, Object.class);
		for (java.util.Map.Entry<String, String> e : extras.entrySet())
			put.invoke(props, e.getKey(), e.getValue());
		create.invoke(view, base, lbl, props);
		return view;
	}

	private static Method method(Class<?> cls, String name) {
		ArrayList<Method> found = new ArrayList<>();
		for (Method m : cls.getMethods())
			if (m.getName().equals(name) && m.getParameterCount() == 3)
				found.add(m);
		if (found.size() != 1)
			throw new IllegalArgumentException(cls.getName() + " has no single public " + name + " with 3 parameters");
		return found.get(0);
	}
}
