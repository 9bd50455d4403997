// Stand-in for the B4J runtime's MenuItemWrapper and its ConcreteMenuItemWrapper, CheckMenuItemWrapper,
// MenuWrapper and MenuBarWrapper (JavaFX menus), written from this program's calls.
// Menus come from layout files (LayoutLoader): an item's action raises eventName_action with the JavaFX
// MenuItem as sender, the event name being the item's own or, by default, its MenuBar's.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import javafx.scene.control.CheckMenuItem;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;

public class MenuItemWrapper<T extends MenuItem> extends AbsObjectWrapper<T> {
	/** A menu item of any kind. */
	public static class ConcreteMenuItemWrapper extends MenuItemWrapper<MenuItem> {
	}

	/** A menu item with a check mark; it also raises eventName_selectedchange(selected). */
	public static class CheckMenuItemWrapper extends MenuItemWrapper<CheckMenuItem> {
		@Override
		void bind(BA ba, String eventName) {
			super.bind(ba, eventName);
			CheckMenuItem c = getObject();
			c.selectedProperty().addListener((o, was, now) -> ba.raiseEvent(c, eventName + "_selectedchange", now));
		}

		public boolean getSelected() {
			return getObject().isSelected();
		}

		public void setSelected(boolean selected) {
			getObject().setSelected(selected);
		}
	}

	/** A menu (of a menu bar or of another menu). */
	public static class MenuWrapper extends MenuItemWrapper<Menu> {
		/** The menu's items, as a List that changes the menu's own items. */
		public List getMenuItems() {
			return AbsObjectWrapper.ConvertToWrapper(new List(), getObject().getItems());
		}
	}

	/** A menu bar. */
	public static class MenuBarWrapper extends NodeWrapper<MenuBar> {
		public void Initialize(BA ba, String eventName) {
			setObject(new MenuBar());
			bind(ba, eventName);
		}

		/** The menu bar's menus, as a List that changes the bar's own menus. */
		public List getMenus() {
			return AbsObjectWrapper.ConvertToWrapper(new List(), getObject().getMenus());
		}
	}

	/** Raises eventName_action when the item is chosen (a Menu raises none). */
	void bind(BA ba, String eventName) {
		T m = getObject();
		if (!(m instanceof Menu))
			m.setOnAction(e -> ba.raiseEvent(m, eventName + "_action"));
	}

	public Object getTag() {
		return getObject().getUserData();
	}

	public void setEnabled(boolean enabled) {
		getObject().setDisable(!enabled);
	}
}
